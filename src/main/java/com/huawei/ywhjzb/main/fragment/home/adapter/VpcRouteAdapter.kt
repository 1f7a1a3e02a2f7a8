/*
 * Lists VPC routes, and always shows at least one row: when there are no routes, that row is a
 * placeholder drawn by the holder from a null bean.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.VpcRouteBean

class VpcRouteAdapter(var mList: List<VpcRouteBean>? = null) : RecyclerView.Adapter<VpcRouteHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VpcRouteHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.ywhjzb_item_vpc_route, parent, false)
        return VpcRouteHolder(view)
    }

    override fun onBindViewHolder(holderDetail: VpcRouteHolder, position: Int) {
        // An empty list binds null for the placeholder; a null list reaches the else branch, and
        // mList?.get yields null there too.
        if (mList?.isEmpty() == true) {
            holderDetail.bindData(null)
        } else {
            holderDetail.bindData(mList?.get(position))
        }
    }

    override fun getItemCount(): Int {
        // Example: an empty or null list gives 1 row, and three routes give 3 rows.
        return if (mList?.isEmpty() == true) 1 else mList?.size ?: 1
    }

}
