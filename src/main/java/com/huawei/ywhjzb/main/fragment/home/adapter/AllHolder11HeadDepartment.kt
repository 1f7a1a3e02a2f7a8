/*
 * Binds a department header row of type 11 by copying headData's index, name and count straight
 * into three text views. Unlike the news rows, it sets no background.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.TextView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData

class AllHolder11HeadDepartment(itemView: View) : AllBaseHolder(itemView) {

    override fun bindData(data: AllBeansData?) {
        itemView.run {
            if (data == null)
                return
            if (data.type == 11) {
                val headData = data.headData
                // Without headData the row keeps whatever text a previous bind left in it.
                if (headData == null)
                    return
                findViewById<TextView>(R.id.tvIndex).text = headData.index
                findViewById<TextView>(R.id.tvName).text = headData.name
                findViewById<TextView>(R.id.tvCount).text = headData.count
            }
        }
    }

}
