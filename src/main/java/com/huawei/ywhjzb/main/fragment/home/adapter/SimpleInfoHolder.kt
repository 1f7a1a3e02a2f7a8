/*
 * Binds a plain news item by writing its title and a source line into two text views of the shared
 * InfoHolder row.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import android.widget.TextView

import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.ZiXunListBean

/**
 * 普通类型的资讯
 */
class SimpleInfoHolder(itemView: View) : InfoHolder(itemView) {

    override fun bindData(data: ZiXunListBean?) {
        itemView.run {
            findViewById<TextView>(R.id.tvTitle).text = data?.TITLE
            // Source and publish time share one text view, separated by three spaces.
            findViewById<TextView>(R.id.tvSource).text = "${data?.SOURCE}   ${data?.PUBLISH_TIME}"
        }
    }
}
