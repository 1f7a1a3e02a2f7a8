/*
 * Shows HostData rows in a RecyclerView and reports row taps through the listener callback. One
 * nullable list is the only data source: setData replaces it and addData extends it. Binding and
 * clicks both read it by position, and each row gets a one-based number and a last-row flag.
 */
package com.huawei.ywhjzb.ksrHostList

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.HostData

class KsrHostListAdapter : RecyclerView.Adapter<KsrHostListHolder>() {


    private var mList: List<HostData>? = null

    fun setData(data: List<HostData>?) {
        mList = data
        notifyDataSetChanged()
    }

    /**
     * Copies the old rows and then the new ones into a fresh list, so 3 held plus 2 given yields
     * 5; a null argument leaves the list and the views unchanged.
     */
    fun addData(data: List<HostData>?) {
        val list = mutableListOf<HostData>()
        mList?.let {
            list.addAll(it)
        }
        data?.let {
            list.addAll(it)
            mList = list.toList()
            notifyDataSetChanged()
        }
    }

    fun clearData() {
        mList = null
    }

    var listener: ((HostData?, Int) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KsrHostListHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ywhjzb_item_resource_ksr, parent, false)
        val viewHolder = KsrHostListHolder(view)
        view.setOnClickListener {
            // The position is read at tap time rather than at creation, because holders are reused
            // for other rows.
            val bindingAdapterPosition = viewHolder.layoutPosition
            val item = mList?.get(bindingAdapterPosition)
            if (item != null) {
                listener?.invoke(item, bindingAdapterPosition)
            } else {
                listener?.invoke(null, bindingAdapterPosition)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holderDetail: KsrHostListHolder, position: Int) {
        val item = mList?.get(position)
        holderDetail.bindData(item, position + 1,position ==(mList?.size ?: 0) -1)
    }

    override fun getItemCount() = mList?.size ?: 0
}
