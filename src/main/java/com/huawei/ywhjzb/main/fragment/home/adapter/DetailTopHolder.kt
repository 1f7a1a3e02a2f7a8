/*
 * Binds a header row by copying lineData's title, toolTitle and valueContent into tvTitle,
 * tvToolTitle and tvContent. All three are set to null when data or lineData is null.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.TextView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.DetailBeansData

class DetailTopHolder(itemView: View) : DetailBaseHolder(itemView) {
    override fun bindData(data: DetailBeansData?) {
        itemView.run {
            findViewById<TextView>(R.id.tvTitle).text=data?.lineData?.title
            findViewById<TextView>(R.id.tvToolTitle).text=data?.lineData?.toolTitle
            findViewById<TextView>(R.id.tvContent).text=data?.lineData?.valueContent
        }
    }
}
