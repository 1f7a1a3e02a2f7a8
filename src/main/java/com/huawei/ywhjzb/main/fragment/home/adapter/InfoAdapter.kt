/*
 * Shows a ZiXunListBean feed in four layouts chosen by view type and reports taps through the
 * listener lambda. setData replaces mList, addData appends to a copy, and clearData drops it so
 * the next addData starts empty. Every holder binds through InfoHolder.bindData, so binding needs
 * no per-type logic.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.ZiXunListBean

class InfoAdapter : RecyclerView.Adapter<InfoHolder>() {
    private var mList: List<ZiXunListBean>? = null
    /**
     * Gets the tapped item and its layout position. While it is null, taps are ignored.
     */
    var listener: ((item: ZiXunListBean?, position: Int) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<ZiXunListBean>?) {
        mList = data
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Row 0 always uses view type 9, the top layout, whatever its own type. Other rows use
        // their bean's type, and a null type maps to 0. For example, bean types [2, 1, 2, 0] give
        // view types [9, 1, 2, 0].
        if (position == 0) {
            return 9
        }
        return mList?.get(position)?.type ?: 0
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(data: List<ZiXunListBean>?) {
        val list = ArrayList<ZiXunListBean>()
        mList?.let { list.addAll(it) }
        data?.let {
            list.addAll(it)
            mList = list
            notifyDataSetChanged()
        }
    }

    fun clearData() {
        mList = null
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoHolder {
        // Type 9 inflates the top layout, 2 the picture layout and 1 the video layout. Every other
        // value, including 0 and unknown types, gets the simple layout.
        return when (viewType) {
            9 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_item_info_top, parent, false)
                val holder = TopInfoHolder(view)
                // The current mList is indexed at click time rather than the bound item being
                // captured. This way the listener sees the list as it stands after later setData
                // or addData calls.
                view.setOnClickListener {
                    val position = holder.layoutPosition
                    val item = mList?.get(position)
                    if (item != null) {
                        listener?.invoke(item, position)
                    } else {
                        listener?.invoke(null, position)
                    }
                }
                holder
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_item_info_picture, parent, false)
                val holder = PictureInfoHolder(view)
                view.setOnClickListener {
                    val position = holder.layoutPosition
                    val item = mList?.get(position)
                    if (item != null) {
                        listener?.invoke(item, position)
                    } else {
                        listener?.invoke(null, position)
                    }
                }
                holder
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_item_info_video, parent, false)
                val holder = VideoInfoHolder(view)
                view.setOnClickListener {
                    val position = holder.layoutPosition
                    val item = mList?.get(position)
                    if (item != null) {
                        listener?.invoke(item, position)
                    } else {
                        listener?.invoke(null, position)
                    }
                }
                holder
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ywhjzb_item_info, parent, false)
                val holder = SimpleInfoHolder(view)
                view.setOnClickListener {
                    val position = holder.layoutPosition
                    val item = mList?.get(position)
                    if (item != null) {
                        listener?.invoke(item, position)
                    } else {
                        listener?.invoke(null, position)
                    }
                }
                holder
            }
        }
    }

    override fun onBindViewHolder(holderDetail: InfoHolder, position: Int) {
        // Each holder subtype fills itself from the bean; the adapter only supplies the item at
        // this position.
        holderDetail.bindData(mList?.get(position))
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so no top row appears until data arrives.
        return mList?.size ?: 0
    }
}
