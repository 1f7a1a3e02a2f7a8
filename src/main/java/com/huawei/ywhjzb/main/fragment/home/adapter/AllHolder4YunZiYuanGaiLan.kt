/*
 * Binds one home-list row that summarises cloud resources. It shows up to eight labelled count
 * tiles and, unless the row holds application data, a host total with a Windows/Linux split drawn
 * as a donut chart. bindData first hides all eight tile groups, then reveals one group per entry
 * of the index list in order and fills its count, name and unit. It then sets tap handlers that
 * open a host list or resource list screen through ARouter, passing the department and application
 * names. Only rows of type 4 with non-null sytjData are filled; any other row ends with every tile
 * hidden.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.alibaba.android.arouter.launcher.ARouter
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.visible
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.utils.MPPointF
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData

/**
 * View holder for the resource overview row. Views are looked up from itemView on every bind
 * rather than cached in fields, so each call to bindData sees the current layout.
 */
class AllHolder4YunZiYuanGaiLan(itemView: View) :
    AllBaseHolder(itemView) {
    /**
     * Null data, or a type other than 4, leaves the eight tile groups hidden and nothing else
     * touched. Text, chart and handlers set by an earlier bind of this holder then stay as they
     * were.
     */
    override fun bindData(data: AllBeansData?) {

        // Every group is hidden before any is shown, so a rebind with a shorter list clears the
        // extra tiles. For example, after a 5-entry list, binding a 3-entry list would otherwise
        // leave groups 4 and 5 showing the old values.
        val group1 = itemView.findViewById<Group>(R.id.group1)
        group1.gone()
        val group2 = itemView.findViewById<Group>(R.id.group2)
        group2.gone()
        val group3 = itemView.findViewById<Group>(R.id.group3)
        group3.gone()
        val group4 = itemView.findViewById<Group>(R.id.group4)
        group4.gone()
        val group5 = itemView.findViewById<Group>(R.id.group5)
        group5.gone()
        val group6 = itemView.findViewById<Group>(R.id.group6)
        group6.gone()
        val group7 = itemView.findViewById<Group>(R.id.group7)
        group7.gone()
        val group8 = itemView.findViewById<Group>(R.id.group8)
        group8.gone()


        // A true result of the safe call proves data is non-null, so data is used without "?."
        // inside this branch.
        if (data?.type == 4) {
            data.sytjData?.let { showSYTJ ->

                //资源列表
                if (showSYTJ.indexs != null && showSYTJ.indexs?.isNotEmpty() == true) {
                    // Index n fills tile n+1 (group, value, title and unit views with that digit).
                    // A 3-item list shows groups 1 to 3 and leaves 4 to 8 hidden. Items at index 8
                    // or later match no branch and are dropped.
                    showSYTJ.indexs?.forEachIndexed { index, cloudItemData ->

                        if (0 == index) {
                            itemView.findViewById<Group>(R.id.group1).visible()
                            // The name written to the title view here is read back by the tile's
                            // tap handler as the "level" extra.
                            itemView.findViewById<TextView>(R.id.tv1)
                                .text = cloudItemData.count
                            itemView.findViewById<TextView>(R.id.tv1Title)
                                .text = cloudItemData.name
                            itemView.findViewById<TextView>(R.id.tv1Unit)
                                .text = cloudItemData.unit

                        } else if (1 == index) {
                            itemView.findViewById<Group>(R.id.group2).visible()
                            itemView.findViewById<TextView>(R.id.tv2)
                                .text = cloudItemData.count
                            itemView.findViewById<TextView>(R.id.tv2Title)
                                .text = cloudItemData.name
                            itemView.findViewById<TextView>(R.id.tv2Unit)
                                .text = cloudItemData.unit
                        } else if (2 == index) {
                            itemView.findViewById<Group>(R.id.group3).visible()
                            itemView.findViewById<TextView>(R.id.tv3)
                                .text = cloudItemData.count
                            itemView.findViewById<TextView>(R.id.tv3Title)
                                .text = cloudItemData.name
                            itemView.findViewById<TextView>(R.id.tv3Unit)
                                .text = cloudItemData.unit
                        } else if (3 == index) {
                            itemView.findViewById<Group>(R.id.group4).visible()
                            itemView.findViewById<TextView>(R.id.tv4)
                                .text = cloudItemData.count
                            itemView.findViewById<TextView>(R.id.tv4Title)
                                .text = cloudItemData.name
                            itemView.findViewById<TextView>(R.id.tv4Unit)
                                .text = cloudItemData.unit
                        } else if (4 == index) {
                            itemView.findViewById<Group>(R.id.group5).visible()
                            itemView.findViewById<TextView>(R.id.tv5)
                                .text = cloudItemData.count
                            itemView.findViewById<TextView>(R.id.tv5Title)
                                .text = cloudItemData.name
                            itemView.findViewById<TextView>(R.id.tv5Unit)
                                .text = cloudItemData.unit
                        } else if (5 == index) {
                            itemView.findViewById<Group>(R.id.group6).visible()
                            itemView.findViewById<TextView>(R.id.tv6)
                                .text = cloudItemData.count
                            itemView.findViewById<TextView>(R.id.tv6Title)
                                .text = cloudItemData.name
                            itemView.findViewById<TextView>(R.id.tv6Unit)
                                .text = cloudItemData.unit
                        } else if (6 == index) {
                            itemView.findViewById<Group>(R.id.group7).visible()
                            itemView.findViewById<TextView>(R.id.tv7)
                                .text = cloudItemData.count
                            itemView.findViewById<TextView>(R.id.tv7Title)
                                .text = cloudItemData.name
                            itemView.findViewById<TextView>(R.id.tv7Unit)
                                .text = cloudItemData.unit
                        } else if (7 == index) {
                            itemView.findViewById<Group>(R.id.group8).visible()
                            itemView.findViewById<TextView>(R.id.tv8)
                                .text = cloudItemData.count
                            itemView.findViewById<TextView>(R.id.tv8Title)
                                .text = cloudItemData.name
                            itemView.findViewById<TextView>(R.id.tv8Unit)
                                .text = cloudItemData.unit
                        }

                    }
                }


                // The host count, split and chart are filled only when isApplicationData is false;
                // otherwise those views keep whatever an earlier bind left in them.
                if (!data.isApplicationData) {
                    itemView.findViewById<TextView>(R.id.tvHost)
                        .text = showSYTJ.hostCount

                    // The per-OS counts are numbers turned into text, while hostCount and the two
                    // percentage values are assigned as they come.
                    itemView.findViewById<TextView>(R.id.tvCountWin)
                        .text = showSYTJ.winHostCount.toString()
                    itemView.findViewById<TextView>(R.id.tvCountLinux)
                        .text = showSYTJ.linuxHostCount.toString()
                    itemView.findViewById<TextView>(R.id.tvPercentValueWin)
                        .text = showSYTJ.winAccounted
                    itemView.findViewById<TextView>(R.id.tvPercentValueLinux)
                        .text = showSYTJ.linuxAccounted


                    // Styles the chart as a bare ring. There is no description, legend or centre
                    // text, entry labels have size 0, and the empty-data message is blank. A hole
                    // radius of 80 percent of the chart radius leaves a thin band.
                    itemView.findViewById<PieChart>(R.id.cpbHost).apply {
                        setNoDataText("")
                        description.isEnabled = false
                        legend.isEnabled = false
                        setDrawCenterText(false)
                        setEntryLabelTextSize(0f)
                        setDrawHoleEnabled(true)
                        holeRadius =80f
                    }

                    // Any exception while building or applying chart data is printed and
                    // swallowed, so a chart failure does not stop the click handlers below from
                    // being set.
                    try {
                        val pieData = PieData()
                        val entries = ArrayList<PieEntry>()
                        // Two slices, Windows first and Linux second, sized by their share of the
                        // sum. For example, 30 Windows and 10 Linux hosts give 75% and 25% of the
                        // ring. The labels are empty and the entries carry no icon.
                        entries.add(PieEntry(showSYTJ.winHostCount.toFloat(), "", null))
                        entries.add(PieEntry(showSYTJ.linuxHostCount.toFloat(), "", null))
                        val pieDataSet = PieDataSet(entries, "")
                        pieDataSet.setDrawValues(false)
                        // A 3-unit gap separates the two slices, and a highlighted slice would
                        // grow outward by 5 units.
                        pieDataSet.sliceSpace = 3f
                        pieDataSet.iconsOffset = MPPointF(0f, 10f)
                        //突出效果
                        pieDataSet.selectionShift = 5f

                        // Colours are applied in entry order, so the first goes to the Windows
                        // slice and the second to the Linux slice.
                        val colorList = listOf(
                            Color.parseColor("#317AF7"),
                            Color.parseColor("#009E9A")
                        )
                        pieDataSet.setColors(colorList)

                        // The set is added to a fresh PieData on each bind, so the chart never
                        // carries slices over from an earlier bind.
                        pieData.addDataSet(pieDataSet)
                        itemView.findViewById<PieChart>(R.id.cpbHost).visible()
                        //动画效果：横轴和纵轴分别执行300毫秒
                        itemView.findViewById<PieChart>(R.id.cpbHost).animateXY(300, 300)
                        itemView.findViewById<PieChart>(R.id.cpbHost).data = pieData
                        // Clearing the highlight drops any slice selection left on the chart, and
                        // invalidate asks for a redraw with the new data.
                        itemView.findViewById<PieChart>(R.id.cpbHost).highlightValue(null)
                        itemView.findViewById<PieChart>(R.id.cpbHost).invalidate()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }


                // Handlers are registered again on every bind, and each captures the showSYTJ of
                // that bind. Taps therefore send the latest department and application names.
                val clickViewMore = itemView.findViewById<View>(R.id.clickViewMore)
                clickViewMore.click {
                    // Opens the host list route with the department and application names as
                    // string extras.
                    ARouter.getInstance()
                        .build("/ywhjzb/yunying/resourceList/HostListActivity")
                        .withString("deptName",showSYTJ.departmentName)
                        .withString("applicationName",showSYTJ.applicationName)
                        .navigation()
                }

                // Tile 1 reads its level from tv1Title at tap time, trimmed of spaces. That is the
                // name bound for index 0, or whatever the view held if no entry reached it.
                val clickView1 = itemView.findViewById<View>(R.id.view1)
                clickView1.click {
                    ARouter.getInstance()
                        .build("/ywhjzb/yunying/resourceList/ResourceListActivity")
                        .withString(
                            "level", itemView.findViewById<TextView>(R.id.tv1Title).text.toString().trim()
                        )
                        .withString("deptName", showSYTJ.departmentName)
                        .withString("applicationName",showSYTJ.applicationName)
                        .navigation()
                }

                // Same route and extras as tile 1; only the title view read for "level" changes,
                // here tv2Title.
                val clickView2 = itemView.findViewById<View>(R.id.view2)
                clickView2.click {
                    ARouter.getInstance()
                        .build("/ywhjzb/yunying/resourceList/ResourceListActivity")
                        .withString(
                            "level", itemView.findViewById<TextView>(R.id.tv2Title).text.toString().trim()
                        )
                        .withString("deptName", showSYTJ.departmentName)
                        .withString("applicationName",showSYTJ.applicationName)
                        .navigation()
                }

                // Tile 3 sends the trimmed text of tv3Title as the level.
                val clickView3 = itemView.findViewById<View>(R.id.view3)
                clickView3.click {
                    ARouter.getInstance()
                        .build("/ywhjzb/yunying/resourceList/ResourceListActivity")
                        .withString(
                            "level", itemView.findViewById<TextView>(R.id.tv3Title).text.toString().trim()
                        )
                        .withString("deptName", showSYTJ.departmentName)
                        .withString("applicationName",showSYTJ.applicationName)
                        .navigation()
                }

                // Tile 4 sends the trimmed text of tv4Title as the level.
                val clickView4 = itemView.findViewById<View>(R.id.view4)
                clickView4.click {
                    ARouter.getInstance()
                        .build("/ywhjzb/yunying/resourceList/ResourceListActivity")
                        .withString(
                            "level", itemView.findViewById<TextView>(R.id.tv4Title).text.toString().trim()
                        )
                        .withString("deptName", showSYTJ.departmentName)
                        .withString("applicationName",showSYTJ.applicationName)
                        .navigation()
                }

                // Tile 5 sends the trimmed text of tv5Title as the level.
                val clickView5 = itemView.findViewById<View>(R.id.view5)
                clickView5.click {
                    ARouter.getInstance()
                        .build("/ywhjzb/yunying/resourceList/ResourceListActivity")
                        .withString(
                            "level", itemView.findViewById<TextView>(R.id.tv5Title).text.toString().trim()
                        )
                        .withString("deptName", showSYTJ.departmentName)
                        .withString("applicationName",showSYTJ.applicationName)
                        .navigation()
                }

                // Tile 6 sends the trimmed text of tv6Title as the level.
                val clickView6 = itemView.findViewById<View>(R.id.view6)
                clickView6.click {
                    ARouter.getInstance()
                        .build("/ywhjzb/yunying/resourceList/ResourceListActivity")
                        .withString(
                            "level",itemView.findViewById<TextView>(R.id.tv6Title).text.toString().trim()
                        )
                        .withString("deptName", showSYTJ.departmentName)
                        .withString("applicationName",showSYTJ.applicationName)
                        .navigation()
                }

                // Tile 7 sends the trimmed text of tv7Title as the level.
                val clickView7 = itemView.findViewById<View>(R.id.view7)
                clickView7.click {
                    ARouter.getInstance()
                        .build("/ywhjzb/yunying/resourceList/ResourceListActivity")
                        .withString(
                            "level",itemView.findViewById<TextView>(R.id.tv7Title).text.toString().trim()
                        )
                        .withString("deptName", showSYTJ.departmentName)
                        .withString("applicationName",showSYTJ.applicationName)
                        .navigation()
                }

                // The last tile reads tv8Title, which is filled only when the index list has at
                // least eight entries.
                val clickView8 = itemView.findViewById<View>(R.id.view8)
                clickView8.click {
                    ARouter.getInstance()
                        .build("/ywhjzb/yunying/resourceList/ResourceListActivity")
                        .withString(
                            "level", itemView.findViewById<TextView>(R.id.tv8Title).text.toString().trim()
                        )
                        .withString("deptName", showSYTJ.departmentName)
                        .withString("applicationName",showSYTJ.applicationName)
                        .navigation()
                }



            }
        }


    }
}
