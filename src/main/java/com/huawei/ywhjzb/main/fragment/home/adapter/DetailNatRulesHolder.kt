/*
 * Renders a NAT gateway's rule details as two tabs, SNAT and DNAT, inside one recycler item. Both
 * rule lists come from the bound data's natDetailBean. Binding sets the rule counts, builds one
 * adapter per list and starts on the SNAT tab. Each tab's click handler restyles the tab headers
 * and column titles, then swaps which adapter rvData shows.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.invisible
import com.common.ext.visible
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.DetailBeansData

class DetailNatRulesHolder(itemView: View) : DetailBaseHolder(itemView) {
    override fun bindData(data: DetailBeansData?) {
        itemView.apply {
            // A count label is written only when its list is non-null, so a null list leaves
            // whatever text the view already had.
            data?.natDetailBean?.attachSnatList?.let {
                findViewById<TextView>(R.id.tvInCount).text = "SNAT规则数：${it.size}"
            }
            data?.natDetailBean?.attachDnatList?.let {
                findViewById<TextView>(R.id.tvOutCount).text = "DNAT规则数：${it.size}"
            }
            // This starting state must match the tvInTitle click handler so the first render looks
            // the same as choosing SNAT.
            findViewById<TextView>(R.id.tvTitle2).text = "子网网段"
            findViewById<TextView>(R.id.tvTitle3).text = "弹性公网IP"
            findViewById<TextView>(R.id.tvTitle4).gone()
            findViewById<TextView>(R.id.tvInTitle).setTextColor(Color.parseColor("#FF0A59F7"))
            findViewById<TextView>(R.id.tvOutTitle).setTextColor(Color.BLACK)
            findViewById<View>(R.id.indicatorIn).visible()
            findViewById<View>(R.id.indicatorOut).invisible()
            // Both adapters are built once per bind and may receive null lists; the tab handlers
            // only swap them, so switching tabs never rebuilds an adapter.
            val sNatAdapter = NatSNatAdapter(data?.natDetailBean?.attachSnatList)
            val dNatAdapter = NatDNatAdapter(data?.natDetailBean?.attachDnatList)
            findViewById<RecyclerView>(R.id.rvData).adapter = sNatAdapter

            findViewById<TextView>(R.id.tvInTitle).click {
                findViewById<TextView>(R.id.tvInTitle).setTextColor(Color.parseColor("#FF0A59F7"))
                findViewById<TextView>(R.id.tvOutTitle).setTextColor(Color.BLACK)
                findViewById<View>(R.id.indicatorIn).visible()
                findViewById<View>(R.id.indicatorOut).invisible()
                findViewById<TextView>(R.id.tvTitle2).text = "子网网段"
                findViewById<TextView>(R.id.tvTitle3).text = "弹性公网IP"
                findViewById<TextView>(R.id.tvTitle4).gone()
                findViewById<RecyclerView>(R.id.rvData).adapter = sNatAdapter
            }

            // The DNAT tab relabels the columns as public IP and private IP and shows a fourth
            // column, which the SNAT tab hides.
            findViewById<TextView>(R.id.tvOutTitle).click {
                findViewById<TextView>(R.id.tvOutTitle).setTextColor(Color.parseColor("#FF0A59F7"))
                findViewById<TextView>(R.id.tvInTitle).setTextColor(Color.BLACK)
                findViewById<View>(R.id.indicatorOut).visible()
                findViewById<View>(R.id.indicatorIn).invisible()
                findViewById<TextView>(R.id.tvTitle2).text = "弹性公网IP"
                findViewById<TextView>(R.id.tvTitle3).text = "私网IP"
                findViewById<TextView>(R.id.tvTitle4).visible()
                findViewById<RecyclerView>(R.id.rvData).adapter = dNatAdapter
            }
        }
    }
}
