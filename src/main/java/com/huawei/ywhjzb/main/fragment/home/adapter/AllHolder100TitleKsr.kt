/*
 * Binds a two-tab header, the Xkr and Ksr titles, each with an indicator view below it. The
 * entry's index picks the tab that starts highlighted. A tap restyles both tabs and posts a bus
 * event keyed by the tab and by the entry's count. Taps don't change the entry, so a rebind shows
 * the index's tab again.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.common.ext.click
import com.common.ext.invisible
import com.common.ext.visible
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData
import com.jeremyliao.liveeventbus.LiveEventBus

class AllHolder100TitleKsr(itemView: View) : AllBaseHolder(itemView) {
    override fun bindData(data: AllBeansData?) {
        // Index 1 highlights Xkr and 2 highlights Ksr; any other index keeps the previous styling.
        // Invisible, not gone, keeps the tabs from shifting.
        if (data?.index == 1) {
            itemView.findViewById<TextView>(R.id.tvTitleXkr).setTextColor(Color.parseColor("#FF0A59F7"))
            itemView.findViewById<TextView>(R.id.tvTitleKsr).setTextColor(Color.parseColor("#66000000"))
            itemView.findViewById<View>(R.id.ivdicatorXkr).visible()
            itemView.findViewById<View>(R.id.ivdicatorKsr).invisible()

        } else if (data?.index == 2) {
            itemView.findViewById<TextView>(R.id.tvTitleKsr).setTextColor(Color.parseColor("#FF0A59F7"))
            itemView.findViewById<TextView>(R.id.tvTitleXkr).setTextColor(Color.parseColor("#66000000"))
            itemView.findViewById<View>(R.id.ivdicatorKsr).visible()
            itemView.findViewById<View>(R.id.ivdicatorXkr).invisible()
        }

        itemView.findViewById<TextView>(R.id.tvTitleXkr).click {
            itemView.findViewById<TextView>(R.id.tvTitleXkr).setTextColor(Color.parseColor("#FF0A59F7"))
            itemView.findViewById<TextView>(R.id.tvTitleKsr).setTextColor(Color.parseColor("#66000000"))
            itemView.findViewById<View>(R.id.ivdicatorXkr).visible()
            itemView.findViewById<View>(R.id.ivdicatorKsr).invisible()


            // Count 1, 2 or 3 picks the region, department or application event; any other count
            // only restyles.
            when {
                data?.count == 1 -> {
                    LiveEventBus.get<Any>("RegionChangeDataToXuKuoRong").post(true)
                }
                data?.count == 2 -> {
                    LiveEventBus.get<Any>("DeptChangeDataToXuKuoRong").post(true)
                }
                data?.count == 3 -> {
                    LiveEventBus.get<Any>("AppChangeDataToXuKuoRong").post(true)
                }
            }

        }
        itemView.findViewById<TextView>(R.id.tvTitleKsr).click {
            itemView.findViewById<TextView>(R.id.tvTitleKsr).setTextColor(Color.parseColor("#FF0A59F7"))
            itemView.findViewById<TextView>(R.id.tvTitleXkr).setTextColor(Color.parseColor("#66000000"))
            itemView.findViewById<View>(R.id.ivdicatorKsr).visible()
            itemView.findViewById<View>(R.id.ivdicatorXkr).invisible()


            // Same count mapping as the Xkr tab, with KeSuoRong event keys.
            when {
                data?.count == 1 -> {
                    LiveEventBus.get<Any>("RegionChangeDataToKeSuoRong").post(true)
                }
                data?.count == 2 -> {
                    LiveEventBus.get<Any>("DeptChangeDataToKeSuoRong").post(true)
                }
                data?.count == 3 -> {
                    LiveEventBus.get<Any>("AppChangeDataToKeSuoRong").post(true)
                }
            }
        }
    }
}
