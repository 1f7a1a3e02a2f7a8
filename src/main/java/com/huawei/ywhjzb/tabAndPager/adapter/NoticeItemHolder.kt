package com.huawei.ywhjzb.tabAndPager.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.common.utils.DateUtil
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.tabAndPager.model.NoticeItemData

class NoticeItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tvTime get() = itemView.findViewById<TextView>(R.id.tvTime)
    private val tvTabName get() = itemView.findViewById<TextView>(R.id.tvTabName)
    private val tvTitle get() = itemView.findViewById<TextView>(R.id.tvTitle)
    private val tvStatus get() = itemView.findViewById<TextView>(R.id.tvStatus)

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
