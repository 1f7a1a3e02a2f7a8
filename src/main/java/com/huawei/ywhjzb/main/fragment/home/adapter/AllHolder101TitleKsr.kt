/*
 * Binds a tab header row with two titles, tvTitleXkr and tvTitleKsr, each with an indicator view
 * underneath. On bind, data.index decides which title is highlighted and sets the hint text. Any
 * other index leaves these views as an earlier bind set them. Tapping a title restyles both tabs
 * on the spot and posts true on a LiveEventBus channel. The channel is picked from data.count (1,
 * 2 or 3) and from which title was tapped, so listeners elsewhere can switch the shown data. Each
 * bind installs new tap handlers that capture that bind's data.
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

class AllHolder101TitleKsr(itemView: View) : AllBaseHolder(itemView) {

    override fun bindData(data: AllBeansData?) {
        itemView.run {
            // The item's index decides which of the two tabs starts out selected
            if (data?.index == 1) {
                // Index 1 highlights the Xkr title and hides the Ksr indicator. The first colour
                // always marks the selected title and the second the other one. tvHint is set only
                // here and in the index 2 branch.
                findViewById<TextView>(R.id.tvHint).text = "暂无高使用率的主机"
                findViewById<TextView>(R.id.tvTitleXkr).setTextColor(Color.parseColor("#FF0A59F7"))
                findViewById<TextView>(R.id.tvTitleKsr).setTextColor(Color.parseColor("#66000000"))
                findViewById<View>(R.id.ivdicatorXkr).visible()
                findViewById<View>(R.id.ivdicatorKsr).invisible()
            } else if (data?.index == 2) {
                findViewById<TextView>(R.id.tvHint).text = "暂无低使用率的主机"
                findViewById<TextView>(R.id.tvTitleKsr).setTextColor(Color.parseColor("#FF0A59F7"))
                findViewById<TextView>(R.id.tvTitleXkr).setTextColor(Color.parseColor("#66000000"))
                findViewById<View>(R.id.ivdicatorKsr).visible()
                findViewById<View>(R.id.ivdicatorXkr).invisible()
            }

            // A tap applies the same styling as the index 1 branch but does not change tvHint, so
            // the hint stays as set at bind time.
            findViewById<TextView>(R.id.tvTitleXkr).click {
                findViewById<TextView>(R.id.tvTitleXkr).setTextColor(Color.parseColor("#FF0A59F7"))
                findViewById<TextView>(R.id.tvTitleKsr).setTextColor(Color.parseColor("#66000000"))
                findViewById<View>(R.id.ivdicatorXkr).visible()
                findViewById<View>(R.id.ivdicatorKsr).invisible()
                // count chooses the channel prefix: 1 is Region, 2 is Dept and 3 is App. Any other
                // count, including null data, restyles the tabs but posts nothing.
                if (data?.count == 1) {
                    LiveEventBus.get<Any>("RegionChangeDataToXuKuoRong").post(true)
                } else if (data?.count == 2) {
                    LiveEventBus.get<Any>("DeptChangeDataToXuKuoRong").post(true)
                } else if (data?.count == 3) {
                    LiveEventBus.get<Any>("AppChangeDataToXuKuoRong").post(true)
                }
            }

            // This mirrors the Xkr handler with the styling swapped, and it posts on the KeSuoRong
            // channels for the same count values.
            findViewById<TextView>(R.id.tvTitleKsr).click {
                findViewById<TextView>(R.id.tvTitleKsr).setTextColor(Color.parseColor("#FF0A59F7"))
                findViewById<TextView>(R.id.tvTitleXkr).setTextColor(Color.parseColor("#66000000"))
                findViewById<View>(R.id.ivdicatorKsr).visible()
                findViewById<View>(R.id.ivdicatorXkr).invisible()
                if (data?.count == 1) {
                    LiveEventBus.get<Any>("RegionChangeDataToKeSuoRong").post(true)
                } else if (data?.count == 2) {
                    LiveEventBus.get<Any>("DeptChangeDataToKeSuoRong").post(true)
                } else if (data?.count == 3) {
                    LiveEventBus.get<Any>("AppChangeDataToKeSuoRong").post(true)
                }
            }
        }
    }
}
