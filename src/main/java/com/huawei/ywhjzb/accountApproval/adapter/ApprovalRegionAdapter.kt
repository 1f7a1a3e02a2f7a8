/*
 * Lists region strings from a list fixed at construction and hands the tapped string to listener.
 * Nothing happens on a tap while listener is null.
 */
package com.huawei.ywhjzb.accountApproval.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.huawei.ywhjzb.R

class ApprovalRegionAdapter(
    val dataList: List<String>
) : RecyclerView.Adapter<ApprovalRegionHolder>() {

    var listener: ((str:String) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ApprovalRegionHolder {
        val holder = ApprovalRegionHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_simple_textview1, parent, false)
        )
        holder.itemView.setOnClickListener {
            // The position is read when the click happens rather than when the holder is created,
            // so the string matches the row now shown there.
            val pos = holder.layoutPosition
            val data = dataList[pos]
            listener?.invoke(data)
        }
        return holder
    }

    override fun onBindViewHolder(holderDetail: ApprovalRegionHolder, position: Int) {
        holderDetail.bindData(dataList[position])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
