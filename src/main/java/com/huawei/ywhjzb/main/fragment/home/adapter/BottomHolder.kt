/*
 * Footer row of the resource detail list. bindData ignores its data, so only the layout shows.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import com.huawei.ywhjzb.main.fragment.home.model.DetailBeansData

/***
 * 资源详情底部
 */
class BottomHolder(itemView: View) : DetailBaseHolder(itemView) {

    override fun bindData(data: DetailBeansData?) {}
}
