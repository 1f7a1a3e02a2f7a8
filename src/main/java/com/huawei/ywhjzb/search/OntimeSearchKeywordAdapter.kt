/*
 * Shows keyword suggestions in a list whose strings setData replaces, addData extends and
 * clearData drops, each followed by a full redraw. Row clicks report the text and position through
 * listener.
 */
package com.huawei.ywhjzb.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R

class OntimeSearchKeywordAdapter : RecyclerView.Adapter<OntimeSearchKeywordHolder>() {

    /**
     * Null and empty lists both give zero rows.
     */
    private var mList: List<String>? = null

    var listener: ((String?, Int) -> Unit)? = null

    fun setData(data: List<String>?) {
        mList = data
        notifyDataSetChanged()
    }

    fun addData(data: List<String>?) {
        val newList = arrayListOf<String>()
        newList.addAll(mList ?: listOf())
        // A null argument leaves the list unchanged and skips the redraw.
        data?.let {
            newList.addAll(it)
            mList = newList.toList()
            notifyDataSetChanged()
        }
    }

    /**
     * Drops the list and redraws the now empty rows.
     */
    fun clearData() {
        mList = null
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OntimeSearchKeywordHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ywhjzb_item_search_ontime_keyword, parent, false)
        return OntimeSearchKeywordHolder(view).also {
            it.itemView.setOnClickListener { _ ->
                val pos = it.layoutPosition
                // getOrNull covers a position outside the list, such as NO_POSITION during a
                // layout change; the listener then gets null.
                val content = mList?.getOrNull(pos)
                content?.let { name ->
                    listener?.invoke(name, pos)
                } ?: listener?.invoke(null, pos)
            }
        }
    }

    override fun onBindViewHolder(holderDetail: OntimeSearchKeywordHolder, position: Int) {
        // Only the final row counts as last; with 3 items, position 2 hides its divider.
        holderDetail.bindData(mList?.get(position), position == (mList?.let { it.size - 1 } ?: 0))
    }

    override fun getItemCount() = mList?.size ?: 0
}
