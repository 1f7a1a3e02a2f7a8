/*
 * Binds one search row by setting its text and showing the divider only at even positions, so rows
 * 0 and 2 show it while rows 1 and 3 hide it.
 */
package com.huawei.ywhjzb.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.ext.gone
import com.common.ext.visible
import com.huawei.ywhjzb.R

class SearchItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(data: String?, index: Int) {
        itemView.findViewById<TextView>(R.id.tvContent).text = data

        if (index % 2 == 0) {
            itemView.findViewById<View>(R.id.viewLine).visible()
        } else {
            itemView.findViewById<View>(R.id.viewLine).gone()
        }
    }

}
