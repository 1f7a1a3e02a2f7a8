/*
 * Fills one EIP row with the bean's public address and bandwidth.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.EipDetailBean

class ServerEIPHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * 绑定数据
     */
    fun bindData(data: EipDetailBean?) {
        // Views are looked up on every bind; a null bean sets null text on both fields.
        itemView.findViewById<TextView>(R.id.tvTitle).text=data?.publicIpAddr
        itemView.findViewById<TextView>(R.id.tvAttribute).text=data?.bandwidth
    }

}
