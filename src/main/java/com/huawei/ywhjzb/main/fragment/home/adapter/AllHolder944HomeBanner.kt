/*
 * Fills a type-944 home list item that has two panels ("等保" and "密评"), each with a score text, an
 * ArcProgress arc and a conclusion badge, and makes each panel open a web page through ARouter.
 * bindData always sets the click handlers first, then fills the panels only when type is 944 and
 * sytjData is present. A score counts as present when it is non-null, not empty and not "--". That
 * one test decides both which page a tap opens and whether a panel shows the arc with a colored
 * conclusion or a full neutral arc with the placeholder view.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import com.huawei.ywhjzb.BuildConfig
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.invisible
import com.common.ext.visible
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData
import com.huawei.ywhjzb.widgets.ArcProgress

class AllHolder944HomeBanner(itemView: View) : AllBaseHolder(itemView){

    /**
     * If data is null, both taps go to the fallback pages and no view content is changed, so the
     * views keep whatever an earlier bind or the layout set.
     */
    override fun bindData(data: AllBeansData?) {

        //等保测评视图
        itemView.findViewById<View>(R.id.viewDengBao).click {
            // The condition runs when the panel is tapped, reading sytjData from the data captured
            // by this bind. The `!!` is reached only after the null test earlier in the same &&
            // chain has passed.
            if(data?.sytjData?.dengBaoScole!=null && ""!=data.sytjData!!.dengBaoScole && "--"!=data.sytjData!!.dengBaoScole){
                // With a score, the conclusion explanation page opens. Its URL is
                // BuildConfig.SERVER followed by a hash route, and "RemoteUrl" tells
                // WebViewActivity to load it as a remote address.
                ARouter.getInstance().
                build("/ywhjzb/utils/WebViewActivity")
                    .withString("title", "等保测评结论说明")
                    .withString("kind", "RemoteUrl")
                    .withString("content", "${BuildConfig.SERVER}safetyPage/index.html#/evaluation-conclusion")
                    .navigation()
            }else{
                // Without a usable score, the general compliance page opens instead.
                ARouter.getInstance().
                build("/ywhjzb/utils/WebViewActivity")
                    .withString("title", "等保合规")
                    .withString("kind", "RemoteUrl")
                    .withString("content", "${BuildConfig.SERVER}safetyPage/index.html#/wait-protection")
                    .navigation()
            }
        }


        //密评视图
        itemView.findViewById<View>(R.id.viewMiPing).click {
            // Same rule as the 等保 panel, applied to pwdScole.
            if(data?.sytjData?.pwdScole!=null && ""!=data.sytjData!!.pwdScole && "--"!=data.sytjData!!.pwdScole){
                ARouter.getInstance().
                build("/ywhjzb/utils/WebViewActivity")
                    .withString("title", "商用密码应用安全性评估结果说明")
                    .withString("kind", "RemoteUrl")
                    .withString("content", "${BuildConfig.SERVER}safetyPage/index.html#/password-assessment")
                    .navigation()
            }else{
                // No usable pwdScole, so the page for an unassessed state opens.
                ARouter.getInstance().
                build("/ywhjzb/utils/WebViewActivity")
                    .withString("title", "商用密码应用安全性评估")
                    .withString("kind", "RemoteUrl")
                    .withString("content", "${BuildConfig.SERVER}safetyPage/index.html#/no-password-assessment")
                    .navigation()
            }
        }


        // Both conditions must hold before any text, arc or visibility is touched. For any other
        // type, or a null sytjData, the panels are left as they were.
        if(data?.type==944 && data?.sytjData!=null) {

            //等保评测数据绑定
            val dbScore = data?.sytjData?.dengBaoScole
            // The raw score is shown before it is checked, so "--" or an empty string appears
            // exactly as received.
            itemView.findViewById<TextView>(R.id.tvDengBaoScore).setText(dbScore);
            if(dbScore!=null && ""!=dbScore && "--"!=dbScore){
                itemView.findViewById<View>(R.id.tvDengBaoNull).gone()
                itemView.findViewById<TextView>(R.id.tvDengBaoResult).visible()
                // The string is parsed as a float and truncated, so "87.6" becomes 87.6f and then
                // a progress of 87.
                itemView.findViewById<ArcProgress>(R.id.apDengBao).setProgress(dbScore.toFloat().toInt())
                val dbConclusion = data?.sytjData?.dengBaoConclusion
                itemView.findViewById<TextView>(R.id.tvDengBaoResult).setText(dbConclusion)
                // There is no else branch. A conclusion other than these four leaves the text
                // color, arc color and badge background from the previous bind or the layout.
                when(dbConclusion){
                   "优" -> {
                       itemView.findViewById<TextView>(R.id.tvDengBaoResult).setTextColor(Color.parseColor("#50D4AB"))
                       itemView.findViewById<ArcProgress>(R.id.apDengBao).setProgressColor(Color.parseColor("#50D4AB"))
                       itemView.findViewById<TextView>(R.id.tvDengBaoResult).setBackgroundResource(R.drawable.shape_home_aqpf_result_wu_feng_xian)
                   }
                   "良" -> {
                       itemView.findViewById<TextView>(R.id.tvDengBaoResult).setTextColor(Color.parseColor("#C5F2A7"))
                       itemView.findViewById<ArcProgress>(R.id.apDengBao).setProgressColor(Color.parseColor("#C5F2A7"))
                       itemView.findViewById<TextView>(R.id.tvDengBaoResult).setBackgroundResource(R.drawable.shape_home_aqpf_result_di_wei)
                   }
                    "中" ->{
                        itemView.findViewById<TextView>(R.id.tvDengBaoResult).setTextColor(Color.parseColor("#FAC20A"))
                        itemView.findViewById<ArcProgress>(R.id.apDengBao).setProgressColor(Color.parseColor("#FAC20A"))
                        itemView.findViewById<TextView>(R.id.tvDengBaoResult).setBackgroundResource(R.drawable.shape_home_aqpf_result_zhong_wei)
                    }
                    "差" ->{
                        itemView.findViewById<TextView>(R.id.tvDengBaoResult).setTextColor(Color.parseColor("#F66F6A"))
                        itemView.findViewById<ArcProgress>(R.id.apDengBao).setProgressColor(Color.parseColor("#F66F6A"))
                        itemView.findViewById<TextView>(R.id.tvDengBaoResult).setBackgroundResource(R.drawable.shape_home_aqpf_result_zhi_ming)
                    }
                }

            }else{
                // A missing score draws a full arc (100) in a fixed neutral color, so the ring is
                // still visible.
                itemView.findViewById<ArcProgress>(R.id.apDengBao).setProgress(100)
                itemView.findViewById<ArcProgress>(R.id.apDengBao).setProgressColor(Color.parseColor("#d7d4d4"))
                itemView.findViewById<View>(R.id.tvDengBaoNull).visible()
                // invisible rather than gone keeps the badge's space in the layout, so the
                // placeholder does not shift the other views.
                itemView.findViewById<TextView>(R.id.tvDengBaoResult).invisible()

            }

            //密评评测数据绑定
            val miPingScore = data?.sytjData?.pwdScole
            itemView.findViewById<TextView>(R.id.tvMiPingScore).setText(miPingScore);
            if(miPingScore!=null && ""!=miPingScore && "--"!=miPingScore){
                itemView.findViewById<View>(R.id.tvMiPingNull).gone()
                itemView.findViewById<TextView>(R.id.tvMiPingResult).visible()
                // The arc progress is set here, before the conclusion is checked, so it stays at
                // the score value in every branch below.
                itemView.findViewById<ArcProgress>(R.id.apMiPing).setProgress(miPingScore.toFloat().toInt())
                val miPingConclusion = data?.sytjData?.pwdConclusion
                itemView.findViewById<TextView>(R.id.tvMiPingResult).setText(miPingConclusion)
                //设置进度条和背景
                if(miPingConclusion=="符合"){
                    itemView.findViewById<TextView>(R.id.tvMiPingResult).setTextColor(Color.parseColor("#50d4ab"))
                    itemView.findViewById<ArcProgress>(R.id.apMiPing).setProgressColor(Color.parseColor("#50d4ab"))
                    itemView.findViewById<TextView>(R.id.tvMiPingResult).setBackgroundResource(R.drawable.shape_home_aqpf_result_wu_feng_xian)
                }else if(miPingConclusion=="基本符合"){
                    itemView.findViewById<TextView>(R.id.tvMiPingResult).setTextColor(Color.parseColor("#a6dd82"))
                    itemView.findViewById<ArcProgress>(R.id.apMiPing).setProgressColor(Color.parseColor("#a6dd82"))
                    itemView.findViewById<TextView>(R.id.tvMiPingResult).setBackgroundResource(R.drawable.shape_home_aqpf_result_zhong_wei)
                }else if(miPingConclusion=="不符合"){
                    itemView.findViewById<TextView>(R.id.tvMiPingResult).setTextColor(Color.parseColor("#f66f6a"))
                    itemView.findViewById<ArcProgress>(R.id.apMiPing).setProgressColor(Color.parseColor("#f66f6a"))
                    itemView.findViewById<TextView>(R.id.tvMiPingResult).setBackgroundResource(R.drawable.shape_home_aqpf_result_di_wei)
                }else if(miPingConclusion!=null && ""!=miPingConclusion){
                    itemView.findViewById<TextView>(R.id.tvMiPingResult).setTextColor(Color.parseColor("#c1c1c1"))
                    itemView.findViewById<ArcProgress>(R.id.apMiPing).setProgressColor(Color.parseColor("#c1c1c1"))
                    itemView.findViewById<TextView>(R.id.tvMiPingResult).setBackgroundResource(R.drawable.shape_home_aqpf_result_wu_feng_xian)
                }else{
                    //分数值
                    itemView.findViewById<TextView>(R.id.tvMiPingScore).setText("--")

                    //结论
                    itemView.findViewById<TextView>(R.id.tvMiPingResult).setText("未评估")
                    // A null or empty conclusion replaces the score shown with "--" and the badge
                    // text with "未评估". The badge background is not set here, so it keeps its
                    // earlier one.
                    itemView.findViewById<TextView>(R.id.tvMiPingResult).setTextColor(Color.parseColor("#c1c1c1"))
                    itemView.findViewById<ArcProgress>(R.id.apMiPing).setProgressColor(Color.parseColor("#c1c1c1"))
                }

            }else{
                // This mirrors the 等保 fallback: a full neutral arc, the placeholder shown, and the
                // badge hidden while keeping its space.
                itemView.findViewById<ArcProgress>(R.id.apMiPing).setProgress(100)
                itemView.findViewById<ArcProgress>(R.id.apMiPing).setProgressColor(Color.parseColor("#d7d4d4"))
                itemView.findViewById<View>(R.id.tvMiPingNull).visible()
                itemView.findViewById<TextView>(R.id.tvMiPingResult).invisible()
            }



        }


    }

}
