package com.huawei.ywhjzb.tabAndPager.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.tabAndPager.model.NoticeItemData

class NoticeAdapter(val count: Int = 3) : RecyclerView.Adapter<NoticeItemHolder>() {
    var listener: ((NoticeItemData?, Int) -> Unit)? = null
    private var mList: List<NoticeItemData>? = null

    fun setData(data: List<NoticeItemData>?) {
        mList = data
        notifyDataSetChanged()
    }

    fun addData(data: List<NoticeItemData>?) {
        val list = mutableListOf<NoticeItemData>()
        mList?.let { list.addAll(it) }
        data?.let {
            list.addAll(it)
            mList = list.toList()
            notifyDataSetChanged()
        }
    }

    fun clearData() {
        mList = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeItemHolder {
        val view =
                LayoutInflater.from(parent.context).inflate(R.layout.ywhjzb_item_notice, parent, false)
        return NoticeItemHolder(view).apply {
            view.setOnClickListener {
                val pos = layoutPosition
                val data = mList?.get(pos)
                data?.let {
                    listener?.invoke(it, pos)
                } ?: run {
                    listener?.invoke(null, pos)
                }

            }
        }
    }

    override fun onBindViewHolder(holderDetail: NoticeItemHolder, position: Int) {
        holderDetail.bindData(mList?.get(position))
    }

    // Without data, show `count` placeholder items
    override fun getItemCount() = mList?.size ?: count
}
