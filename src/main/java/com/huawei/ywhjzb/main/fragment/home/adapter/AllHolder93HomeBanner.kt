/*
 * Binds one row of the home list that carries item type 93. It fills a block of counts for one
 * application, a network in/out readout with an optional source picker, and three circular usage
 * gauges. bindData is the only entry point. It reads everything from the nested zhongbaoData of
 * the given item and writes straight into views found under itemView. The only state kept between
 * binds is the lazily created popup, which every click on the source label reuses. Values that are
 * null or out of range leave the matching views showing whatever an earlier bind put there.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.visible
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData
import com.huawei.ywhjzb.widgets.CircleProgressBar
import java.text.DecimalFormat

/**
 * Every view lookup goes through itemView.findViewById on each bind, so the layout inflated for
 * this holder must contain all the ids used below, or the typed lookups will not find them.
 */
class AllHolder93HomeBanner(itemView: View) : AllBaseHolder(itemView) {
    /**
     * The popup is created on the first tap of the source label and then reused for the life of
     * the holder. Each tap gives it a new adapter, listener and anchor, so one instance is enough
     * even after the holder is rebound to other data.
     */
    private val mPop: ListPopupWindow by lazy {
        ListPopupWindow(BaseApplication.getAppContext())
    }

    /**
     * Work proceeds in three independent stages: the header and counts, the network block, then
     * the three gauges with their percentage text and color. Binding is purely additive: nothing
     * is cleared first, so a recycled view keeps earlier content wherever a stage skips a view.
     */
    override fun bindData(data: AllBeansData?) {
        // Anything that is not a type 93 item is ignored without touching the views. The adapter
        // must therefore route only that type to this holder, or the row stays stale.
        if (data == null || data.type != 93) return
        // Without the nested payload the whole row keeps its previous content, including the
        // gauges, because the method returns before any view is written.
        val zhongbaoData = data.zhongbaoData?:return
        // A fixed suffix is appended to the application name. When the name is null the title view
        // is not updated at all.
        zhongbaoData.application?.let {
            itemView.findViewById<TextView>(R.id.tvZhongBaoApp).text =
                "$it\u4FDD\u969C\u76D1\u63A7"
        }
        // These six counts are shown as given, with no formatting or null handling in this holder.
        itemView.findViewById<TextView>(R.id.tvZhongBao1).text =
            zhongbaoData.metricCount
        itemView.findViewById<TextView>(R.id.tvZhongBao2).text =
            zhongbaoData.urgentAlarm
        itemView.findViewById<TextView>(R.id.tvZhongBao3).text =
            zhongbaoData.importAlarm
        itemView.findViewById<TextView>(R.id.tvZhongBao4).text =
            zhongbaoData.generalAlarm
        itemView.findViewById<TextView>(R.id.tvZhongBao5).text =
            zhongbaoData.tipAlarm
        itemView.findViewById<TextView>(R.id.tvZhongBao6).text =
            zhongbaoData.historyAlarm
        // The click listener is replaced on every bind, so it always routes with the application
        // of the latest data. That name goes into the "title" extra through ARouter, even when it
        // is null.
        itemView.findViewById<View>(R.id.clickViewZhongBaoApp).click {
            ARouter.getInstance()
                .build("/ywhjzb/zhongDaBaoZhang/ZhongBaoAppActivity")
                .withString("title",zhongbaoData.application)
                .navigation()
        }
        // A null or empty list skips the whole network block. The in/out values and the visibility
        // of the source label then stay as they were.
        zhongbaoData.networkData?.let { networkData ->
            if (networkData.isNotEmpty()) {
                // The first entry is the default shown before the user picks anything. A rebind
                // resets the readout to index 0 even if another source was chosen earlier.
                itemView.findViewById<TextView>(R.id.tvNetIn).text =
                    networkData[0].inValue
                itemView.findViewById<TextView>(R.id.tvNetOut).text =
                    networkData[0].outValue
                // With more than one network source, let the user pick one from a popup
                if (1 < networkData.size) {
                    itemView.findViewById<TextView>(R.id.tvNetSource).text =
                        networkData[0].type
                    itemView.findViewById<TextView>(R.id.tvNetSource).visible()
                    // The click handler captures this bind's networkData, so the popup always
                    // lists the sources current at bind time.
                    itemView.findViewById<TextView>(R.id.tvNetSource).click {
                        // Labels are built in the same order as networkData. The popup position
                        // can then index networkData directly: tapping the second row (position 1)
                        // shows networkData[1]'s type, in and out values.
                        val list = ArrayList<String?>()
                        for (network in networkData) {
                            list.add(network.type)
                        }
                        mPop.setAdapter(
                            ArrayAdapter(
                                itemView.context,
                                R.layout.item_simple_textview,
                                list
                            )
                        )
                        // Choosing an entry rewrites the label and both values from that entry,
                        // then closes the popup. The listener is set again on every tap, replacing
                        // the one from an earlier tap or bind.
                        mPop.setOnItemClickListener { _, _, position, _ ->
                            itemView.findViewById<TextView>(R.id.tvNetSource).text =
                                networkData[position].type
                            itemView.findViewById<TextView>(R.id.tvNetIn).text =
                                networkData[position].inValue
                            itemView.findViewById<TextView>(R.id.tvNetOut).text =
                                networkData[position].outValue
                            mPop.dismiss()
                        }
                        // Both sizes wrap their content, so the popup is as wide as the longest
                        // source label and as tall as the list.
                        mPop.setWidth(ListPopupWindow.WRAP_CONTENT)
                        mPop.setHeight(ListPopupWindow.WRAP_CONTENT)
                        // Modal mode lets the popup take focus from the window that contains it
                        // while the list is open.
                        mPop.isModal = true
                        // The popup is aligned to the end edge of the anchor set on the next line.
                        // The anchor must be set before show is called.
                        mPop.setDropDownGravity(Gravity.END)
                        mPop.setAnchorView(itemView.findViewById<TextView>(R.id.tvNetSource))
                        mPop.show()
                    }
                } else {
                    // With exactly one source there is nothing to choose, so the label is removed
                    // from the layout.
                    itemView.findViewById<TextView>(R.id.tvNetSource).gone()
                }
            }
        }
        // The same three values feed the gauge fill, the number text and the color bands. Whatever
        // range CircleProgressBar expects applies to them unchanged.
        itemView.findViewById<CircleProgressBar>(R.id.cpbCpu).setProgress(zhongbaoData.VCPUUsage)
        itemView.findViewById<CircleProgressBar>(R.id.cpbRam).setProgress(zhongbaoData.ramUsage)
        itemView.findViewById<CircleProgressBar>(R.id.cpbRom).setProgress(zhongbaoData.storageUsage)
        // DecimalFormat("##.##") keeps at most two fraction digits and drops trailing zeros. For
        // example, 45.678 gives "45.68", 7.0 gives "7" and 100.0 gives "100"; the leading "##"
        // does not cap the number of integer digits.
        itemView.findViewById<TextView>(R.id.tvCpu).text =
            DecimalFormat("##.##").format(zhongbaoData.VCPUUsage)
        itemView.findViewById<TextView>(R.id.tvRam).text =
            DecimalFormat("##.##").format(zhongbaoData.ramUsage)
        itemView.findViewById<TextView>(R.id.tvRom).text =
            DecimalFormat("##.##").format(zhongbaoData.storageUsage)
        // CPU color follows ten bands of width 10: [0,10), [10,20) up to [80,90), then 90 and
        // above in the last band. In every band the start and end colors are set to the same
        // value. For example, 72.5 fails each earlier test and matches 70 <= v < 80, so both ends
        // get the eighth color. A negative value or NaN matches no branch, so the gauge keeps its
        // previous colors.
        if (0f <= zhongbaoData.VCPUUsage && zhongbaoData.VCPUUsage < 10f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbCpu)
                .setProgressStartColor(Color.parseColor("#50D4AB"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbCpu)
                .setProgressEndColor(Color.parseColor("#50D4AB"))
        } else if (10f <= zhongbaoData.VCPUUsage && zhongbaoData.VCPUUsage < 20f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbCpu)
                .setProgressStartColor(Color.parseColor("#8BE8CB"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbCpu)
                .setProgressEndColor(Color.parseColor("#8BE8CB"))
        } else if (20f <= zhongbaoData.VCPUUsage && zhongbaoData.VCPUUsage < 30f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbCpu)
                .setProgressStartColor(Color.parseColor("#A6DD82"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbCpu)
                .setProgressEndColor(Color.parseColor("#A6DD82"))
        } else if (30f <= zhongbaoData.VCPUUsage && zhongbaoData.VCPUUsage < 40f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbCpu)
                .setProgressStartColor(Color.parseColor("#C5F2A7"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbCpu)
                .setProgressEndColor(Color.parseColor("#C5F2A7"))
        } else if (40f <= zhongbaoData.VCPUUsage && zhongbaoData.VCPUUsage < 50f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbCpu)
                .setProgressStartColor(Color.parseColor("#FFDC66"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbCpu)
                .setProgressEndColor(Color.parseColor("#FFDC66"))
        } else if (50f <= zhongbaoData.VCPUUsage && zhongbaoData.VCPUUsage < 60f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbCpu)
                .setProgressStartColor(Color.parseColor("#FAC20A"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbCpu)
                .setProgressEndColor(Color.parseColor("#FAC20A"))
        } else if (60f <= zhongbaoData.VCPUUsage && zhongbaoData.VCPUUsage < 70f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbCpu)
                .setProgressStartColor(Color.parseColor("#FFBF85"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbCpu)
                .setProgressEndColor(Color.parseColor("#FFBF85"))
        } else if (70f <= zhongbaoData.VCPUUsage && zhongbaoData.VCPUUsage < 80f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbCpu)
                .setProgressStartColor(Color.parseColor("#FA9841"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbCpu)
                .setProgressEndColor(Color.parseColor("#FA9841"))
        } else if (80f <= zhongbaoData.VCPUUsage && zhongbaoData.VCPUUsage < 90f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbCpu)
                .setProgressStartColor(Color.parseColor("#FFA4A1"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbCpu)
                .setProgressEndColor(Color.parseColor("#FFA4A1"))
        } else if (90f <= zhongbaoData.VCPUUsage) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbCpu)
                .setProgressStartColor(Color.parseColor("#F66F6A"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbCpu)
                .setProgressEndColor(Color.parseColor("#F66F6A"))
        }

        // RAM uses exactly the same band edges and colors as the CPU gauge, applied to cpbRam. If
        // the bands change, all three ladders must be changed together to stay consistent.
        if (0f <= zhongbaoData.ramUsage && zhongbaoData.ramUsage < 10f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbRam)
                .setProgressStartColor(Color.parseColor("#50D4AB"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbRam)
                .setProgressEndColor(Color.parseColor("#50D4AB"))
        } else if (10f <= zhongbaoData.ramUsage && zhongbaoData.ramUsage < 20f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbRam)
                .setProgressStartColor(Color.parseColor("#8BE8CB"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbRam)
                .setProgressEndColor(Color.parseColor("#8BE8CB"))
        } else if (20f <= zhongbaoData.ramUsage && zhongbaoData.ramUsage < 30f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbRam)
                .setProgressStartColor(Color.parseColor("#A6DD82"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbRam)
                .setProgressEndColor(Color.parseColor("#A6DD82"))
        } else if (30f <= zhongbaoData.ramUsage && zhongbaoData.ramUsage < 40f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbRam)
                .setProgressStartColor(Color.parseColor("#C5F2A7"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbRam)
                .setProgressEndColor(Color.parseColor("#C5F2A7"))
        } else if (40f <= zhongbaoData.ramUsage && zhongbaoData.ramUsage < 50f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbRam)
                .setProgressStartColor(Color.parseColor("#FFDC66"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbRam)
                .setProgressEndColor(Color.parseColor("#FFDC66"))
        } else if (50f <= zhongbaoData.ramUsage && zhongbaoData.ramUsage < 60f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbRam)
                .setProgressStartColor(Color.parseColor("#FAC20A"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbRam)
                .setProgressEndColor(Color.parseColor("#FAC20A"))
        } else if (60f <= zhongbaoData.ramUsage && zhongbaoData.ramUsage < 70f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbRam)
                .setProgressStartColor(Color.parseColor("#FFBF85"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbRam)
                .setProgressEndColor(Color.parseColor("#FFBF85"))
        } else if (70f <= zhongbaoData.ramUsage && zhongbaoData.ramUsage < 80f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbRam)
                .setProgressStartColor(Color.parseColor("#FA9841"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbRam)
                .setProgressEndColor(Color.parseColor("#FA9841"))
        } else if (80f <= zhongbaoData.ramUsage && zhongbaoData.ramUsage < 90f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbRam)
                .setProgressStartColor(Color.parseColor("#FFA4A1"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbRam)
                .setProgressEndColor(Color.parseColor("#FFA4A1"))
        } else if (90f <= zhongbaoData.ramUsage) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbRam)
                .setProgressStartColor(Color.parseColor("#F66F6A"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbRam)
                .setProgressEndColor(Color.parseColor("#F66F6A"))
        }

        // Storage follows the same ten bands on cpbRom. For example, 9.99 still falls in the first
        // band, while 10.0 moves to the second, because each lower edge is inclusive and each
        // upper edge exclusive.
        if (0f <= zhongbaoData.storageUsage && zhongbaoData.storageUsage < 10f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbRom)
                .setProgressStartColor(Color.parseColor("#50D4AB"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbRom)
                .setProgressEndColor(Color.parseColor("#50D4AB"))
        } else if (10f <= zhongbaoData.storageUsage && zhongbaoData.storageUsage < 20f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbRom)
                .setProgressStartColor(Color.parseColor("#8BE8CB"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbRom)
                .setProgressEndColor(Color.parseColor("#8BE8CB"))
        } else if (20f <= zhongbaoData.storageUsage && zhongbaoData.storageUsage < 30f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbRom)
                .setProgressStartColor(Color.parseColor("#A6DD82"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbRom)
                .setProgressEndColor(Color.parseColor("#A6DD82"))
        } else if (30f <= zhongbaoData.storageUsage && zhongbaoData.storageUsage < 40f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbRom)
                .setProgressStartColor(Color.parseColor("#C5F2A7"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbRom)
                .setProgressEndColor(Color.parseColor("#C5F2A7"))
        } else if (40f <= zhongbaoData.storageUsage && zhongbaoData.storageUsage < 50f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbRom)
                .setProgressStartColor(Color.parseColor("#FFDC66"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbRom)
                .setProgressEndColor(Color.parseColor("#FFDC66"))
        } else if (50f <= zhongbaoData.storageUsage && zhongbaoData.storageUsage < 60f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbRom)
                .setProgressStartColor(Color.parseColor("#FAC20A"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbRom)
                .setProgressEndColor(Color.parseColor("#FAC20A"))
        } else if (60f <= zhongbaoData.storageUsage && zhongbaoData.storageUsage < 70f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbRom)
                .setProgressStartColor(Color.parseColor("#FFBF85"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbRom)
                .setProgressEndColor(Color.parseColor("#FFBF85"))
        } else if (70f <= zhongbaoData.storageUsage && zhongbaoData.storageUsage < 80f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbRom)
                .setProgressStartColor(Color.parseColor("#FA9841"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbRom)
                .setProgressEndColor(Color.parseColor("#FA9841"))
        } else if (80f <= zhongbaoData.storageUsage && zhongbaoData.storageUsage < 90f) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbRom)
                .setProgressStartColor(Color.parseColor("#FFA4A1"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbRom)
                .setProgressEndColor(Color.parseColor("#FFA4A1"))
        } else if (90f <= zhongbaoData.storageUsage) {
            itemView.findViewById<CircleProgressBar>(R.id.cpbRom)
                .setProgressStartColor(Color.parseColor("#F66F6A"))
            itemView.findViewById<CircleProgressBar>(R.id.cpbRom)
                .setProgressEndColor(Color.parseColor("#F66F6A"))
        }
    }
}
