/*
 * Fills a two-tab detail card in a RecyclerView row, choosing its labels and lists by data.type.
 * Both branches first select the left tab (tvInTitle) and show its indicator. They then attach
 * click handlers that recolour the tabs, swap the indicators, adjust the column headers and change
 * what rvData shows. Type 8 keeps one GroupRuleAdapter and swaps its list, while type 88 builds
 * two adapters and swaps which one rvData holds. Any other type, or null data, leaves the row's
 * views unchanged.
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

class DetailTabVpHolder(itemView: View) : DetailBaseHolder(itemView) {
    override fun bindData(data: DetailBeansData?) {
        itemView.run {
            //判断是否安全组数据
            if (data?.type==8){
                findViewById<TextView>(R.id.tvInTitle).text="入方向规则"
                findViewById<TextView>(R.id.tvOutTitle).text="出方向规则"
                // Each count is written only when its list is non-null, so a list of 3 inbound
                // rules shows the label followed by 3. A null list leaves tvInCount with the text
                // it already had.
                data.groupDetailBean?.attachInRulesList?.let {
                    findViewById<TextView>(R.id.tvInCount).text="入方向规则数："+it.size
                }
                data.groupDetailBean?.attachOutRulesList?.let {
                    findViewById<TextView>(R.id.tvOutCount).text="出方向规则数："+it.size
                }
                //固定标题
                findViewById<TextView>(R.id.tvTitle1).text="协议端口"
                findViewById<TextView>(R.id.tvTitle2).text="类型"
                findViewById<TextView>(R.id.tvTitle3).text="源地址"

                // Every bind resets the selection to the inbound tab, so the row opens on the
                // inbound rules whichever tab was clicked for the item bound before.
                findViewById<TextView>(R.id.tvInTitle).setTextColor(Color.parseColor("#FF0A59F7"))
                findViewById<TextView>(R.id.tvOutTitle).setTextColor(Color.BLACK)
                findViewById<View>(R.id.indicatorIn).visible()
                findViewById<View>(R.id.indicatorOut).invisible()

                // One adapter serves both tabs. It starts with the inbound rules, and the tab
                // handlers below only replace its list through setData.
                val groupAdapter=GroupRuleAdapter()
                groupAdapter.setData(data?.groupDetailBean?.attachInRulesList)
                findViewById<RecyclerView>(R.id.rvData).adapter=groupAdapter

                // These handlers capture this bind's data and groupAdapter, so a tap acts on the
                // item currently bound. They repeat the colour and indicator steps of the initial
                // state and restore the third header to the source address label.
                findViewById<TextView>(R.id.tvInTitle).click {
                    findViewById<TextView>(R.id.tvInTitle).setTextColor(Color.parseColor("#FF0A59F7"))
                    findViewById<TextView>(R.id.tvOutTitle).setTextColor(Color.BLACK)
                    findViewById<View>(R.id.indicatorIn).visible()
                    findViewById<View>(R.id.indicatorOut).invisible()

                    //不同的标题
                    findViewById<TextView>(R.id.tvTitle3).text="源地址"

                    groupAdapter.setData(data?.groupDetailBean?.attachInRulesList)
                }

                findViewById<TextView>(R.id.tvOutTitle).click {
                    findViewById<TextView>(R.id.tvOutTitle).setTextColor(Color.parseColor("#FF0A59F7"))
                    findViewById<TextView>(R.id.tvInTitle).setTextColor(Color.BLACK)
                    findViewById<View>(R.id.indicatorOut).visible()
                    findViewById<View>(R.id.indicatorIn).invisible()

                    //不同的标题
                    findViewById<TextView>(R.id.tvTitle3).text="目的地址"

                    // Outbound rules go into the same adapter, and the third header switches to
                    // the destination address label.
                    groupAdapter.setData(data?.groupDetailBean?.attachOutRulesList)
                }
            }else if (data?.type==88){
                // This branch labels the tabs for subnets and route tables and takes both counts
                // from vpcDetailBean, again only when each list is non-null.
                findViewById<TextView>(R.id.tvInTitle).text="子网"
                findViewById<TextView>(R.id.tvOutTitle).text="路由表"
                data.vpcDetailBean?.attachSubnetList?.let {
                    findViewById<TextView>(R.id.tvInCount).text="子网数："+it.size
                }
                data.vpcDetailBean?.attachRouteList?.let {
                    findViewById<TextView>(R.id.tvOutCount).text="路由表数："+it.size
                }
                //固定标题
                findViewById<TextView>(R.id.tvTitle1).text="名称"
                findViewById<TextView>(R.id.tvTitle2).text="可用IP数"
                findViewById<TextView>(R.id.tvTitle3).text="IPv4网段"
                // tvTitle2 is made visible here because the route table tab hides it. Without this
                // step, a reused row whose route tab had been shown would open the subnet tab
                // without that column header.
                findViewById<TextView>(R.id.tvTitle2).visible()

                findViewById<TextView>(R.id.tvInTitle).setTextColor(Color.parseColor("#FF0A59F7"))
                findViewById<TextView>(R.id.tvOutTitle).setTextColor(Color.BLACK)
                findViewById<View>(R.id.indicatorIn).visible()
                findViewById<View>(R.id.indicatorOut).invisible()

                // Both adapters are created once per bind from the current lists, and the tab
                // handlers reuse these two instances instead of building new ones. The subnet
                // adapter is attached first to match the selected left tab.
                val vpRouteAdapter=VpcRouteAdapter(data?.vpcDetailBean?.attachRouteList)
                val vpSubnetAdapter=VpcSubnetAdapter(data?.vpcDetailBean?.attachSubnetList)
                findViewById<RecyclerView>(R.id.rvData).adapter=vpSubnetAdapter
                findViewById<TextView>(R.id.tvInTitle).click {
                    findViewById<TextView>(R.id.tvInTitle).setTextColor(Color.parseColor("#FF0A59F7"))
                    findViewById<TextView>(R.id.tvOutTitle).setTextColor(Color.BLACK)
                    findViewById<View>(R.id.indicatorIn).visible()
                    findViewById<View>(R.id.indicatorOut).invisible()

                    //不同的标题
                    findViewById<TextView>(R.id.tvTitle2).visible()
                    findViewById<TextView>(R.id.tvTitle3).text="IPv4网段"

                    findViewById<RecyclerView>(R.id.rvData).adapter=vpSubnetAdapter
                }

                // The route table tab hides the second header with gone, so it takes no space, and
                // relabels the third column as type before attaching the route adapter.
                findViewById<TextView>(R.id.tvOutTitle).click {
                    findViewById<TextView>(R.id.tvOutTitle).setTextColor(Color.parseColor("#FF0A59F7"))
                    findViewById<TextView>(R.id.tvInTitle).setTextColor(Color.BLACK)
                    findViewById<View>(R.id.indicatorOut).visible()
                    findViewById<View>(R.id.indicatorIn).invisible()

                    //不同的标题
                    findViewById<TextView>(R.id.tvTitle2).gone()
                    findViewById<TextView>(R.id.tvTitle3).text="类型"

                    findViewById<RecyclerView>(R.id.rvData).adapter=vpRouteAdapter
                }
            }
        }
    }
}
