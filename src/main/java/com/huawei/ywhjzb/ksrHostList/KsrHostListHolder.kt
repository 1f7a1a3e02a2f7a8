/*
 * Fills one host row with the number passed in, the server name (blank text when data is null) and
 * a divider that shows on every row but the last.
 */
package com.huawei.ywhjzb.ksrHostList

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.common.ext.gone
import com.common.ext.visible
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.HostData

class KsrHostListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindData(data: HostData?, index: Int, isLastItem: Boolean) {
        itemView.findViewById<TextView>(R.id.tvIndex).text = index.toString()
        itemView.findViewById<TextView>(R.id.tvName).text = data?.serverName
        // Both branches are needed because a recycled holder may still carry the state set for a
        // last row.
        if (isLastItem){
            itemView.findViewById<View>(R.id.viewLine).gone()
        }else{
            itemView.findViewById<View>(R.id.viewLine).visible()
        }
    }
}
