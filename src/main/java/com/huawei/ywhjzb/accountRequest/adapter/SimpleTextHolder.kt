/*
 * Holds one row view and writes a nullable string into its tvContent text view on each bind.
 */
package com.huawei.ywhjzb.accountRequest.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R

class SimpleTextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindData(data: String?) {
        itemView.findViewById<TextView>(R.id.tvContent).text = data
    }
}
