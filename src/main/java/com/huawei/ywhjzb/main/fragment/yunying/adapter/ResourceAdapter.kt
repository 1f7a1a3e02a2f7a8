/*
 * Shows BaseItemData rows in ywhjzb_item_data views through ResourceHolder and reports clicks to
 * an optional listener. Until a list is set, it shows placeholder rows that are bound with null
 * data.
 */
package com.huawei.ywhjzb.main.fragment.yunying.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.BaseItemData

class ResourceAdapter (private val count:Int = 3) : RecyclerView.Adapter<ResourceHolder>() {

    var listener : ((data: BaseItemData?,position:Int)->Unit)? = null
    private var mList : List<BaseItemData>? = null

    fun setData(data : List<BaseItemData>?){
        mList = data
        notifyDataSetChanged()
    }

    /**
     * Appends to a copy of the current list, treating a null current list as empty. A null
     * argument changes nothing and skips the notify.
     */
    fun addData(data : List<BaseItemData>?){
        val temp = mutableListOf<BaseItemData>()
        mList?.let { temp.addAll(it) }
        data?.let {
            temp.addAll(it)
            mList = temp.toList()
            notifyDataSetChanged()
        }
    }

    /**
     * Returns to placeholder mode but notifies nothing, so the rows change only on a later
     * refresh.
     */
    fun clearData(){
        mList = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResourceHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.ywhjzb_item_data, parent, false)
        val holder = ResourceHolder(itemView)
        itemView.setOnClickListener {
            val pos = holder.layoutPosition
            // In placeholder mode mList is null, so the listener receives null together with the
            // clicked position.
            if(mList?.get(pos) != null){
                listener?.invoke(mList?.get(pos),pos)
            }else{
                listener?.invoke(null,pos)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holderDetail: ResourceHolder, position: Int) {
        holderDetail.bindData(mList?.get(position))
    }

    // Without data, shows `count` placeholder items
    override fun getItemCount(): Int {
        return mList?.size ?: count
    }
}
