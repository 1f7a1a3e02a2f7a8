/*
 * Fills one processed-approval row with a status label and background, the title, a day string
 * built from the timestamp, and a row background chosen by position.
 */
package com.huawei.ywhjzb.accountApproval.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.common.utils.DateUtil
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.tabAndPager.model.NoticeItemData

class AlreadyApprovalHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bindData(itemData: NoticeItemData?, position: Int) {
        // Status "1" gets the 已通过 label and "2" gets the 已驳回 label; any other value, or a null
        // item, leaves tvStatus as it was last bound.
        if ("1" == itemData?.status) {
            itemView.findViewById<TextView>(R.id.tvStatus).text = "已通过"
            itemView.findViewById<TextView>(R.id.tvStatus).setBackgroundResource(R.drawable.shape_account_adopt)
        } else if ("2" == itemData?.status) {
            itemView.findViewById<TextView>(R.id.tvStatus).text = "已驳回"
            itemView.findViewById<TextView>(R.id.tvStatus).setBackgroundResource(R.drawable.shape_account_reject)
        }
        itemView.findViewById<TextView>(R.id.tvTitle).text =itemData?.title
        // When time is null, DateUtil is not called and the text is set to null.
        itemView.findViewById<TextView>(R.id.tvTime).text =itemData?.time?.let { DateUtil.getDayStringByStamp(it) }
        //背景下边距问题
        if (position == 0) {
            // Only the first row gets the bottom-rounded shape, and every later row gets the fully
            // rounded one.
            itemView.setBackgroundResource(R.drawable.shape_radiu10_bottom)
        } else {
            itemView.setBackgroundResource(R.drawable.shape_radiu_all)
        }
    }
}
