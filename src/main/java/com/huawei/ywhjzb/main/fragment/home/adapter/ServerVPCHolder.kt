/*
 * Holds one VPC row and writes the bean's name into its title view; a null bean leaves the title
 * empty.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.VPCDetailBean

class ServerVPCHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(data: VPCDetailBean?) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = data?.name
    }
}
