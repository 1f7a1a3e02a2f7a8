/*
 * Fills an image-and-text news row from a ZiXunListBean, loading the first picture URL with
 * corners rounded by 6 dp.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.common.ext.dp2px
import com.common.ext.loadUrl
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.ZiXunListBean

class PictureInfoHolder(itemView: View): InfoHolder(itemView){
    override fun bindData(data: ZiXunListBean?) {
        val ivImage = itemView.findViewById<ImageView>(R.id.ivImage)
        ivImage.loadUrl(ivImage.context,data?.PICTURES_URL0,radius = dp2px(6))
        itemView.findViewById<TextView>(R.id.tvTitle).text = data?.TITLE
        // Source and time are joined by three spaces; a null bean or field appears as the text
        // null.
        itemView.findViewById<TextView>(R.id.tvSource).text = "${data?.SOURCE}   ${data?.PUBLISH_TIME}"

    }
}
