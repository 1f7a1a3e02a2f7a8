/*
 * Holds one group row and writes the bean's group name into its title view; a null bean leaves
 * that title empty.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.GroupDetailBean

class ServerGroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(data: GroupDetailBean?) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = data?.groupName
    }
}
