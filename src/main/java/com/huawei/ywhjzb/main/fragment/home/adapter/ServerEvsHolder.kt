/*
 * Fills one volume row with its numbered name, attribute, type and size, looking up each view on
 * every bind.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.resourceDetail.model.EvsDetailBean

class ServerEvsHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * 绑定数据
     */
    fun bindData(index:Int,data: EvsDetailBean?) {
        // Number and name are joined by "、": index 2 with volumeName "data" gives "2、data", while
        // a null bean or name gives "2、null".
        itemView.findViewById<TextView>(R.id.tvTitle).text="$index、${data?.volumeName}"
        itemView.findViewById<TextView>(R.id.tvAttribute).text=data?.attribute
        itemView.findViewById<TextView>(R.id.tvType).text=data?.type
        itemView.findViewById<TextView>(R.id.tvSize).text=data?.size
    }

}
