/*
 * Binds a pinned news item: loads its first picture into the image view, then writes the title and
 * a line that joins source and publish time.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.common.ext.dp2px
import com.common.ext.loadUrl
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.ZiXunListBean

/**
 * 置顶类型的资讯
 */
class TopInfoHolder(itemView: View) : InfoHolder(itemView) {

    override fun bindData(data: ZiXunListBean?) {
        itemView.run {
            val ivImage = findViewById<ImageView>(R.id.ivImage)
            // The radius argument is dp2px(6), so the value passed scales with screen density
            // rather than being a fixed pixel count.
            ivImage.loadUrl(ivImage.context, data?.PICTURES_URL0, radius = dp2px(6))
            findViewById<TextView>(R.id.tvTitle).text = data?.TITLE
            // Source and publish time are separated by three spaces, as in the other news holders.
            findViewById<TextView>(R.id.tvSource).text = "${data?.SOURCE}   ${data?.PUBLISH_TIME}"
        }
    }
}
