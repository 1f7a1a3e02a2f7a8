/*
 * Draws one subnet row with its name, usable count and CIDR, or a placeholder when the adapter
 * passes null.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.common.ext.gone
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.VpcSubnetBean

class VpcSubnetHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(data: VpcSubnetBean?) {
        // Null means there are no subnets, so the first view shows centred grey placeholder text.
        if (data == null) {
            itemView.findViewById<TextView>(R.id.tvTitle1).text = "暂无数据"
            itemView.findViewById<TextView>(R.id.tvTitle1).gravity = Gravity.CENTER
            // #66000000 is black with alpha 0x66, about 40% opacity.
            itemView.findViewById<TextView>(R.id.tvTitle1).setTextColor(Color.parseColor("#66000000"))
            itemView.findViewById<TextView>(R.id.tvTitle2).gone()
            // Both extra columns are hidden so that only the placeholder message shows.
            itemView.findViewById<TextView>(R.id.tvTitle3).gone()
        } else {
            itemView.findViewById<TextView>(R.id.tvTitle1).text = data.name
            // The template always yields a String, so the text overload of setText is called and
            // never the one that takes a resource id.
            itemView.findViewById<TextView>(R.id.tvTitle2).text = "${data.usableNum}"
            itemView.findViewById<TextView>(R.id.tvTitle3).text = data.cidr
        }
    }
}
