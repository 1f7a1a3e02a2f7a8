/*
 * Shows ReportBean rows from mList. The data setter replaces the list, addData appends to it and
 * clearData empties it, and each of these redraws every row. Taps on the row, the download button
 * and the delete button reach listener with the action codes 0, 1 and 2 and the row index.
 * Download progress comes in through notifyItemChanged(position, progress), which writes
 * downloadPercent into the bean and rebinds only that row.
 */
package com.huawei.ywhjzb.historyReport

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.ReportBean

class HistoryReportAdapter : RecyclerView.Adapter<HistoryReportItemHolder>() {

    /**
     * The arguments are the tapped bean, the action code (0 for a row tap, 1 for download or
     * cancel, 2 for delete) and the index in the list.
     */
    var listener:((data:ReportBean, pos:Int, index:Int) -> Unit)? = null

    /**
     * @pos 0--itemClick ,1 down/cancel ,2 delete
     */
    private var mList: List<ReportBean>? = null

    var data : List<ReportBean>? set(value) {
        mList = value
        notifyDataSetChanged()
    } get() {
       return  mList
    }

    /**
     * Builds a new list from the old entries followed by the new ones, so mList is never changed
     * in place. A null argument leaves the list alone and skips the redraw. An empty list still
     * triggers a redraw.
     */
    fun addData(data : List<ReportBean>?) {
        var list = mutableListOf<ReportBean>()
        mList?.apply {
            list.addAll(this)
        }

        data?.apply {
            list.addAll(this)
            mList = list.toList()
            notifyDataSetChanged()
        }

    }

    /**
     * An out-of-range position is ignored. The percent is stored on the bean itself, so the next
     * bind of that row reads it from downloadPercent.
     */
    fun notifyItemChanged(position : Int, progress : Int) {
        mList?.apply {
            if (size > position) {
                this[position].downloadPercent = progress
                notifyItemChanged(position)
            }
        }
    }

    fun clearData() {
        mList = null
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryReportItemHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.ywhjzb_item_report, parent, false)
        val holder = HistoryReportItemHolder(view)
        view.setOnClickListener {
            // The position is read when the tap happens, not when the holder is created, because a
            // holder moves between rows. getOrNull ignores an index that no longer matches an
            // entry, such as -1.
            val index=holder.layoutPosition
            mList?.getOrNull(index)?.let {
                listener?.invoke(it,0, index)
            }
        }

        view.findViewById<TextView>(R.id.tvDownload).setOnClickListener {
            val index=holder.layoutPosition
            mList?.getOrNull(index)?.let {
                listener?.invoke(it,1, index)
            }
        }

        view.findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            val index=holder.layoutPosition
            mList?.getOrNull(index)?.let {
                listener?.invoke(it,2, index)
            }
        }

        return holder
    }

    override fun onBindViewHolder(holderDetail: HistoryReportItemHolder, position: Int) {
        // Same last-row test as the other adapters. For 5 reports, only position 4 shows the
        // bottom spacer.
        holderDetail.bindData(mList?.get(position), position == (mList?.size ?: -1) - 1)
    }

    override fun getItemCount(): Int {
        return mList?.size?: 0
    }
}
