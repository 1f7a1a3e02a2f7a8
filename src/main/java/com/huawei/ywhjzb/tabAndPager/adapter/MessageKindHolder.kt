package com.huawei.ywhjzb.tabAndPager.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.common.ext.gone
import com.common.ext.loadImage
import com.common.ext.visible
import com.common.utils.DateUtil
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.tabAndPager.model.MessageKindData

class MessageKindHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val ivIcon get() = itemView.findViewById<ImageView>(R.id.ivIcon)
    private val tvTitle get() = itemView.findViewById<TextView>(R.id.tvTitle)
    private val tvTime get() = itemView.findViewById<TextView>(R.id.tvTime)
    private val tvMessage get() = itemView.findViewById<TextView>(R.id.tvMessage)
    private val viewRedPoint get() = itemView.findViewById<View>(R.id.viewRedPoint)

    fun bindData(data: MessageKindData?) {
        itemView.run {
            tvTitle.text = data?.title
            data?.icon?.takeIf { it.isNotEmpty() }?.let {
                ivIcon.loadImage(ivIcon.context, data?.icon)
            } ?: run {
                when (data?.title) {
                    "公告" -> ivIcon.setImageResource(R.mipmap.ywhjzb_icon_message_kind_01)
                    "工单进度" -> ivIcon.setImageResource(R.mipmap.ywhjzb_icon_message_kind_02)
                    "建议进度" -> ivIcon.setImageResource(R.mipmap.ywhjzb_icon_message_kind_03)
                    "其他消息" -> ivIcon.setImageResource(R.mipmap.ywhjzb_icon_message_kind_04)
                    else -> ivIcon.loadImage(ivIcon.context, data?.icon)
                }
            }
            tvTime.text = data?.time?.let { DateUtil.getDayStringByStamp(it) }
            tvMessage.text = data?.content
            if (data?.isRead?.equals(0) == true) {
                viewRedPoint.visible()
            } else {
                viewRedPoint.gone()
            }
        }
    }
}
