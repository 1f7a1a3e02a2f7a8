package com.huawei.ywhjzb.tabAndPager.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.common.ext.gone
import com.common.ext.visible
import com.common.utils.DateUtil
import com.huawei.ywhjzb.tabAndPager.model.NoticeBean

import kotlinx.android.synthetic.main.ywhjzb_item_notice1.view.*

class NoticeItem1Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindData(data: NoticeBean?) {
        itemView.run {
            tvTime.text = data?.noticeTime?.let { DateUtil.getTimeStringByStamp(it) }
            tvTitle.text = data?.title
            data?.noticeReadTime?.let {
                viewRedPoint.gone()
            } ?: run {
                viewRedPoint.visible()
            }
        }
    }
}
