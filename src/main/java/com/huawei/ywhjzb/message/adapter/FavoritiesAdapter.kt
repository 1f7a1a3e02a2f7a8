/*
 * Shows a list of ZiXunListBean rows in a RecyclerView, inflating one item layout per row and
 * leaving the binding to FavoritiesHolder. setData replaces the list and addData extends it, and
 * each then refreshes the whole view. A click on a row passes its item and position to listener.
 */
package com.huawei.ywhjzb.message.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.ZiXunListBean

class FavoritiesAdapter : RecyclerView.Adapter<FavoritiesHolder>() {

    private var mList: List<ZiXunListBean>? = null

    var listener: ((ZiXunListBean?, Int) -> Unit)? = null

    fun setData(data: List<ZiXunListBean>?) {
        mList = data
        notifyDataSetChanged()
    }

    /**
     * Copies the current items into a fresh list and appends the new ones, so 3 current items and
     * 2 new ones give 5 rows. A null argument leaves both the list and the view unchanged.
     */
    fun addData(data: List<ZiXunListBean>?) {
        val temp = mutableListOf<ZiXunListBean>()
        mList?.let { temp.addAll(it) }
        data?.let {
            temp.addAll(it)
            mList = temp.toList()
            notifyDataSetChanged()
        }
    }

    /**
     * Drops the list without notifying the view, so getItemCount returns 0 from here on.
     */
    fun clearData() {
        mList = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritiesHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.ywhjzb_item_favorities, parent, false)
        val holderDetail = FavoritiesHolder(view)
        view.setOnClickListener {
            // layoutPosition is read when the click happens, not when the row is bound, so the
            // index follows the holder's current row.
            val index = holderDetail.layoutPosition
            val item = mList?.get(index)
            // item is null only when no list has been set, and the listener then gets null along
            // with the index.
            if (item == null) {
                listener?.invoke(null, index)
            } else {
                listener?.invoke(item, index)
            }
        }
        return holderDetail
    }

    override fun onBindViewHolder(holderDetail: FavoritiesHolder, position: Int) {
        holderDetail.bindData(mList?.get(position))
    }

    override fun getItemCount(): Int = mList?.size ?: 0


}
