/*
 * Lists VPC subnets and always shows at least one row, which is a placeholder when no subnets are
 * present.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.VpcSubnetBean

class VpcSubnetAdapter(var mList: List<VpcSubnetBean>? = null) :
    RecyclerView.Adapter<VpcSubnetHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VpcSubnetHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ywhjzb_item_group_item,
            parent, false)
        return VpcSubnetHolder(view)
    }

    override fun onBindViewHolder(holderDetail: VpcSubnetHolder, position: Int) {
        // An empty list binds null for the placeholder; a null list also reaches null through
        // mList?.get in the else branch.
        if (mList?.isEmpty() == true) {
            holderDetail.bindData(null)
        } else {
            holderDetail.bindData(mList?.get(position))
        }
    }

    /**
     * Example: a null or empty list gives 1 row, and five subnets give 5 rows.
     */
    override fun getItemCount() = if (mList?.isEmpty() == true) 1 else mList?.size ?: 1
}
