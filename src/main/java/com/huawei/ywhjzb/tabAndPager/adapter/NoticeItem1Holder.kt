package com.huawei.ywhjzb.tabAndPager.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.common.ext.gone
import com.common.ext.visible
import com.common.utils.DateUtil
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.tabAndPager.model.NoticeBean

class NoticeItem1Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tvTime get() = itemView.findViewById<TextView>(R.id.tvTime)
    private val tvTitle get() = itemView.findViewById<TextView>(R.id.tvTitle)
    private val viewRedPoint get() = itemView.findViewById<View>(R.id.viewRedPoint)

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
