/*
 * Feeds a portrait top-N list into DepartmentHolder rows. It keeps a read-only snapshot in mList
 * and one label string for all rows, and it reports taps to listener with the item and its 0-based
 * position.
 */
package com.huawei.ywhjzb.main.fragment.yunying.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.BaseItemData

class Top5Adapter(val count: Int = 5) : RecyclerView.Adapter<DepartmentHolder>() {
    private var mList: List<BaseItemData>? = null
    private var mCountField: String = ""
    var listener: ((BaseItemData?, Int) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<BaseItemData>?, countField: String) {
        this.mList = data
        this.mCountField = countField
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(data: List<BaseItemData>?) {
        val tmpList = mutableListOf<BaseItemData>()
        // If data is null, nothing changes; otherwise old and new items are copied into a fresh
        // list, so 3 rows plus 2 gives 5.
        mList?.let { tmpList += it }
        data?.let {
            tmpList += it
            mList = tmpList.toList()
            notifyDataSetChanged()
        }
    }

    fun clearData() {
        mList = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartmentHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ywhjzb_item_resource_port, parent, false)
        val holder = DepartmentHolder(view)
        holder.itemView.setOnClickListener {
            // layoutPosition is read at click time because the holder may later be bound to a
            // different position.
            val position = holder.layoutPosition
            listener?.invoke(mList?.get(position), position)
        }
        return holder

    }

    override fun onBindViewHolder(holderDetail: DepartmentHolder, position: Int) {
        // isLastItem holds only for the final item of a real list, for example position 2 of 3.
        holderDetail.bindData(
            mList?.get(position),
            position + 1,
            mList != null && position == mList!!.size - 1,
            mCountField
        )
    }

    /**
     * While mList is null this returns count, so placeholder rows bind with null data.
     */
    override fun getItemCount() = mList?.size ?: count
}
