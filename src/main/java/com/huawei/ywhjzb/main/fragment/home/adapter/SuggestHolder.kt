/*
 * Binds one NoticeItemData into a RecyclerView row by showing or hiding the image, filling in the
 * title, name and formatted time, and choosing the row background by position. Each branch sets
 * its view in both directions, so a recycled row never keeps state from an earlier item.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.common.ext.dp2px
import com.common.ext.gone
import com.common.ext.loadUrl
import com.common.ext.visible
import com.common.utils.DateUtil
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.tabAndPager.model.NoticeItemData

class SuggestHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(data: NoticeItemData?,position:Int) {
     // A null item, or a null or empty image0, hides the image view.
     if(TextUtils.isEmpty(data?.image0)){
         itemView.findViewById<ImageView>(R.id.ivImage).gone()
     }else{
         itemView.findViewById<ImageView>(R.id.ivImage).visible()
         itemView.findViewById<ImageView>(R.id.ivImage).loadUrl(itemView.findViewById<ImageView>(R.id.ivImage).context,data?.image0,radius = 5.dp2px())
     }
      itemView.findViewById<TextView>(R.id.tvContent).text = data?.title
      itemView.findViewById<TextView>(R.id.tvKind).text = data?.name
      itemView.findViewById<TextView>(R.id.tvTime).text = data?.time?.let { DateUtil.getDayStringByStamp(it) }
     // Only the first row gets the other background shape.
     if(position ==0){
         itemView.setBackgroundResource(R.drawable.shape_radiu10_bottom)
     }else{
         itemView.setBackgroundResource(R.drawable.shape_radiu_all)
     }
    }
}
