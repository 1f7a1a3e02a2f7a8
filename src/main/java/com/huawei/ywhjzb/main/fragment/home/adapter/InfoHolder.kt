/*
 * Common base for the feed's row holders, so the adapter can bind any layout through one bindData
 * call.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.mvvm.model.ZiXunListBean

sealed class InfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindData(data: ZiXunListBean?)
}
