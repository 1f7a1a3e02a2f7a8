/*
 * Shows a list of NoticeItemData rows and reports item taps through listener. setData replaces the
 * list and addData appends to it; both refresh the whole adapter. mList is read by
 * onBindViewHolder, getItemCount and the click handler.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.tabAndPager.model.NoticeItemData

class SuggestAdapter : RecyclerView.Adapter<SuggestHolder>() {
    private var mList: List<NoticeItemData>? = null
    fun setData(data: List<NoticeItemData>?) {
        mList = data
        notifyDataSetChanged()
    }

    /**
     * Builds a new list from the old one plus data; when data is null nothing is assigned or
     * refreshed.
     */
    fun addData(data: List<NoticeItemData>?) {
        val list = mutableListOf<NoticeItemData>()
        this.mList?.let { list.addAll(it) }
        data?.let {
            list.addAll(it)
            mList = list.toList()
            notifyDataSetChanged()
        }
    }

    /**
     * Only clears mList; no notify is sent here.
     */
    fun clearData() {
        mList = null
    }

    /**
     * pos 点击pos对应的item
     */
    var listener: ((NoticeItemData?, Int) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestHolder {
        val itemRoot =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_suggest, parent, false)
        val holderDetail = SuggestHolder(itemRoot)
        // The position is read from layoutPosition at click time, because the holder is reused for
        // different rows.
        itemRoot.setOnClickListener {
            val pos = holderDetail.layoutPosition
            listener?.invoke(mList?.get(pos), pos)
        }
        return holderDetail
    }

    override fun onBindViewHolder(holderDetail: SuggestHolder, position: Int) {
        holderDetail.bindData(mList?.get(position), position)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return mList?.size ?: 0
    }
}
