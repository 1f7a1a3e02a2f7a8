/*
 * Binds a text-only news row of type 113, with a white background, the title, and a source line
 * built from SOURCE and PUBLISH_TIME separated by three spaces.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData

class AllHolder113InfoSimple(itemView: View) : AllBaseHolder(itemView) {

    override fun bindData(data: AllBeansData?) {
        itemView.run {
            setBackgroundColor(Color.WHITE)
            if (data == null)
                return
            // Other types or a missing infoData return early after only the background has been
            // set.
            if (data.type == 113) {
                val infoData = data.infoData
                if (infoData == null)
                    return

                findViewById<TextView>(R.id.tvTitle).text = infoData.TITLE
                findViewById<TextView>(R.id.tvSource).text = "${infoData.SOURCE}   ${infoData.PUBLISH_TIME}"
            }
        }
    }

}
