/*
 * Turns an empty NatDNatBean list into a single placeholder row. getItemCount gives 0 for a null
 * list, 1 for an empty one and the size otherwise. onBindViewHolder passes index -1 and a null
 * bean for the placeholder row.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.NatDNatBean

class NatDNatAdapter(
     var mList: List<NatDNatBean>?=null
) : RecyclerView.Adapter<NatDNatHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NatDNatHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ywhjzb_item_dnat, parent, false)
        return NatDNatHolder(view)
    }

    override fun onBindViewHolder(holderDetail: NatDNatHolder, position: Int) {
        if (mList!=null&&mList!!.isEmpty()){//数据为空
            holderDetail.bindData(-1,null)
        }else{
            holderDetail.bindData(position + 1, mList?.get(position))
        }
    }

    override fun getItemCount(): Int {
        return mList?.let { if (it.isEmpty()) 1 else it.size } ?: 0
    }

}
