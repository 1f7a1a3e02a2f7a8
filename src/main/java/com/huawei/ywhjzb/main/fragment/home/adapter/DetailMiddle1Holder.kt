/*
 * Fills one row's title, tool title and content text from item.lineData. If either item or
 * lineData is null, all three TextViews get null text, which clears them.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.TextView

import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.DetailBeansData

class DetailMiddle1Holder(itemView: View) : DetailBaseHolder(itemView) {
    override fun bindData(item: DetailBeansData?) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = item?.lineData?.title
        itemView.findViewById<TextView>(R.id.tvToolTitle).text = item?.lineData?.toolTitle
        itemView.findViewById<TextView>(R.id.tvContent).text = item?.lineData?.valueContent

    }
}
