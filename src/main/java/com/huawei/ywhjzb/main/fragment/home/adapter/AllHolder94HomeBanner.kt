/*
 * Binds the home-page banner item of type 94 from its sytjData, which has three parts:
 * securityRating, dengBaoScole with dengBaoConclusion, and pwdScole with pwdConclusion. Each bind
 * first attaches three tap handlers that open in-app web pages through ARouter. For the dengBao
 * and pwd parts, the page depends on whether a score is present. Then, only for type 94, the bind
 * fills the texts, arcs and colours. A value counts as present when it is not null, not "" and not
 * "--", and this one test drives both the tap routing and the display. The present and absent
 * branches set visibility both ways, because a reused item view keeps whatever the previous bind
 * left.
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

/**
 * Item holder whose bindData rebuilds the whole banner from one AllBeansData on every bind.
 */
class AllHolder94HomeBanner(itemView: View) : AllBaseHolder(itemView) {
    /**
     * With null data only the tap handlers are attached. Their null-safe checks then fail, so a
     * tap on viewDbhgxt opens wait-protection and a tap on clickViewMore opens
     * no-password-assessment.
     */
    override fun bindData(data: AllBeansData?) {
        itemView.findViewById<View>(R.id.viewAqpf).click {
            // Opens the scoring-instructions page whatever the rating. Every route in this method
            // passes a title, kind "RemoteUrl" and a URL built from BuildConfig.SERVER plus a
            // fragment path.
            ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
                .withString("title", "安全评分说明")
                .withString("kind", "RemoteUrl")
                .withString("content", "${BuildConfig.SERVER}safetyPage/index.html#/scoring-instructions")
                .navigation()
        }
        itemView.findViewById<View>(R.id.viewDbhgxt).click {
            // The handler reads data when tapped, not when bound. A present dengBaoScole such as
            // "72" opens evaluation-conclusion, while null, "" or "--" opens wait-protection.
            // Writing data.sytjData without ?. compiles because a non-null chain result implies
            // data is non-null.
            if (data?.sytjData?.dengBaoScole!=null&&""!= data.sytjData?.dengBaoScole&&"--"!=data.sytjData?.dengBaoScole){
                ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
                    .withString("title", "等保测评结论说明")
                    .withString("kind", "RemoteUrl")
                    .withString("content", "${BuildConfig.SERVER}safetyPage/index.html#/evaluation-conclusion")
                    .navigation()
            }else{
                ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
                    .withString("title", "等保合规")
                    .withString("kind", "RemoteUrl")
                    .withString("content", "${BuildConfig.SERVER}safetyPage/index.html#/wait-protection")
                    .navigation()
            }
        }
        itemView.findViewById<View>(R.id.clickViewMore).click {
            // The page is chosen by pwdScole, not by pwdConclusion, which drives the colours
            // further down. So pwdScole "--" opens no-password-assessment even while a conclusion
            // such as "符合" is shown.
            if (data?.sytjData?.pwdScole!=null&&""!= data.sytjData?.pwdScole&&"--"!=data.sytjData?.pwdScole){
                ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
                    .withString("title", "商用密码应用安全性评估结果说明")
                    .withString("kind", "RemoteUrl")
                    .withString("content", "${BuildConfig.SERVER}safetyPage/index.html#/password-assessment")
                    .navigation()
            }else{
                ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
                    .withString("title", "商用密码应用安全性评估")
                    .withString("kind", "RemoteUrl")
                    .withString("content", "${BuildConfig.SERVER}safetyPage/index.html#/no-password-assessment")
                    .navigation()
            }
        }
        // Items of any other type get only the tap handlers, and their texts and arcs stay as the
        // previous bind left them.
        data?.let { dataBean ->
            if (dataBean.type == 94) {
                // When sytjData is null nothing below runs, so all three parts keep the previous
                // bind's content.
                dataBean.sytjData?.let { sytjData ->
                    sytjData.securityRating.let {
                        // The let is called without ?., so it also runs for a null rating and
                        // writes null as the score text before the presence check below.
                        itemView.findViewById<TextView>(R.id.tvAqpfScore).text=it
                        if (null != sytjData.securityRating && "" !=sytjData.securityRating && "--" !=sytjData.securityRating) {
                            // viewAqpf is made non-clickable when a rating is shown and clickable
                            // again in the absent branch. Both sides set it because the view is
                            // reused across binds.
                            itemView.findViewById<View>(R.id.viewAqpf).isClickable = false
                            // The hint is made gone when a value exists. In the absent branch the
                            // result label is made invisible rather than gone, so it keeps its
                            // layout space.
                            itemView.findViewById<View>(R.id.tvAqpfNull).gone()
                            itemView.findViewById<TextView>(R.id.tvAqpfResult).visible()
                            try {
                                // Decimals are truncated here: "85.5" draws an arc of 85. A
                                // non-numeric rating throws and neither the arc nor the label is
                                // updated for this bind.
                                itemView.findViewById<ArcProgress>(R.id.apAqpf).progress =sytjData.securityRating.toFloat().toInt()
                                // The rating is truncated before matching, so the gaps between
                                // ranges (19 to 20 and so on) are never hit, and a negative rating
                                // matches no branch. Example: "45" gives 中危 in #FAC20A.
                                when (sytjData.securityRating.toFloat().toInt().toFloat()) {
                                    in 0f..19f -> {
                                        // Each band sets the same four things: label text, label
                                        // colour, arc colour and label background. A new band must
                                        // set all four, or a reused view keeps the previous band's
                                        // styling.
                                        itemView.findViewById<TextView>(R.id.tvAqpfResult).text="致命"
                                        itemView.findViewById<TextView>(R.id.tvAqpfResult).setTextColor(Color.parseColor("#F66F6A"))
                                        itemView.findViewById<ArcProgress>(R.id.apAqpf).progressColor= Color.parseColor("#F66F6A")
                                        itemView.findViewById<TextView>(R.id.tvAqpfResult).setBackgroundResource(R.drawable.shape_home_aqpf_result_zhi_ming)
                                    }
                                    in 20f..39f -> {
                                        itemView.findViewById<TextView>(R.id.tvAqpfResult).text="高危"
                                        itemView.findViewById<TextView>(R.id.tvAqpfResult).setTextColor(Color.parseColor("#FA9841"))
                                        itemView.findViewById<ArcProgress>(R.id.apAqpf).progressColor= Color.parseColor("#FA9841")
                                        itemView.findViewById<TextView>(R.id.tvAqpfResult).setBackgroundResource(R.drawable.shape_home_aqpf_result_gao_wei)
                                    }
                                    in 40f..59f -> {
                                        itemView.findViewById<TextView>(R.id.tvAqpfResult).text="中危"
                                        itemView.findViewById<TextView>(R.id.tvAqpfResult).setTextColor(Color.parseColor("#FAC20A"))
                                        itemView.findViewById<ArcProgress>(R.id.apAqpf).progressColor= Color.parseColor("#FAC20A")
                                        itemView.findViewById<TextView>(R.id.tvAqpfResult).setBackgroundResource(R.drawable.shape_home_aqpf_result_zhong_wei)
                                    }
                                    in 60f..79f -> {
                                        itemView.findViewById<TextView>(R.id.tvAqpfResult).text="低危"
                                        itemView.findViewById<TextView>(R.id.tvAqpfResult).setTextColor(Color.parseColor("#C5F2A7"))
                                        itemView.findViewById<ArcProgress>(R.id.apAqpf).progressColor= Color.parseColor("#C5F2A7")
                                        itemView.findViewById<TextView>(R.id.tvAqpfResult).setBackgroundResource(R.drawable.shape_home_aqpf_result_di_wei)
                                    }
                                    in 80f..99f -> {
                                        itemView.findViewById<TextView>(R.id.tvAqpfResult).text="提示"
                                        itemView.findViewById<TextView>(R.id.tvAqpfResult).setTextColor(Color.parseColor("#7693F5"))
                                        itemView.findViewById<ArcProgress>(R.id.apAqpf).progressColor= Color.parseColor("#7693F5")
                                        itemView.findViewById<TextView>(R.id.tvAqpfResult).setBackgroundResource(R.drawable.shape_home_aqpf_result_ti_shi)
                                    }
                                    in 100f..Float.MAX_VALUE -> {
                                        // This band is open at the top, so a rating of "150" shows
                                        // 无风险 while the arc is still given 150.
                                        itemView.findViewById<TextView>(R.id.tvAqpfResult).text="无风险"
                                        itemView.findViewById<TextView>(R.id.tvAqpfResult).setTextColor(Color.parseColor("#50D4AB"))
                                        itemView.findViewById<ArcProgress>(R.id.apAqpf).progressColor= Color.parseColor("#50D4AB")
                                        itemView.findViewById<TextView>(R.id.tvAqpfResult).setBackgroundResource(R.drawable.shape_home_aqpf_result_wu_feng_xian)
                                    }
                                }
                            }catch (e:Exception){
                              //非数字评分时不更新结果
                            }
                        }else{
                            // A missing rating is drawn as a full grey arc of 100, standing for no
                            // data rather than a score, with the hint shown and the result label
                            // hidden.
                            itemView.findViewById<ArcProgress>(R.id.apAqpf).progress= 100
                            itemView.findViewById<ArcProgress>(R.id.apAqpf).progressColor= Color.parseColor("#d7d4d4")
                            itemView.findViewById<View>(R.id.tvAqpfNull).visible()
                            itemView.findViewById<TextView>(R.id.tvAqpfResult).invisible()
                            itemView.findViewById<View>(R.id.viewAqpf).isClickable = true
                        }
                        sytjData.dengBaoScole.let {
                            // As for the rating, the raw dengBaoScole, null included, becomes the
                            // score text before the presence check.
                            itemView.findViewById<TextView>(R.id.tvDjcpjgScore).text=it
                            if (null != sytjData.dengBaoScole && "" !=sytjData.dengBaoScole && "--" !=sytjData.dengBaoScole) {
                                // This part has no clickability toggle, so viewDbhgxt stays
                                // tappable and routes by the check in its own handler.
                                itemView.findViewById<View>(R.id.tvDjcpjgNull).gone()
                                itemView.findViewById<TextView>(R.id.tvDjcpjgResult).visible()
                                // As for the rating above, decimals are truncated here: "85.5"
                                // draws an arc of 85.
                                itemView.findViewById<ArcProgress>(R.id.apDjcpjg).progress =sytjData.dengBaoScole.toFloat().toInt()
                                // The label text comes from dengBaoConclusion alone. A present
                                // score with a null conclusion still shows the arc but an empty
                                // label.
                                itemView.findViewById<TextView>(R.id.tvDjcpjgResult).text = sytjData.dengBaoConclusion
                                // Only the four listed conclusions restyle the label. Any other
                                // value leaves text colour, arc colour and background as the
                                // previous bind set them.
                                when (sytjData.dengBaoConclusion) {
                                    "优" -> {
                                        // These styles reuse the rating bands: 优 matches 无风险, 良
                                        // matches 低危, 中 matches 中危 and 差 matches 致命, with the same
                                        // colours and backgrounds.
                                        itemView.findViewById<TextView>(R.id.tvDjcpjgResult).setTextColor(Color.parseColor("#50D4AB"))
                                        itemView.findViewById<ArcProgress>(R.id.apDjcpjg).progressColor= Color.parseColor("#50D4AB")
                                        itemView.findViewById<TextView>(R.id.tvDjcpjgResult).setBackgroundResource(R.drawable.shape_home_aqpf_result_wu_feng_xian)
                                    }
                                    "中" -> {
                                        itemView.findViewById<TextView>(R.id.tvDjcpjgResult).setTextColor(Color.parseColor("#FAC20A"))
                                        itemView.findViewById<ArcProgress>(R.id.apDjcpjg).progressColor= Color.parseColor("#FAC20A")
                                        itemView.findViewById<TextView>(R.id.tvDjcpjgResult).setBackgroundResource(R.drawable.shape_home_aqpf_result_zhong_wei)
                                    }
                                    "差" -> {
                                        itemView.findViewById<TextView>(R.id.tvDjcpjgResult).setTextColor(Color.parseColor("#F66F6A"))
                                        itemView.findViewById<ArcProgress>(R.id.apDjcpjg).progressColor= Color.parseColor("#F66F6A")
                                        itemView.findViewById<TextView>(R.id.tvDjcpjgResult).setBackgroundResource(R.drawable.shape_home_aqpf_result_zhi_ming)
                                    }
                                    "良"-> {
                                        itemView.findViewById<TextView>(R.id.tvDjcpjgResult).setTextColor(Color.parseColor("#C5F2A7"))
                                        itemView.findViewById<ArcProgress>(R.id.apDjcpjg).progressColor= Color.parseColor("#C5F2A7")
                                        itemView.findViewById<TextView>(R.id.tvDjcpjgResult).setBackgroundResource(R.drawable.shape_home_aqpf_result_di_wei)
                                    }
                                }
                            }else{
                                // This is the same grey full-arc placeholder as for a missing
                                // rating, with the hint shown and the result label hidden.
                                itemView.findViewById<ArcProgress>(R.id.apDjcpjg).progress= 100
                                itemView.findViewById<ArcProgress>(R.id.apDjcpjg).progressColor= Color.parseColor("#d7d4d4")
                                itemView.findViewById<View>(R.id.tvDjcpjgNull).visible()
                                itemView.findViewById<TextView>(R.id.tvDjcpjgResult).invisible()
                            }
                        }
                        sytjData.pwdConclusion.let {
                            // This part has no arc. pwdScole goes to the first count and
                            // pwdConclusion to the second, and both are coloured by the conclusion
                            // alone.
                            itemView.findViewById<TextView>(R.id.tvYclaqsj1Count).text=sytjData.pwdScole
                            itemView.findViewById<TextView>(R.id.tvYclaqsj2Count).text=it
                            when(it){
                                "符合"->{
                                    // Each known conclusion colours both counts alike, so a score
                                    // of "--" next to "符合" is also shown in green.
                                    itemView.findViewById<TextView>(R.id.tvYclaqsj1Count).setTextColor(Color.parseColor("#50d4ab"))
                                    itemView.findViewById<TextView>(R.id.tvYclaqsj2Count).setTextColor(Color.parseColor("#50d4ab"))
                                }
                                "基本符合"->{
                                    itemView.findViewById<TextView>(R.id.tvYclaqsj1Count).setTextColor(Color.parseColor("#a6dd82"))
                                    itemView.findViewById<TextView>(R.id.tvYclaqsj2Count).setTextColor(Color.parseColor("#a6dd82"))
                                }
                                "不符合"->{
                                    itemView.findViewById<TextView>(R.id.tvYclaqsj1Count).setTextColor(Color.parseColor("#f66f6a"))
                                    itemView.findViewById<TextView>(R.id.tvYclaqsj2Count).setTextColor(Color.parseColor("#f66f6a"))
                                }
                                else->{
                                    // An unrecognised, non-empty conclusion is shown as it is, in
                                    // grey. Only null or "" is replaced by the "--" and 未评估
                                    // placeholders, which also overwrite pwdScole: conclusion ""
                                    // with pwdScole "80" shows "--".
                                    if (null != it && "" !=it){
                                        itemView.findViewById<TextView>(R.id.tvYclaqsj1Count).setTextColor(Color.parseColor("#c1c1c1"))
                                        itemView.findViewById<TextView>(R.id.tvYclaqsj2Count).setTextColor(Color.parseColor("#c1c1c1"))
                                    }else{
                                        itemView.findViewById<TextView>(R.id.tvYclaqsj1Count).text="--"
                                        itemView.findViewById<TextView>(R.id.tvYclaqsj2Count).text="未评估"
                                        itemView.findViewById<TextView>(R.id.tvYclaqsj1Count).setTextColor(Color.parseColor("#c1c1c1"))
                                        itemView.findViewById<TextView>(R.id.tvYclaqsj2Count).setTextColor(Color.parseColor("#c1c1c1"))
                                    }

                                }
                            }
                        }

                    }
                }
            }
        }
    }
}
