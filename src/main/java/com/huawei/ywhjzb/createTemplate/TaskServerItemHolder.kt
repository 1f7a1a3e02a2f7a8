/*
 * Binds one HostData row into a server list item by showing the server name and a one-based index,
 * and shows the divider only when the row is last.
 */
package com.huawei.ywhjzb.createTemplate

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.ext.gone
import com.common.ext.visible
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.HostData

class TaskServerItemHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(data: HostData?, isLastItem : Boolean,position : Int) {
        itemView.findViewById<TextView>(R.id.tvName).text = data?.serverName
        itemView.findViewById<TextView>(R.id.tvIndex).text = "${position+1}"

        // Both branches set the divider because holders are recycled, so a view that was last
        // before may now sit in the middle.
        if (isLastItem) {
            itemView.findViewById<View>(R.id.viewLine).visible()
        } else {
            itemView.findViewById<View>(R.id.viewLine).gone()
        }
    }
}
