/*
 * Backs a selectable host list like the dept-or-app adapter, but it tracks the selection by item
 * id strings rather than item objects. setData loads the rows, the preselected ids and the mode in
 * one call, and marks matching rows checked. In multi-check mode a row tap toggles the item, keeps
 * its id in or out of the checked list, and posts on HostCheckStatusChange. In single-check mode
 * the tap goes to listener.
 */
package com.huawei.ywhjzb.multiSelectHost

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.common.ext.click
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.jeremyliao.liveeventbus.LiveEventBus

class MultiChoiceHostAdapter : RecyclerView.Adapter<MultiChoiceHostHolder>() {
    private var mList: List<BaseItemData>? = null
    /**
     * Holds ids only, so an item with a null id can show as checked but never appears here.
     */
    private var mCheckedList: MutableList<String> = ArrayList()
    private var mSingleCheck: Boolean = false
    var listener: ((BaseItemData, Int) -> Unit)? = null
    val data: List<BaseItemData>? get() = mList

    val checkedList: List<String> get() = mCheckedList

    /**
     * The checkedList property already compiles to a JVM getter named getCheckedList, so this
     * function needs another JVM name to avoid a signature clash. It returns the live mutable
     * list, so a caller's edits change the adapter's selection.
     */
    @JvmName("checkedMutableList")
    fun getCheckedList(): MutableList<String> = mCheckedList

    @SuppressLint("NotifyDataSetChanged")
    fun setData(
        data: List<BaseItemData>?,
        selectIds: List<String>?,
        singleCheck: Boolean
    ) {
        // A null selectIds keeps the previous selection; a non-null one is copied.
        selectIds?.toMutableList()?.let {
            mCheckedList = it
        }
        mSingleCheck = singleCheck
        val mDataList: MutableList<BaseItemData> = ArrayList()
        if (data != null) {
            // Marks rows whose id is in the selection. For example, ids a, b, c with selectIds [a,
            // c] check a and c, while b keeps whatever isChecked it already had, since nothing is
            // reset to false.
            for (bean in data) {
                mCheckedList.forEach {
                    if (it == bean.id) {
                        bean.isChecked = true
                    }
                }
                mDataList.add(bean)
            }
        }
        // mList is a fresh list, so later changes to the caller's list don't affect the adapter,
        // though the item objects are shared.
        mList = mDataList
        notifyDataSetChanged()
    }

    fun setCheckAll(isCheckAll: Boolean) {
        if (isCheckAll) {
            mList?.forEach {
                if (!mCheckedList.contains(it.id)) {
                    // return@forEach skips only the current row when its id is null, and the loop
                    // continues.
                    mCheckedList.add(it.id ?: return@forEach)
                }
            }

        } else {
            mList?.forEach {
                if (mCheckedList.contains(it.id)) {
                    mCheckedList.remove(it.id)
                }
            }
        }
        mList?.forEach {
            it.isChecked = isCheckAll
        }
        notifyDataSetChanged()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiChoiceHostHolder {
        val bindView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.ywhjzb_item_select,
                parent,
                false
            )

        val holder = MultiChoiceHostHolder(bindView)
        (bindView.click {
            // The position is read at tap time because a recycled holder is rebound to other rows.
            mList?.get(holder.layoutPosition)?.let { data ->
                if (mSingleCheck) {
                    listener?.invoke(data, holder.layoutPosition)
                } else {
                    data.isChecked = !data.isChecked
                    if (data.isChecked) {
                        if (!mCheckedList.contains(data.id)) {
                            // A null id is not added, even though the row still shows as checked.
                            data.id?.let { mCheckedList.add(it) }
                        }
                    }
                    if (!data.isChecked) {
                        if (mCheckedList.contains(data.id)) {
                            mCheckedList.remove(data.id)
                        }
                    }
                    notifyItemChanged(holder.layoutPosition)
                    LiveEventBus.get<Any>("HostCheckStatusChange").post(true)
                }
            }
        })
        return holder
    }

    override fun onBindViewHolder(holderDetail: MultiChoiceHostHolder, position: Int) {
        holderDetail.bindData(mList?.get(position), position, mSingleCheck)
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

}
