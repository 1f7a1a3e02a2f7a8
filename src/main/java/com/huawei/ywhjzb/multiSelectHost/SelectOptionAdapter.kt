/*
 * Shows BaseItemData rows, inflating one item_simple_textview2 view for each, and reports taps
 * through listener with the item and its position. The list is replaced through data, extended
 * through addData or emptied through clearData, and every change redraws all rows.
 */
package com.huawei.ywhjzb.multiSelectHost

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.BaseItemData

class SelectOptionAdapter :
    RecyclerView.Adapter<SelectOptionHolder>() {

    var listener: ((item: BaseItemData?, pos: Int) -> Unit)? = null
    var data: List<BaseItemData>?
        get() {
            return mList
        }
        set(value) {
            mList = value
            notifyDataSetChanged()
        }

    private var mList: List<BaseItemData>? = null

    /**
     * Copies the current items and then the new ones into a fresh list, so 3 existing and 2 new
     * give 5. A null argument leaves the list and the rows untouched.
     */
    fun addData(
        data: List<BaseItemData>?
    ) {
        val newList = mutableListOf<BaseItemData>()
        mList?.apply {
            newList.addAll(this)
        }
        if (data != null) {
            newList.addAll(data)
            this@SelectOptionAdapter.mList = newList
            notifyDataSetChanged()
        }

    }
    fun clearData(){
        // Drops the list, so getItemCount becomes 0, and redraws every row.
        mList=null
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectOptionHolder {
        val detailView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_simple_textview2, parent, false)
        val holderDetail = SelectOptionHolder(detailView)
        holderDetail.itemView.setOnClickListener {
            // The position is read at tap time, not at bind time.
            val pos = holderDetail.layoutPosition
            // When a list is present, the listener gets the item and the handler returns early.
            // Only a null list leads to the call with null.
            mList?.apply {
                this[pos].apply {
                    listener?.invoke(this, pos)
                    return@setOnClickListener
                }
            }
            listener?.invoke(null, pos)

        }
        return holderDetail
    }

    override fun onBindViewHolder(holderDetail: SelectOptionHolder, position: Int) {
        holderDetail.bindData(mList?.get(position))
    }


    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }
}
