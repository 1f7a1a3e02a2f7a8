/*
 * Shows an image banner in a list row when data of type 8 has a non-empty bannerData list. It sets
 * the indicator drawables, a page click handler, the pages built by BannerAdater and the loop
 * mode, then starts the banner; otherwise nothing is touched.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData
import com.huawei.ywhjzb.mvvm.model.BannerBean
import com.huawei.ywhjzb.widgets.MZBannerView

class AllHolder8Banner(itemView: View) : AllBaseHolder(itemView) {

    override fun bindData(data: AllBeansData?) {
        itemView.apply {
            data?.apply {
                if (type == 8) {
                    if (bannerData != null && bannerData.isNotEmpty()) {
                        val banner = findViewById<MZBannerView<BannerBean>>(R.id.banner)
                        banner.setIndicatorRes(R.drawable.ywhjzb_shape_indicator_normal, R.drawable.ywhjzb_shape_indicator_selected)
                        // pos indexes bannerData, and only pages with a non-empty linkUrl open the
                        // web view route with that URL as remote content.
                        banner.setBannerPageClickListener { _, pos ->
                            if (!TextUtils.isEmpty(bannerData[pos].linkUrl)){
                                ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity").withString("kind", "RemoteUrl").withString("content", bannerData[pos].linkUrl).navigation()
                            }
                        }
                        banner.setPages(bannerData) {
                            BannerAdater()
                        }
                        // Looping is on only with two or more pages, so a single banner does not
                        // cycle.
                        banner.setCanLoop(bannerData.size > 1)
                        banner.start()
                    }
                }
            }


        }
    }
}
