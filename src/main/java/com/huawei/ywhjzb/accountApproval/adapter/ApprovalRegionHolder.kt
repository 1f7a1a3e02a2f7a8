/*
 * Puts one string into tvContent; a null string sets the text to null.
 */
package com.huawei.ywhjzb.accountApproval.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.huawei.ywhjzb.R

class ApprovalRegionHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {
    fun bindData(string: String?) {
        itemView.findViewById<TextView>(R.id.tvContent).text=string
    }
}
