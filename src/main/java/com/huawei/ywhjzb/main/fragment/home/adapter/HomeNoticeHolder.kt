/*
 * Shows only a NoticeBean's title; null data clears the text.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.tabAndPager.model.NoticeBean

class HomeNoticeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindData(data: NoticeBean?) {
        itemView.findViewById<TextView>(R.id.tvNoticeTitle).text = data?.title
    }

}
