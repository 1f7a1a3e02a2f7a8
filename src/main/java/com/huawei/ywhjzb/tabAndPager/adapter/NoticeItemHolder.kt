package com.huawei.ywhjzb.tabAndPager.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.common.utils.DateUtil
import com.huawei.ywhjzb.tabAndPager.model.NoticeItemData

import kotlinx.android.synthetic.main.ywhjzb_item_notice.view.*

class NoticeItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindData(data: NoticeItemData?) {
        itemView.run {
            tvTime.text =
                    "提交时间：" + (data?.time?.let {
                DateUtil.getTimeStringByStamp(
                        it
                )
            } ?: "")
            tvTabName.text = data?.name
            tvTitle.text = data?.title
            tvStatus.text = data?.status
        }
    }
}
