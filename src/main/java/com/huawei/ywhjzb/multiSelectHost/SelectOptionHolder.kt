/*
 * Shows the name of a list item, or nothing when the item is null, in the tvContent text of a
 * recycler row.
 */
package com.huawei.ywhjzb.multiSelectHost

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.BaseItemData

class SelectOptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(data: BaseItemData?) {
        itemView.findViewById<TextView>(R.id.tvContent).text = data?.name
    }
}
