/*
 * Shows a list of strings as single-text rows and reports the tapped string to listener. setData
 * replaces the list, addData appends to it and clearData empties it, each followed by a full
 * refresh.
 */
package com.huawei.ywhjzb.accountRequest.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R

class OptionAdapter : RecyclerView.Adapter<SimpleTextHolder>() {
    private var mList: List<String>? = null

    var listener: ((String?) -> Unit)? = null

    fun setData(data: List<String>?) {
        mList = data
        notifyDataSetChanged()
    }

    /**
     * 加载数据
     */
    fun addData(data: List<String>?) {
        // Builds a new list from the current items plus data, e.g. [a, b] plus [c] gives [a, b,
        // c]; a null data leaves the list and the view unchanged.
        val cacheList = mutableListOf<String>()
        mList?.let { cacheList.addAll(it) }
        if (data != null) {
            cacheList.addAll(data)
            mList = cacheList.toList()
            notifyDataSetChanged()
        }
    }

    fun clearData() {
        mList = null
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleTextHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_simple_textview, parent, false)
        val holder = SimpleTextHolder(itemView)
        holder.itemView.setOnClickListener {
            // layoutPosition can be -1 or out of range after a data change, so such clicks are
            // dropped; with no list at all, the listener receives null.
            val position = holder.layoutPosition
            mList?.let { if (position !in it.indices) return@setOnClickListener }
            (mList?.get(position))?.let {
                listener?.invoke(it)
            } ?: run {
                listener?.invoke(null)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holderDetail: SimpleTextHolder, position: Int) {
        holderDetail.bindData(mList?.get(position))
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }
}
