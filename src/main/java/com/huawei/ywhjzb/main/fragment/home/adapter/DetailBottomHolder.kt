/*
 * Shows the title, tool title and value text from the item's lineData in the bottom row of a
 * detail list.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.TextView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.DetailBeansData

class DetailBottomHolder(itemView: View) : DetailBaseHolder(itemView) {

    override fun bindData(data: DetailBeansData?) {
        itemView.run {
            // If data or lineData is null, each TextView is given null and so shows empty text.
            findViewById<TextView>(R.id.tvTitle).text = data?.lineData?.title
            findViewById<TextView>(R.id.tvToolTitle).text = data?.lineData?.toolTitle
            findViewById<TextView>(R.id.tvContent).text = data?.lineData?.valueContent

        }
    }
}
