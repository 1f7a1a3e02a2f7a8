/*
 * Fills one notice row: the radio icon mirrors the item's checked flag, the title is copied, and
 * the time stamp is formatted as a day string.
 */
package com.huawei.ywhjzb.accountApproval.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.common.utils.DateUtil
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.tabAndPager.model.NoticeItemData

class NotApprovalHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(data: NoticeItemData?, position: Int) {
        // A null item or a false or null flag both give the unchecked icon.
        if (data?.isChecked == true) {
            itemView.findViewById<ImageView>(R.id.ivCheck).setImageResource(R.mipmap.icon_radio_checked)
        } else {
            itemView.findViewById<ImageView>(R.id.ivCheck).setImageResource(R.mipmap.icon_radio_uncheck)
        }
        itemView.findViewById<TextView>(R.id.tvTitle).text = data?.title
        itemView.findViewById<TextView>(R.id.tvTime).text =
            data?.time?.let { DateUtil.getDayStringByStamp(it) }
        // Only the row at position 0 gets the bottom-rounded shape; every other row gets the
        // all-round one.
        if (position == 0) {
            itemView.setBackgroundResource(R.drawable.shape_radiu10_bottom)
        } else {
            itemView.setBackgroundResource(R.drawable.shape_radiu_all)
        }
    }
}
