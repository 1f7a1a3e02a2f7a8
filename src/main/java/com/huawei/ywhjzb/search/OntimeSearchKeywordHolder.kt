package com.huawei.ywhjzb.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.common.ext.gone
import com.common.ext.visible
import kotlinx.android.synthetic.main.ywhjzb_item_search_ontime_keyword.view.*

class OntimeSearchKeywordHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(data: String?, isLast: Boolean) {
        itemView.apply {
            tvContent.text = data
            // Views are recycled, so the separator is set both ways. It is hidden only on the last
            // row.
            if(isLast){
                viewLine.gone()
            }else{
                viewLine.visible()
            }
        }
    }
}
