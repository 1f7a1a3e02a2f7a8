/*
 * Binds NatSNatBean rows. A null list gives no rows, and an empty list gives one placeholder row
 * bound with index -1 and a null bean. Any other list gives one row per bean, numbered from 1.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.NatSNatBean

class NatSNatAdapter(
     var mList: List<NatSNatBean>?=null
) : RecyclerView.Adapter<NatSNatHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NatSNatHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ywhjzb_item_snat, parent, false)
        return NatSNatHolder(view)
    }

    override fun onBindViewHolder(holderDetail: NatSNatHolder, position: Int) {
        if (mList!=null&&mList!!.isEmpty()){//数据为空
            holderDetail.bindData(-1,null)
        }else{
            holderDetail.bindData(position + 1, mList?.get(position))
        }
    }

    override fun getItemCount(): Int {
        // For example, an empty list gives 1, a list of three gives 3 and null gives 0.
        return if (mList?.isEmpty() == true) 1 else mList?.size ?: 0
    }

}
