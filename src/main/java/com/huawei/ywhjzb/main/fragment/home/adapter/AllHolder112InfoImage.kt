/*
 * Binds an image news row of type 112. It sets a white background, loads the first picture URL
 * into ivImage with 6 dp rounded corners, and fills the title and a source line.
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

class AllHolder112InfoImage(itemView: View) : AllBaseHolder(itemView) {

    override fun bindData(data: AllBeansData?) {
        itemView.run {
            setBackgroundColor(Color.WHITE)
            if (data == null)
                return
            // Null data, a type other than 112, or a null infoData leaves the image and text views
            // as an earlier bind set them.
            if (data.type == 112) {
                val infoData = data.infoData
                if (infoData == null)
                    return
                val ivImage = findViewById<ImageView>(R.id.ivImage)
                ivImage.loadUrl(
                    ivImage.context,
                    infoData.PICTURES_URL0,
                    radius = 6.dp2px()
                )
                findViewById<TextView>(R.id.tvTitle).text = infoData.TITLE
                // SOURCE and PUBLISH_TIME are joined by three spaces into one line.
                findViewById<TextView>(R.id.tvSource).text = "${infoData.SOURCE}   ${infoData.PUBLISH_TIME}"
            }
        }
    }

}
