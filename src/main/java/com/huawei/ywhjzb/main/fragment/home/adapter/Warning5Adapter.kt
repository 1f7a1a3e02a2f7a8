/*
 * Backs a RecyclerView whose rows are each a list of ItemData drawn by Warning5Holder. setData
 * replaces and addData appends to mList, and both then refresh the whole list. onBindViewHolder
 * passes each row's inner list to bindData.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.ItemData

class Warning5Adapter(var mList: List<List<ItemData>>? = null) : RecyclerView.Adapter<Warning5Holder>() {

    fun setData(data: List<List<ItemData>>?) {
        mList = data
        notifyDataSetChanged()
    }

    /**
     * Copies the old rows and then the new ones into a fresh list. Null data assigns and notifies
     * nothing, so 3 rows plus null stays 3 rows.
     */
    fun addData(data: List<List<ItemData>>?) {
        val list = mutableListOf<List<ItemData>>()
        mList?.let { list.addAll(it) }
        data?.let {
            list.addAll(data)
            mList = list.toList()
            notifyDataSetChanged()
        }
    }

    /**
     * Drops the list without sending a change notification; getItemCount reports 0 from then on.
     */
    fun clearData(){
        mList = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Warning5Holder {
        return Warning5Holder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.ywhjzb_item_warning5, parent, false
            )
        )
    }

    override fun onBindViewHolder(holderDetail: Warning5Holder, position: Int) {
        holderDetail.apply {
            bindData(mList?.get(position))
        }
    }


    override fun getItemCount(): Int {
        return mList?.size?:0
    }
}
