/*
 * Sealed base for the home list row holders, each filling its view from one nullable AllBeansData.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData

sealed class AllBaseHolder(itemView :View): RecyclerView.ViewHolder(itemView){
    abstract fun bindData(data:AllBeansData?)
}
