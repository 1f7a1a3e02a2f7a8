/*
 * Fills one portrait ranking row with a position number, a name, a count and a label string that
 * is the same for every row, and switches the divider by whether the row is last.
 */
package com.huawei.ywhjzb.main.fragment.yunying.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.ext.gone
import com.common.ext.visible
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.BaseItemData

class DepartmentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The adapter already makes index 1-based; when data is null, name and count are set to null
     * text.
     */
    fun bindData(data: BaseItemData?, index: Int, isLastItem: Boolean, countField: String) {
        itemView.findViewById<TextView>(R.id.tvIndex).text = index.toString()
        itemView.findViewById<TextView>(R.id.tvName).text = data?.name
        itemView.findViewById<TextView>(R.id.tvCount).text = data?.count
        itemView.findViewById<TextView>(R.id.tvCount1).text = countField
        // Both branches are needed because holders are recycled, and a holder that was last must
        // get its divider back.
        if (isLastItem) {
            itemView.findViewById<View>(R.id.viewLine).gone()
        } else {
            itemView.findViewById<View>(R.id.viewLine).visible()
        }
    }
}
