/*
 * Shows one version row, with the version name in tvTitle and the update time in tvTime. A null
 * item clears both texts.
 */
package com.huawei.ywhjzb.about

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.AppVersionBean

class VersionHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    fun bindData(data: AppVersionBean?){
        itemView.findViewById<TextView>(R.id.tvTitle).text = data?.appVersionName
        itemView.findViewById<TextView>(R.id.tvTime).text = data?.updateTime
    }
}
