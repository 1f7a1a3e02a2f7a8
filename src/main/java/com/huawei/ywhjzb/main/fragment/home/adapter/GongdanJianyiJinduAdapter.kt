/*
 * Shows NoticeItemData rows, inflating one item layout per row and passing each item with its
 * position to GongdanJianyiJinduHolder. setData replaces the list and addData appends to it, and
 * both refresh the whole list. A tap reports the item at the row's position through the optional
 * listener.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.tabAndPager.model.NoticeItemData

class GongdanJianyiJinduAdapter : RecyclerView.Adapter<GongdanJianyiJinduHolder>(){
    var listener:((NoticeItemData?,Int)->Unit)?=null
    private var mList:List<NoticeItemData>?=null

    fun setData(data:List<NoticeItemData>?){
        mList=data
        notifyDataSetChanged()
    }

    /**
     * Builds a new list from the held items plus the new ones, so 3 held and 2 added gives 5. When
     * data is null, nothing is stored or refreshed.
     */
    fun addData(data:List<NoticeItemData>?){
        val list=ArrayList<NoticeItemData>()
        mList?.let {
            list.addAll(it)
        }
        data?.let {
            list.addAll(it)
            mList=list.toList()
            notifyDataSetChanged()
        }

    }

    /**
     * Unlike setData, this does not notify the adapter, so getItemCount returns 0 only when the
     * RecyclerView next asks.
     */
    fun clearData(){
        mList=null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GongdanJianyiJinduHolder {
        val view=LayoutInflater.from(parent.context).inflate(R.layout.ywhjzb_item_gongdan_jianyi_jindu,parent,false)
        val holder=GongdanJianyiJinduHolder(view)
        // The listener is attached once per created holder and reads the position at tap time, so
        // it follows the holder as it is rebound to other items.
        view.setOnClickListener{
            val position=holder.layoutPosition
            val data= mList?.get(position)
            if (data != null) {
                listener?.invoke(data,position)
            }else{
                listener?.invoke(null,position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holderDetail: GongdanJianyiJinduHolder, position: Int) {
        holderDetail.bindData(mList?.get(position),position)
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }
}
