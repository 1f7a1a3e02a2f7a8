/*
 * Binds a video news row: it paints the item white, then, only for type 111 with non-null
 * infoData, loads VIDEO_URL into ivImage with 6 dp rounded corners and shows TITLE.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.common.ext.dp2px
import com.common.ext.loadUrl
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData

class AllHolder111InfoVideo(itemView: View) : AllBaseHolder(itemView) {

    override fun bindData(data: AllBeansData?) {
        itemView.run {
            // The background is set before the null and type checks, so an empty or mismatched
            // item is still painted white.
            setBackgroundColor(Color.WHITE)
            if (data == null)
                return
            if (data.type == 111) {
                val infoData = data.infoData
                if (infoData == null)
                    return
                val ivImage = findViewById<ImageView>(R.id.ivImage)
                ivImage.loadUrl(ivImage.context, infoData.VIDEO_URL, radius = 6.dp2px())
                findViewById<TextView>(R.id.tvTitle).text = infoData.TITLE
            }
        }
    }

}
