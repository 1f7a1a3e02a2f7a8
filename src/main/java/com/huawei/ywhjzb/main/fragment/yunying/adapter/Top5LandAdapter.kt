/*
 * Feeds a landscape top-N list into DepartmentLandHolder rows and holds five column flags, all
 * true at first, which setSelectState replaces before it rebinds every row. Taps reach listener
 * with the item and its 0-based position.
 */
package com.huawei.ywhjzb.main.fragment.yunying.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.BaseItemData

class Top5LandAdapter() : RecyclerView.Adapter<DepartmentLandHolder>() {
    private var mList: List<BaseItemData>? = null
    private var mHasCpuUsage = true
    private var mHasRamUsage = true
    private var mHasRomUsage = true
    private var mHasOutNet = true
    private var mHasInNet = true
    var listener: ((BaseItemData?, Int) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<BaseItemData>?) {
        this.mList = data
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectState(
        hasCpuUsage: Boolean,
        hasRamUsage: Boolean,
        hasRomUsage: Boolean,
        hasOutNet: Boolean,
        hasInNet: Boolean
    ) {
        // All five flags are replaced in one call; no setter changes a single column.
        this.mHasCpuUsage = hasCpuUsage
        this.mHasRamUsage = hasRamUsage
        this.mHasRomUsage = hasRomUsage
        this.mHasOutNet = hasOutNet
        this.mHasInNet = hasInNet
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(data: List<BaseItemData>?) {
        val tmpList = mutableListOf<BaseItemData>()
        mList?.let { tmpList += it }
        // Null data leaves mList as it is; otherwise a new combined list replaces it.
        data?.let {
            tmpList += it
            mList = tmpList.toList()
            notifyDataSetChanged()
        }
    }

    /**
     * After this call, getItemCount reports 0 until data is set again.
     */
    fun clearData() {
        mList = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartmentLandHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ywhjzb_item_resource_land, parent, false)
        val holder = DepartmentLandHolder(view)
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, because recycled holders change position.
            val position = holder.layoutPosition
            listener?.invoke(mList?.get(position), position)
        }
        return holder
    }

    override fun onBindViewHolder(
        holderDetail: DepartmentLandHolder,
        position: Int
    ) {
        // Position 0 is shown as index 1, and isLastItem is false whenever mList is null.
        holderDetail.bindData(
            mList?.get(position),
            position + 1,
            mList != null && position == mList!!.size - 1,
            mHasCpuUsage, mHasRamUsage, mHasRomUsage, mHasOutNet, mHasInNet
        )
    }

    /**
     * A null list shows no rows here, unlike the portrait adapter's placeholders.
     */
    override fun getItemCount() = mList?.size ?: 0
}
