/*
 * Feeds a RecyclerView from a nullable list of strings, creating a SearchItemHolder for each row
 * and passing taps to an optional callback. setData swaps in a new list, while addData builds a
 * new list from the old and new items. Both redraw every row. A null list counts as zero rows.
 */
package com.huawei.ywhjzb.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R

class SearchItemAdapter : RecyclerView.Adapter<SearchItemHolder>() {

    /**
     * Gets the tapped text and its position. The text is null only when no list is set at the
     * moment of the tap.
     */
    var listener: ((String?, Int) -> Unit)? = null

    private var mList: List<String>? = null

    // true for the hot-word list (InfoSearchActivity's mRemoteAdapter), false for the history
    private var isDefault = false

    fun setDefault(isDefault: Boolean) {
        this.isDefault = isDefault
    }

    /**
     * 设置数据
     */
    fun setData(data: List<String>?) {
        this.mList = data
        notifyDataSetChanged()
    }

    /**
     * 追加数据
     */
    fun addData(data: List<String>?) {
        // Copies the current items and then appends the new ones, so [a, b] plus [c] gives [a, b,
        // c]. A null argument leaves both the list and the view as they were.
        val currentList = mutableListOf<String>()
        mList?.let { currentList.addAll(it) }
        data?.let {
            currentList.addAll(it)
            this.mList = currentList.toList()
            notifyDataSetChanged()
        }
    }

    fun clearData() {
        this.mList = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchItemHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ywhjzb_item_search_item, parent, false)
        val holder = SearchItemHolder(view)

        // 添加点击监听
        view.setOnClickListener {
            // The position is read when the tap happens, so it matches the row as it is laid out
            // now, not as it was when the holder was made.
            val pos = holder.layoutPosition
            val data = mList?.get(pos)
            if (data != null) {
                listener?.invoke(data, pos)
            } else {
                listener?.invoke(null, pos)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holderDetail: SearchItemHolder, position: Int) {
        holderDetail.bindData(mList?.get(position), position)
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

}
