/*
 * Fills one row from a ZiXunListBean with the title, publish time and label, then an image. A
 * non-empty VIDEO_URL takes priority: it is loaded with 8dp rounded corners and the video icon is
 * shown. Otherwise the icon is hidden and PICTURES_URL0 is loaded the same way. If that is also
 * empty, the image view is hidden.
 */
package com.huawei.ywhjzb.message.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.ext.dp2px
import com.common.ext.gone
import com.common.ext.loadUrl
import com.common.ext.visible
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.ZiXunListBean

class FavoritiesHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Every branch sets the visibility of both image views, because a recycled holder may still
     * show the state of a previous row.
     */
    fun bindData(data: ZiXunListBean?) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = data?.TITLE
        itemView.findViewById<TextView>(R.id.tvTime).text = data?.PUBLISH_TIME
        itemView.findViewById<TextView>(R.id.tvLabel).text = data?.LABEL

        // TextUtils.isEmpty treats null and "" alike, so a null bean or a missing video URL falls
        // through to the picture branch.
        if (!TextUtils.isEmpty(data?.VIDEO_URL)) {
            itemView.findViewById<ImageView>(R.id.ivImage).loadUrl(
                itemView.findViewById<ImageView>(R.id.ivImage).context,
                data?.VIDEO_URL,
                radius = 8.dp2px()
            )
            itemView.findViewById<ImageView>(R.id.ivImage).visible()
            itemView.findViewById<ImageView>(R.id.ivVideo).visible()
        } else {
            itemView.findViewById<ImageView>(R.id.ivVideo).gone()
            if (!TextUtils.isEmpty(data?.PICTURES_URL0)) {
                itemView.findViewById<ImageView>(R.id.ivImage).loadUrl(
                    itemView.findViewById<ImageView>(R.id.ivImage).context,
                    data?.PICTURES_URL0,
                    radius = 8.dp2px()
                )
                itemView.findViewById<ImageView>(R.id.ivImage).visible()
            } else {
                itemView.findViewById<ImageView>(R.id.ivImage).gone()
            }

        }

    }

}
