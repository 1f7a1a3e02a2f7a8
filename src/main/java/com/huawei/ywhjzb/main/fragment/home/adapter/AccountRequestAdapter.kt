/*
 * Feeds a RecyclerView from a list of NoticeItemData that is swapped out whole on every change.
 * setData replaces the list, addData appends to a copy, and clearData empties it; each of them
 * redraws everything with notifyDataSetChanged. AccountRequestHolder inflates and fills the rows,
 * and a tap on a row reports its item and position to listener.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.tabAndPager.model.NoticeItemData

class AccountRequestAdapter : RecyclerView.Adapter<AccountRequestHolder>() {
    var listener: ((NoticeItemData?, Int) -> Unit)? = null
    private var mList: List<NoticeItemData>? = null

    fun setData(data: List<NoticeItemData>?) {
        mList = data
        notifyDataSetChanged()
    }

    fun addData(data: List<NoticeItemData>?) {
        val dataList = mutableListOf<NoticeItemData>()
        mList?.let {
            dataList.addAll(it)
        }
        // A null data argument changes nothing and skips the refresh, so appending null leaves the
        // list as it was.
        data?.let {
            dataList.addAll(it)
            mList = dataList.toList()
            notifyDataSetChanged()
        }
    }

    fun clearData() {
        mList = null
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountRequestHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ywhjzb_item_account_request, parent, false)
        val viewHolderDetail = AccountRequestHolder(view)
        view.setOnClickListener {
            // The position is read when the tap happens, not at creation, because a recycled
            // holder can show a different item by then.
            val layoutPosition = viewHolderDetail.layoutPosition
            listener?.invoke(mList?.get(layoutPosition), layoutPosition)
        }
        return viewHolderDetail
    }

    override fun onBindViewHolder(holderDetail: AccountRequestHolder, position: Int) {
        holderDetail.bindData(mList?.get(position), position)
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }
}
