/*
 * Binds the header row for type-0 home entries from the entry's titleData: the title, an optional
 * hint icon, an optional "more" label, a row of ranking chips, a background view and a click
 * target for the "more" area. Chips go to OrderTypeAdapter together with the same title data, and
 * afterwards each chip's selection is set from orderField. Clicks either post LiveEventBus events
 * or open screens through ARouter, chosen by the level string. Nothing is stored on the holder, so
 * each view is set again on every bind that reaches its branch.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.http.NormalModel
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.visible
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData
import com.huawei.ywhjzb.mvvm.dataSource.AccessLogDataSource
import com.jeremyliao.liveeventbus.LiveEventBus

class AllHolder0Title(itemView: View) : AllBaseHolder(itemView) {
    override fun bindData(data: AllBeansData?) {

        // The layout manager is replaced on every bind; FlexDirection.ROW places the chips side by
        // side.
        itemView.findViewById<RecyclerView>(R.id.rvKinds).layoutManager = FlexboxLayoutManager(itemView.context).apply {
            flexDirection = FlexDirection.ROW
        }
        // A null entry or any other type binds nothing, so a recycled holder keeps what its
        // previous bind showed.
        if (data?.type == 0) {
            val autoAnalysResponse = data.titleData
            autoAnalysResponse?.run {
                itemView.findViewById<TextView>(R.id.tvTitle).text = autoAnalysResponse.title

                // Only this exact title shows the hint icon; its click posts ShowUsageHintDialog
                // and sends an access log stamped with the click time.
                if (autoAnalysResponse.title == "虚拟资源统计") {
                    itemView.findViewById<ImageView>(R.id.ivHint).visible()
                    itemView.findViewById<ImageView>(R.id.ivHint).click {
                        LiveEventBus.get<Any>("ShowUsageHintDialog").post(true)
                        AccessLogDataSource.sendAccessLog(System.currentTimeMillis(), null, 5)
                    }
                } else {
                    itemView.findViewById<ImageView>(R.id.ivHint).gone()
                }
                // TextUtils.isEmpty is true for both null and an empty string, and either one
                // hides the arrow and the label together.
                if (TextUtils.isEmpty(autoAnalysResponse.more)) {
                    itemView.findViewById<ImageView>(R.id.ivMore).gone()
                    itemView.findViewById<TextView>(R.id.tvMore).gone()
                } else {
                    itemView.findViewById<ImageView>(R.id.ivMore).visible()
                    itemView.findViewById<TextView>(R.id.tvMore).visible()
                    itemView.findViewById<TextView>(R.id.tvMore).text = autoAnalysResponse.more
                    // Optional custom color for the "more" label and its arrow
                    autoAnalysResponse.moreColor?.run {
                        // moreColor must be a string Color.parseColor accepts, such as #RRGGBB or
                        // #AARRGGBB; anything else throws IllegalArgumentException during the
                        // bind.
                        itemView.findViewById<TextView>(R.id.tvMore).setTextColor(Color.parseColor(this))
                        itemView.findViewById<ImageView>(R.id.ivMore).imageTintList = ColorStateList.valueOf(Color.parseColor(this))
                    }
                }
                // kindCount picks the tab set. 3 gives vCPU, storage and memory. 4 adds a leading
                // host tab, and 5 adds an app tab in front of that; the ranking's order selects one
                // below. Any other count leaves the list's visibility and adapter as they were.
                if (0 == autoAnalysResponse.kindCount) {
                    // The hidden list keeps its last adapter, so the selection pass below still
                    // runs over that adapter's chips.
                    itemView.findViewById<RecyclerView>(R.id.rvKinds).gone()
                } else if (3 == autoAnalysResponse.kindCount) {
                    itemView.findViewById<RecyclerView>(R.id.rvKinds).visible()
                    // The isSelect flags given here are reset by the selection pass after the
                    // branches. With kindCount 3 and orderField 2 that pass picks index 2 - 5 + 3
                    // = 0, the vCPU chip, so orderField 0 to 4 means app, host, vCPU, storage and
                    // memory in every set. A value outside a set's range leaves no chip selected.
                    itemView.findViewById<RecyclerView>(R.id.rvKinds).adapter = OrderTypeAdapter().apply {
                        setData(
                            arrayListOf(
                                NormalModel(name = "vCPU", isSelect = true),
                                NormalModel(name = "存储", isSelect = false),
                                NormalModel(name = "内存", isSelect = false),
                            ), autoAnalysResponse
                        )
                    }

                } else if (4 == autoAnalysResponse.kindCount) {
                    itemView.findViewById<RecyclerView>(R.id.rvKinds).visible()
                    // For example, kindCount 4 with orderField 1 gives index 1 - 5 + 4 = 0, the
                    // 云主机 chip.
                    itemView.findViewById<RecyclerView>(R.id.rvKinds).adapter = OrderTypeAdapter().apply {
                        setData(
                            arrayListOf(
                                NormalModel(name = "云主机", isSelect = true),
                                NormalModel(name = "vCPU", isSelect = false),
                                NormalModel(name = "存储", isSelect = false),
                                NormalModel(name = "内存", isSelect = false),
                            ), autoAnalysResponse
                        )
                    }

                } else if (5 == autoAnalysResponse.kindCount) {
                    itemView.findViewById<RecyclerView>(R.id.rvKinds).visible()
                    // For example, kindCount 5 with orderField 0 gives index 0 - 5 + 5 = 0, the
                    // 上云应用 chip.
                    itemView.findViewById<RecyclerView>(R.id.rvKinds).adapter = OrderTypeAdapter().apply {
                        setData(
                            arrayListOf(
                                NormalModel(name = "上云应用", isSelect = true),
                                NormalModel(name = "云主机", isSelect = false),
                                NormalModel(name = "vCPU", isSelect = false),
                                NormalModel(name = "存储", isSelect = false),
                                NormalModel(name = "内存", isSelect = false),
                            ), autoAnalysResponse
                        )
                    }

                }
                // Every bind builds the chips, since a recycled or new holder may hold another
                // title's or none. The chips end with 内存 (orderField 4) whatever their count.
                (itemView.findViewById<RecyclerView>(R.id.rvKinds).adapter as? OrderTypeAdapter)?.mList?.forEachIndexed { index, kind ->
                    kind.isSelect = index == autoAnalysResponse.orderField - 5 + autoAnalysResponse.kindCount
                }
                // The white background is drawn by a separate view, not by the item root.
                if (autoAnalysResponse.showBackground) {
                    itemView.findViewById<View>(R.id.viewBg).visible()
                    itemView.findViewById<View>(R.id.viewBg).setBackgroundColor(Color.WHITE)
                } else {
                    itemView.findViewById<View>(R.id.viewBg).gone()
                }
                // Navigate according to the level this section belongs to
                itemView.findViewById<View>(R.id.clickViewMore).click {
                    // Any other level makes the click do nothing. The listener is replaced on each
                    // type-0 bind, so it reads the title data of the latest one.
                    when {
                        autoAnalysResponse.level == "department" -> {
                            ARouter.getInstance().build("/ywhjzb/yunying/resourceList/ResourceListActivity").withString("level", "department").navigation()
                        }
                        autoAnalysResponse.level == "application" -> {
                            // The application level also passes departmentName as deptName.
                            ARouter.getInstance().build("/ywhjzb/yunying/resourceList/ResourceListActivity").withString("level", "application").withString("deptName", autoAnalysResponse.departmentName).navigation()
                        }
                        autoAnalysResponse.level == "host" -> {
                            // The host level opens a different screen and passes both the
                            // department and the application name.
                            ARouter.getInstance().build("/ywhjzb/yunying/resourceList/HostListActivity").withString("deptName", autoAnalysResponse.departmentName).withString("applicationName", autoAnalysResponse.applicationName).navigation()
                        }
                        autoAnalysResponse.level == "info" -> {
                            // The info level opens no screen; it only posts ChangeMainActivityTab
                            // on the bus.
                            LiveEventBus.get<Any>("ChangeMainActivityTab").post(true)
                        }
                        autoAnalysResponse.level == "report" -> {
                            ARouter.getInstance().build("/ywhjzb/report/CreateReportTemplateActivity").navigation()
                        }
                    }
                }
            }
        }

    }
}
