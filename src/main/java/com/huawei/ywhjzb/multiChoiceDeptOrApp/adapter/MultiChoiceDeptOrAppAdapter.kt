/*
 * Backs a selectable list of BaseItemData rows and keeps each item's isChecked flag in step with a
 * separate checked list. Callers load rows with setData, and the prior selection and mode with
 * setCheckedList. In multi-check mode a row tap toggles the item, updates both, and posts on the
 * DeptOrAppCheckStatusChange bus key. In single-check mode the tap goes to listener instead.
 */
package com.huawei.ywhjzb.multiChoiceDeptOrApp.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.common.ext.click
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.jeremyliao.liveeventbus.LiveEventBus

class MultiChoiceDeptOrAppAdapter : RecyclerView.Adapter<MultiChoiceDeptOrAppHolder>() {
    private var mList: List<BaseItemData>? = null

    /**
     * Holds the item objects themselves, so membership tests rely on BaseItemData equality.
     * setCheckedList replaces this list wholesale rather than merging into it.
     */
    private var mCheckedList: MutableList<BaseItemData> = ArrayList()
    private var mSingleCheck: Boolean = false
    /**
     * Invoked only in single-check mode, with the tapped item and its layout position. When it is
     * null, taps in that mode do nothing.
     */
    var listener: ((BaseItemData, Int) -> Unit)? = null

    val data: List<BaseItemData>? get() = mList

    /**
     * Exposes the live list, which changes as rows are toggled.
     */
    val checkedList: List<BaseItemData> get() = mCheckedList

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<BaseItemData>?) {
        mList = data
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCheckedList(data: List<BaseItemData>?, singleCheck: Boolean) {
        // A null argument leaves the previous selection in place. A non-null one is copied, so
        // later toggles don't write into the caller's list. Item isChecked flags are not touched
        // here.
        data?.toMutableList()?.let {
            mCheckedList = it
        }
        mSingleCheck = singleCheck
    }

    /**
     * Only the currently loaded rows are added or removed, so checked items outside mList stay.
     * The contains checks keep the add path free of duplicates.
     */
    fun setCheckAll(isCheckAll: Boolean) {
        if (isCheckAll) {
            mList?.forEach {
                if (!mCheckedList.contains(it)) {
                    mCheckedList.add(it)
                }
            }

        } else {
            mList?.forEach {
                if (mCheckedList.contains(it)) {
                    mCheckedList.remove(it)
                }
            }
        }
        // Flags are set after the list is updated, so both agree before the full rebind.
        mList?.forEach {
            it.isChecked = isCheckAll
        }
        notifyDataSetChanged()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiChoiceDeptOrAppHolder {
        val bindView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.ywhjzb_item_select,
                parent,
                false
            )

        val holder = MultiChoiceDeptOrAppHolder(bindView)
        (bindView.click {
            // The position is read at tap time rather than captured at creation, because a
            // recycled holder is rebound to other rows.
            mList?.get(holder.layoutPosition)?.let { data ->
                if (mSingleCheck) {
                    listener?.invoke(data, holder.layoutPosition)
                } else {
                    data.isChecked = !data.isChecked
                    if (data.isChecked) {
                        if (!mCheckedList.contains(data)) {
                            mCheckedList.add(data)
                        }
                    }
                    if (!data.isChecked) {
                        if (mCheckedList.contains(data)) {
                            mCheckedList.remove(data)
                        }
                    }
                    // Redraws only the tapped row, then tells observers that the selection
                    // changed.
                    notifyItemChanged(holder.layoutPosition)
                    LiveEventBus.get<Any>("DeptOrAppCheckStatusChange").post(true)
                }
            }
        })
        return holder
    }

    override fun onBindViewHolder(holderDetail: MultiChoiceDeptOrAppHolder, position: Int) {
        holderDetail.bindData(mList?.get(position), position, mSingleCheck)
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

}
