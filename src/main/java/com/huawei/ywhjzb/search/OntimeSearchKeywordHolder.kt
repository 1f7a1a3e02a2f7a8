/*
 * Binds one suggestion row: it sets the text, hides the divider under the last row and shows it on
 * every other row, so recycled views don't keep a hidden line.
 */
package com.huawei.ywhjzb.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.ext.gone
import com.common.ext.visible
import com.huawei.ywhjzb.R

class OntimeSearchKeywordHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(data: String?, isLast: Boolean) {
        itemView.apply {
            val viewLine = findViewById<View>(R.id.viewLine)
            findViewById<TextView>(R.id.tvContent).text = data
            if(isLast){
                viewLine.gone()
            }else{
                viewLine.visible()
            }
        }
    }
}
