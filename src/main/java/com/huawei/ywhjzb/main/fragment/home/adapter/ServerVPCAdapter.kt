/*
 * Shows VPC beans as rows, one per list entry. Tapping a row routes to the resource detail screen
 * with type "vpc" and that row's VPC id. The tap handler is attached once per created holder and
 * looks up the bean by the holder's layout position at tap time, so recycled holders still open
 * the entry now shown in them.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.common.ext.click
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.VPCDetailBean

class ServerVPCAdapter(val dataList: List<VPCDetailBean>?) :
    RecyclerView.Adapter<ServerVPCHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerVPCHolder {
        val inflate =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_server_vpc, parent, false)

        val holder = ServerVPCHolder(inflate)
        holder.itemView.click {
            val bean = dataList?.get(holder.layoutPosition)
            bean?.let {
                ARouter.getInstance().build("/ywhjzb/yunying/ResourceDetailActivity")
                    .withString("type","vpc")
                    .withString("id",it.vpcId)
                    .navigation()
            }
        }
        return holder
    }

    override fun onBindViewHolder(holderDetail: ServerVPCHolder, position: Int) {
        holderDetail.bindData(dataList?.get(position))
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return dataList?.size ?: 0
    }

}
