/*
 * Shows up to five ItemData entries in one fixed row layout, each with index, severity, service
 * name and time, plus divider lines between them. Private View extension properties look up each
 * TextView and divider by id. bindData first blanks rows two to five and then fills rows in order,
 * so a recycled view does not keep text from a longer earlier list.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.ext.visible
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.ItemData

/**
 * Each getter calls findViewById every time it is read; nothing is cached, so each access searches
 * the item view again.
 */
private val View.tvTop5Index1: TextView get() = findViewById(R.id.tvTop5Index1)
private val View.tvTop5Level1: TextView get() = findViewById(R.id.tvTop5Level1)
private val View.tvTop5Name1: TextView get() = findViewById(R.id.tvTop5Name1)
private val View.tvTop5Time1: TextView get() = findViewById(R.id.tvTop5Time1)
private val View.tvTop5Index2: TextView get() = findViewById(R.id.tvTop5Index2)
private val View.tvTop5Level2: TextView get() = findViewById(R.id.tvTop5Level2)
private val View.tvTop5Name2: TextView get() = findViewById(R.id.tvTop5Name2)
private val View.tvTop5Time2: TextView get() = findViewById(R.id.tvTop5Time2)
private val View.tvTop5Index3: TextView get() = findViewById(R.id.tvTop5Index3)
private val View.tvTop5Level3: TextView get() = findViewById(R.id.tvTop5Level3)
private val View.tvTop5Name3: TextView get() = findViewById(R.id.tvTop5Name3)
private val View.tvTop5Time3: TextView get() = findViewById(R.id.tvTop5Time3)
private val View.tvTop5Index4: TextView get() = findViewById(R.id.tvTop5Index4)
private val View.tvTop5Level4: TextView get() = findViewById(R.id.tvTop5Level4)
private val View.tvTop5Name4: TextView get() = findViewById(R.id.tvTop5Name4)
private val View.tvTop5Time4: TextView get() = findViewById(R.id.tvTop5Time4)
private val View.tvTop5Index5: TextView get() = findViewById(R.id.tvTop5Index5)
private val View.tvTop5Level5: TextView get() = findViewById(R.id.tvTop5Level5)
private val View.tvTop5Name5: TextView get() = findViewById(R.id.tvTop5Name5)
private val View.tvTop5Time5: TextView get() = findViewById(R.id.tvTop5Time5)
private val View.line1: View get() = findViewById(R.id.line1)
private val View.line2: View get() = findViewById(R.id.line2)
private val View.line3: View get() = findViewById(R.id.line3)
private val View.line4: View get() = findViewById(R.id.line4)

class Warning5Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(data: List<ItemData>?) {
        // Null or empty data returns before clearRows runs, so the view keeps whatever it showed
        // before.
        data?:return
        if (data.isEmpty()) return
        // The holder is reused, so clearing must come before filling: binding a 2-entry list after
        // a 5-entry list would otherwise leave rows 3 to 5 showing old text.
        clearRows()
        itemView.tvTop5Index1.text = data[0].index.toString()
        itemView.tvTop5Level1.text = data[0].showSeverity
        itemView.tvTop5Name1.text = data[0].serviceName
        itemView.tvTop5Time1.text = data[0].time
        // line1 is not part of clearRows, so this code only ever makes it visible.
        itemView.line1.visible()
        // Each nested check fills one more row. For example, size 3 fills rows 1 to 3 and shows
        // line1 to line3, leaving rows 4 and 5 blank and line4 invisible. Entries past the fifth
        // are ignored.
        if(data.size > 1){
            itemView.tvTop5Index2.text = data[1].index.toString()
            itemView.tvTop5Level2.text = data[1].showSeverity
            itemView.tvTop5Name2.text = data[1].serviceName
            itemView.tvTop5Time2.text = data[1].time
            itemView.line2.visible()
            if(data.size > 2){
                itemView.tvTop5Index3.text = data[2].index.toString()
                itemView.tvTop5Level3.text = data[2].showSeverity
                itemView.tvTop5Name3.text = data[2].serviceName
                itemView.tvTop5Time3.text = data[2].time
                itemView.line3.visible()
                if(data.size > 3){
                    itemView.tvTop5Index4.text = data[3].index.toString()
                    itemView.tvTop5Level4.text = data[3].showSeverity
                    itemView.tvTop5Name4.text = data[3].serviceName
                    itemView.tvTop5Time4.text = data[3].time
                    itemView.line4.visible()
                    // The fifth row has no divider of its own to show.
                    if(data.size > 4){
                        itemView.tvTop5Index5.text = data[4].index.toString()
                        itemView.tvTop5Level5.text = data[4].showSeverity
                        itemView.tvTop5Name5.text = data[4].serviceName
                        itemView.tvTop5Time5.text = data[4].time
                    }
                }
            }
        }
    }

    // Blanks the text of rows 2 to 5 and hides line2 to line4 with INVISIBLE, which keeps their
    // space in the layout, unlike GONE. Row 1 is left alone because bindData always overwrites it.
    private fun clearRows() {
        listOf(
            itemView.tvTop5Index2, itemView.tvTop5Level2, itemView.tvTop5Name2, itemView.tvTop5Time2,
            itemView.tvTop5Index3, itemView.tvTop5Level3, itemView.tvTop5Name3, itemView.tvTop5Time3,
            itemView.tvTop5Index4, itemView.tvTop5Level4, itemView.tvTop5Name4, itemView.tvTop5Time4,
            itemView.tvTop5Index5, itemView.tvTop5Level5, itemView.tvTop5Name5, itemView.tvTop5Time5
        ).forEach { it.text = "" }
        listOf(itemView.line2, itemView.line3, itemView.line4).forEach { it.visibility = View.INVISIBLE }
    }
}
