/*
 * Displays RegionBean entries in a RecyclerView, binding each row through SelectRegionHolder. The
 * list is replaced, appended to or cleared as a whole, each change redrawing every row, and row
 * clicks reach the listener with the item and its position.
 */
package com.huawei.ywhjzb.selectRegion

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.RegionBean

class RegionAdapter : RecyclerView.Adapter<SelectRegionHolder>() {
    var listener : ((RegionBean?, Int)->Unit)? = null
    private var mList : List<RegionBean>? = null

    fun setData(data : List<RegionBean>?){
        mList = data
        notifyDataSetChanged()
    }

    /**
     * Builds a fresh list of the current items plus data; a null data leaves the list unchanged
     * and skips the refresh.
     */
    fun addData(data : List<RegionBean>?){
        val listData = mutableListOf<RegionBean>()
        mList?.let {
            listData.addAll(it)
        }
        data?.let {
            listData.addAll(it)
            mList = listData.toList()
            notifyDataSetChanged()
        }
    }

    fun clearData(){
        mList = null
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectRegionHolder {
       val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ywhjzb_item_select_region,parent,false)
        val holder = SelectRegionHolder(itemView)
        itemView.setOnClickListener {
            // The position is read at click time, so it matches the row's current place; when
            // mList is null the listener receives null with that position.
            val position = holder.layoutPosition
            mList?.get(position)?.let {
                listener?.invoke(it, position)
            }?: run { listener?.invoke(null, position) }
        }
        return holder
    }

    override fun onBindViewHolder(holderDetail: SelectRegionHolder, position: Int) {
        holderDetail.bindData(mList?.get(position))
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

}
