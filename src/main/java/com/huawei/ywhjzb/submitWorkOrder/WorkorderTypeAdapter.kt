/*
 * A RecyclerView adapter that lists NormalModel types and passes each tapped item to listener. The
 * caller supplies the list through setData, and the adapter itself does not change isSelect on
 * click, so styling follows whatever the models hold when they are next bound.
 */
package com.huawei.ywhjzb.submitWorkOrder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.common.base.http.NormalModel
import com.huawei.ywhjzb.R

class WorkorderTypeAdapter : RecyclerView.Adapter<WorkorderTypeHolder>() {
    private var mList: ArrayList<NormalModel>? = null
    var listener: ((NormalModel) -> Unit)? = null

    fun setData(data: ArrayList<NormalModel>?, firstSetData: Boolean) {
        if (firstSetData) {
            // This mutates the caller's model so that the first item is drawn selected, and empty
            // or null data is skipped.
            data?.firstOrNull()?.isSelect = true
        }
        mList = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkorderTypeHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.ywhjzb_item_workorder_type, parent, false)
        val holder = WorkorderTypeHolder(inflate)
        inflate.setOnClickListener {
            // The position is read at click time rather than captured at creation, because a
            // recycled holder is rebound to other positions.
            val position = holder.layoutPosition
            mList?.get(position)?.let { listener?.invoke(it) }
        }
        return holder
    }

    override fun onBindViewHolder(holderDetail: WorkorderTypeHolder, position: Int) {
        holderDetail.bindData(mList?.get(position), position)
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

}
