/*
 * Fills one landscape ranking row with a 1-based index, a name and five metric values, then shows
 * or drops each metric's value and its title together according to five flags from the adapter.
 * The last row's divider is switched off and every other row's divider is switched on. Each flag
 * branch sets both states, so a recycled holder never keeps the visibility from an earlier
 * binding.
 */
package com.huawei.ywhjzb.main.fragment.yunying.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.ext.gone
import com.common.ext.visible
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.BaseItemData

class DepartmentLandHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each has-flag controls one value and title pair; the adapter starts with all five true, so
     * every column shows.
     */
    fun bindData(
        data: BaseItemData?,
        index: Int,
        isLastItem: Boolean,
        hasCpuUsage: Boolean,
        hasRamUsage: Boolean,
        hasRomUsage: Boolean,
        hasOutNet: Boolean,
        hasInNet: Boolean
    ) {
        itemView.findViewById<TextView>(R.id.tvIndex).text = index.toString()
        itemView.findViewById<TextView>(R.id.tvName).text = data?.name
        // When data is null, each metric text is set to null rather than skipped, which clears
        // what a recycled row showed.
        itemView.findViewById<TextView>(R.id.tvCountCpu).text = data?.cpuUsage
        itemView.findViewById<TextView>(R.id.tvCountRam).text = data?.ramUsage
        // The Rom column reads serverSizeUsage.
        itemView.findViewById<TextView>(R.id.tvCountRom).text = data?.serverSizeUsage
        itemView.findViewById<TextView>(R.id.tvOutNet).text = data?.outNet
        itemView.findViewById<TextView>(R.id.tvInNet).text = data?.inNet
        if (isLastItem) {
            itemView.findViewById<View>(R.id.viewLine).gone()
        } else {
            itemView.findViewById<View>(R.id.viewLine).visible()
        }
        // Value and title toggle as a pair, so a column never shows a heading without its number
        // or a number without its heading.
        if (hasCpuUsage) {
            itemView.findViewById<TextView>(R.id.tvCountCpu).visible()
            itemView.findViewById<TextView>(R.id.tvCountCpuTitle).visible()
        } else {
            itemView.findViewById<TextView>(R.id.tvCountCpu).gone()
            itemView.findViewById<TextView>(R.id.tvCountCpuTitle).gone()
        }
        if (hasRamUsage) {
            itemView.findViewById<TextView>(R.id.tvCountRam).visible()
            itemView.findViewById<TextView>(R.id.tvCountRamTitle).visible()
        } else {
            itemView.findViewById<TextView>(R.id.tvCountRam).gone()
            itemView.findViewById<TextView>(R.id.tvCountRamTitle).gone()
        }
        if (hasRomUsage) {
            itemView.findViewById<TextView>(R.id.tvCountRom).visible()
            itemView.findViewById<TextView>(R.id.tvCountRomTitle).visible()
        } else {
            itemView.findViewById<TextView>(R.id.tvCountRom).gone()
            itemView.findViewById<TextView>(R.id.tvCountRomTitle).gone()
        }
        if (hasOutNet) {
            itemView.findViewById<TextView>(R.id.tvOutNet).visible()
            itemView.findViewById<TextView>(R.id.tvOutNetTitle).visible()
        } else {
            itemView.findViewById<TextView>(R.id.tvOutNet).gone()
            itemView.findViewById<TextView>(R.id.tvOutNetTitle).gone()
        }
        if (hasInNet) {
            itemView.findViewById<TextView>(R.id.tvInNet).visible()
            itemView.findViewById<TextView>(R.id.tvInNetTitle).visible()
        } else {
            itemView.findViewById<TextView>(R.id.tvInNet).gone()
            itemView.findViewById<TextView>(R.id.tvInNetTitle).gone()
        }

    }
}
