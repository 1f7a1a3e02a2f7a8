/*
 * Common parent of resource detail rows, so one adapter can bind every row type through bindData
 * with possibly null data.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.main.fragment.home.model.DetailBeansData

/***
 * 资源详情基类
 */
abstract class DetailBaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bindData(data: DetailBeansData?)
}
