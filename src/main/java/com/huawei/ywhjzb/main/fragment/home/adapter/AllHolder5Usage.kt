/*
 * Binds one type-5 home list row showing a resource's total, its allocation rate and its usage
 * rate, each rate with a bar sized to match. bindData skips rows of other types or rows without
 * usageData, then fills the texts. It picks the background and the bottom group visibility by
 * title. Finally it sizes each bar from a percent string such as "75%" against a width derived
 * from the screen width.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.common.ext.dp2px
import com.common.ext.gone
import com.common.ext.visible
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData

class AllHolder5Usage(itemView: View) : AllBaseHolder(itemView) {
    override fun bindData(data: AllBeansData?) {
        // Holders may receive any row; an early return leaves the view as it was for non-5 rows.
        if (data?.type != 5) return
        val usageData = data.usageData ?: return
        itemView.findViewById<TextView>(R.id.tvTitle).text = usageData.title
        itemView.findViewById<TextView>(R.id.tvCount).text = usageData.totalCount
        itemView.findViewById<TextView>(R.id.tvUnit).text = usageData.unit
        // Titles other than these three leave the background and bottomGroup as a recycled view
        // last had them.
        when (usageData.title) {
            "内存" -> {
                // The "内存" row gets a plain white background and shows bottomGroup.
                itemView.findViewById<View>(R.id.viewArea).setBackgroundColor(Color.WHITE)
                itemView.findViewById<Group>(R.id.bottomGroup).visible()
            }

            "存储" -> {
                // The "存储" row gets the bottom-rounded shape and hides bottomGroup.
                itemView.findViewById<View>(R.id.viewArea)
                    .setBackgroundResource(R.drawable.shape_radiu_bottom)
                itemView.findViewById<Group>(R.id.bottomGroup).gone()
            }

            "vCPU" -> {
                // The "vCPU" row gets the top-rounded shape and shows bottomGroup.
                itemView.findViewById<View>(R.id.viewArea)
                    .setBackgroundResource(R.drawable.shape_radiu_top)
                itemView.findViewById<Group>(R.id.bottomGroup).visible()
            }
        }
        itemView.findViewById<TextView>(R.id.tvFpl).text = usageData.assignRate
        itemView.findViewById<TextView>(R.id.tvSyl).text = usageData.usedRate
        itemView.findViewById<TextView>(R.id.tvYfpCount).text = usageData.assignCount
        itemView.findViewById<TextView>(R.id.tvYsyCount).text = usageData.usedCount
        //fpl 分配率 syl使用率 总的进度条宽度
        //screenWidth - dp2px(54 + 32 + 32 + 50 + 6 )
        val lpTotalWidth = BaseApplication.screenWidth - dp2px(174)
        //分配率占比
        try {
            //当分配率超过100 按照100算 小于100 按照分配率算 需要把%去掉
            // 分配率 截取最后一位 转double 当分配率超过100取100
            val fplPer = 100.0.coerceAtMost(100.0.coerceAtMost(
                usageData.assignRate.substring(
                    0,
                    usageData.assignRate.length - 1
                ).toDouble()
            ))
            // Example: with lpTotalWidth 800 px and assignRate "75%", dropping the last character
            // gives 75.0, capped at 100, so 800 * 75 / 100 = 600 px; "120%" caps to 100 and fills
            // the full width.
            val fplWidth = (lpTotalWidth * fplPer / 100).toInt()
            // Widths at or below 4dp are raised to 4dp, so 0% or a negative parsed rate still
            // draws a short positive bar.
            itemView.findViewById<View>(R.id.viewYfpProgress).layoutParams.width =
               if (fplWidth <= dp2px(4)) dp2px(4) else fplWidth
        } catch (e: Exception) {
                // Reached when the rate is empty (substring end becomes -1) or not numeric after
                // the last character is removed; the bar then falls back to 4dp.
                e.printStackTrace()
                itemView.findViewById<View>(R.id.viewYfpProgress).layoutParams.width =
                    dp2px(4)
        }
        //使用率占比 默认是4个点
        try {
            //当使用率超过100 按照100算 小于100 按照使用率算 需要把%去掉
            // 使用率 截取最后一位 转double 当使用率超过100取100
            val fplPer = 100.0.coerceAtMost(100.0.coerceAtMost(
                usageData.usedRate.substring(
                    0,
                    usageData.usedRate.length - 1
                ).toDouble()
            ))
            // Same clamp and scale as the allocation bar, applied to usedRate.
            val fplWidth = (lpTotalWidth * fplPer / 100).toInt()
            itemView.findViewById<View>(R.id.viewYsyProgress).layoutParams.width =
                if (fplWidth <= dp2px(4)) dp2px(4) else fplWidth
        } catch (e: Exception) {
            // Same 4dp fallback when usedRate cannot be parsed.
            e.printStackTrace()
            itemView.findViewById<View>(R.id.viewYsyProgress).layoutParams.width =
                dp2px(4)
        }
    }
}
