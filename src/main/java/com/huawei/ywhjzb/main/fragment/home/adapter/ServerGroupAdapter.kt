/*
 * Lists GroupDetailBean entries using the VPC row layout and opens the resource detail screen for
 * a tapped group. The list is fixed at construction and a null list gives no rows. Each row's
 * content is filled by ServerGroupHolder.bindData.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.ext.click
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.GroupDetailBean

class ServerGroupAdapter(val dataList: List<GroupDetailBean>?, ) :
    RecyclerView.Adapter<ServerGroupHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerGroupHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.ywhjzb_item_server_vpc, parent, false)
        val eipHolder = ServerGroupHolder(inflate)
        inflate.click{
            dataList?.let {
                // Looking up by layoutPosition at tap time ties a recycled holder to the group it
                // currently shows; navigation passes type "group" with that item's groupId.
                val detailBean = it[eipHolder.layoutPosition]
                detailBean?.let {
                    ARouter.getInstance().build("/ywhjzb/yunying/ResourceDetailActivity")
                        .withString("type", "group")
                        .withString("id", it.groupId)
                        .navigation()
                }
            }
        }
        return eipHolder
    }


    override fun onBindViewHolder(holderDetail: ServerGroupHolder, position: Int) {
        holderDetail.bindData(dataList?.get(position))
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }
}
