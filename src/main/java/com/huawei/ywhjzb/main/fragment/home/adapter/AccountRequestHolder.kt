/*
 * Fills one request row: the title, then the time and reason texts chosen by status, then a
 * background chosen by row index.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.utils.DateUtil
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.tabAndPager.model.NoticeItemData

class AccountRequestHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * A null data leaves the title empty and takes the non-rejected branch, with both texts empty.
     */
    fun bindData(data: NoticeItemData?, position: Int) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = data?.title
        //状态 2：审核不通过
        if ("2" == data?.status) {
            itemView.findViewById<TextView>(R.id.tvTime).text =
                data?.time?.let { DateUtil.getDayStringByStamp(it) }
            // The !! is only reached when status equals "2", which needs a non-null data; a null
            // feedback shows 暂无 after the label.
            itemView.findViewById<TextView>(R.id.tvReason).text = "驳回原因：" + (data!!.feedback ?: "暂无")

        } else {
            // Other statuses put the date in tvReason, and tvTime is cleared.
            itemView.findViewById<TextView>(R.id.tvTime).text = null
            itemView.findViewById<TextView>(R.id.tvReason).text =
                data?.time?.let { DateUtil.getDayStringByStamp(it) }
        }

        //第一项使用仅底部圆角的背景，其余使用全圆角背景
        if (position == 0) {
            // Both branches set a background, so a recycled view never keeps the shape from its
            // previous position.
            itemView.setBackgroundResource(R.drawable.shape_radiu10_bottom)
        } else {
            itemView.setBackgroundResource(R.drawable.shape_radiu_all)
        }
    }
}
