/*
 * Backs a RecyclerView of app versions held in an immutable list that can be null. setData
 * replaces the list and addData appends to it, and both redraw the whole list. Row clicks report
 * the tapped item and its position to listener.
 */
package com.huawei.ywhjzb.about

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.AppVersionBean

class VersionAdapter: RecyclerView.Adapter<VersionHolder>() {
    private var mList: List<AppVersionBean>? = null
    var listener: ((AppVersionBean?, Int) -> Unit)? = null

    fun setData(data: List<AppVersionBean>?){
        mList = data
        notifyDataSetChanged()
    }

    /**
     * Builds a new list of old plus new items. For example, 3 existing and 2 added give 5. A null
     * data argument changes nothing and does not notify.
     */
    fun addData(data: List<AppVersionBean>?){
        val arrayList= arrayListOf<AppVersionBean>()
        mList?.let {
            arrayList.addAll(it)
        }
        data?.let {
            arrayList.addAll(it)
            mList = arrayList.toList()
            notifyDataSetChanged()
        }
    }

    /**
     * Does not notify, so the rows on screen stay until the next notify.
     */
    fun clearData(){
        mList = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VersionHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ywhjzb_item_version,parent,false)
        val holder = VersionHolder(view)
        view.setOnClickListener {
            // The position is read at click time, so it matches the row's current place rather
            // than its place when the holder was created.
            val position = holder.layoutPosition
            // If mList is null the listener still fires, with a null item.
            mList?.get(position)?.run {
                listener?.invoke(this, position)
            } ?: listener?.invoke(null, position)
        }
        return holder
    }

    override fun onBindViewHolder(holderDetail: VersionHolder, position: Int) {
        holderDetail.bindData(mList?.get(position))
    }

    override fun getItemCount(): Int = if (mList == null) 0 else mList!!.size
}
