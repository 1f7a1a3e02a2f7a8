/*
 * Fills one image row with the bean's name, image type and OS version, one per text view; a null
 * bean leaves all three texts empty.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.ImageDetailBean

class ServerImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindData(data: ImageDetailBean?) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = data?.imageName
        itemView.findViewById<TextView>(R.id.tvImageType).text = data?.imageType
        itemView.findViewById<TextView>(R.id.tvOSVersion).text = data?.osVersion
    }
}
