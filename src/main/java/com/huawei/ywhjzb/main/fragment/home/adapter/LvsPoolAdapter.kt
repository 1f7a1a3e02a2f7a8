/*
 * Holds an optional, keyword-filtered list of LvsPoolBean and binds each item to an LvsPoolHolder,
 * numbering rows from 1. setData replaces the list and redraws every row.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.LvsPoolBean

class LvsPoolAdapter : RecyclerView.Adapter<LvsPoolHolder>() {
    private var mList: List<LvsPoolBean>? = null

    fun setData(
        data: List<LvsPoolBean>?,
        keyword: String? = null
    ) {
        // A null or empty keyword keeps the list as given. Otherwise only beans whose toString
        // contains the keyword (case-sensitive) remain, and a null list becomes empty.
        mList = if (keyword.isNullOrEmpty()) {
            data
        } else {
            (data?.filter { it.toString().contains(keyword) } ?: emptyList()).toList()
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LvsPoolHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ywhjzb_item_lvs_listener_item, parent, false)
        return LvsPoolHolder(view)
    }

    override fun onBindViewHolder(holderDetail: LvsPoolHolder, position: Int) {
        holderDetail.bindData(position + 1, mList?.get(position))
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

}
