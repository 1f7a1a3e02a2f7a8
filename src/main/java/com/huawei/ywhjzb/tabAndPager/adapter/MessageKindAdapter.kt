package com.huawei.ywhjzb.tabAndPager.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.tabAndPager.model.MessageKindData

class MessageKindAdapter : RecyclerView.Adapter<MessageKindHolder>() {
    var listener: ((MessageKindData?, Int) -> Unit)? = null
    private var mList: List<MessageKindData>? = null

    fun setData(data: List<MessageKindData>?) {
        mList = data
        notifyDataSetChanged()
    }

    fun addData(data: List<MessageKindData>?) {
        val list = mutableListOf<MessageKindData>()
        mList?.let { list.addAll(it) }
        data?.let {
            list.addAll(it)
            mList = list.toList()
            notifyDataSetChanged()
        }
    }

    fun clearData() {
        mList = null
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageKindHolder {
        val view =
                LayoutInflater.from(parent.context).inflate(R.layout.ywhjzb_item_message_kind, parent, false)
        return MessageKindHolder(view).apply {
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

    override fun onBindViewHolder(holderDetail: MessageKindHolder, position: Int) {
        holderDetail.bindData(mList?.get(position))
    }

    override fun getItemCount() = mList?.size ?: 0
}
