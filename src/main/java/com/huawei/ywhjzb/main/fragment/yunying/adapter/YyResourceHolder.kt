/*
 * Fills a ywhjzb_item_data row with an item's count, name and unit and applies no score styling. A
 * null item clears all three texts, as happens in placeholder rows.
 */
package com.huawei.ywhjzb.main.fragment.yunying.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.BaseItemData

class YyResourceHolder (itemView: View) : RecyclerView.ViewHolder(itemView){

    fun bindData(data: BaseItemData?) {
        itemView.findViewById<TextView>(R.id.tvContent).text = data?.count
        itemView.findViewById<TextView>(R.id.tvName).text = data?.name
        itemView.findViewById<TextView>(R.id.tvUnit).text = data?.unit
    }

}
