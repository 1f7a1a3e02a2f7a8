/*
 * Shows a fixed list of EipDetailBean rows with public IP and bandwidth, and opens the resource
 * detail screen for the tapped one. The list comes only from the constructor, and a null list
 * shows no rows.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.ext.click
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.EipDetailBean

class ServerEIPAdapter(val dataList: List<EipDetailBean>?, ) :
    RecyclerView.Adapter<ServerEIPHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerEIPHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.ywhjzb_item_server_eip, parent, false)
        val eipHolder = ServerEIPHolder(inflate)
        inflate.click{
            dataList?.let {
                // The handler is attached once per holder, so the item is looked up by
                // layoutPosition at tap time; a recycled holder opens the EIP it currently shows,
                // passing type "eip" and that item's eipId.
                val detailBean = it[eipHolder.layoutPosition]
                detailBean?.let {
                    ARouter.getInstance().build("/ywhjzb/yunying/ResourceDetailActivity")
                        .withString("type", "eip")
                        .withString("id", it.eipId)
                        .navigation()
                }
            }
        }
        return eipHolder
    }


    override fun onBindViewHolder(holderDetail: ServerEIPHolder, position: Int) {
        holderDetail.bindData(dataList?.get(position))
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }
}
