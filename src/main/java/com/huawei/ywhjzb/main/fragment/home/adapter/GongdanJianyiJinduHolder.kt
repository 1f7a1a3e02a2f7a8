/*
 * Fills one notice row from a NoticeItemData: its text fields, a background and a two-state status
 * badge. Every view is set on each bind, so a recycled holder keeps nothing from its previous row.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.utils.DateUtil
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.tabAndPager.model.NoticeItemData

/**
 * 工单建议进度
 */
class GongdanJianyiJinduHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindData(data: NoticeItemData?, position: Int) {
        itemView.findViewById<TextView>(R.id.tvContent).text = data?.title
        itemView.findViewById<TextView>(R.id.tvTitle).text = data?.feedback
        itemView.findViewById<TextView>(R.id.tvKind).text = data?.name
        // The timestamp goes through DateUtil.getDayStringByStamp only when present; a null time
        // or null data clears the field.
        itemView.findViewById<TextView>(R.id.tvTime).text = data?.time?.let {
            DateUtil.getDayStringByStamp(
                it
            )
        }
        if (position == 0) {
            itemView.setBackgroundResource(R.drawable.shape_radiu10_bottom)
        } else {
            itemView.setBackgroundResource(R.drawable.shape_radiu_all)
        }
        // Only the string "1" picks the first label and shape; null data or any other status falls
        // to the second.
        if ("1" == data?.status){
            itemView.findViewById<TextView>(R.id.tvStatus).text = "已完成"
            itemView.findViewById<TextView>(R.id.tvStatus).setBackgroundResource(R.drawable.shape_yi_wan_cheng)
        }else{
            itemView.findViewById<TextView>(R.id.tvStatus).text = "改进中"
            itemView.findViewById<TextView>(R.id.tvStatus).setBackgroundResource(R.drawable.shape_gai_jin_zhong)
        }
    }

}
