/*
 * Binds a title row: titleData's title and info go into tvTitle and tvInfo, and both become null
 * when data or titleData is null.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.TextView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.DetailBeansData

class DetailTitleHolder(itemView: View) : DetailBaseHolder(itemView) {
    override fun bindData(data: DetailBeansData?) {
        itemView.run {
            findViewById<TextView>(R.id.tvTitle).text=data?.titleData?.title
            findViewById<TextView>(R.id.tvInfo).text=data?.titleData?.info
        }
    }
}
