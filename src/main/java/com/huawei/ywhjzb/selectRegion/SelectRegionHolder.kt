/*
 * Holds one region row and writes its regionName into the tvTitle view, so a null item leaves the
 * title empty.
 */
package com.huawei.ywhjzb.selectRegion

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.RegionBean

class SelectRegionHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
    fun bindData(data : RegionBean?){
        itemView.findViewById<TextView>(R.id.tvTitle).text = data?.regionName
    }
}
