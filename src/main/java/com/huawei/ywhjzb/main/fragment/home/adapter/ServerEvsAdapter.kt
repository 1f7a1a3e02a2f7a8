/*
 * Lists EvsDetailBean volumes with a running number, name, attribute, type and size, and opens the
 * resource detail screen for a tapped volume. The list is given once through the constructor, and
 * null means no rows.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.ext.click
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.resourceDetail.model.EvsDetailBean

class ServerEvsAdapter(val dataList: List<EvsDetailBean>?, ) :
    RecyclerView.Adapter<ServerEvsHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerEvsHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.ywhjzb_item_server_evs, parent, false)
        val eipHolder = ServerEvsHolder(inflate)
        inflate.click{
            dataList?.let {
                // The item is resolved by layoutPosition when tapped rather than at creation, so a
                // recycled holder navigates with type "evs" and the volumeId of the volume it
                // currently shows.
                val detailBean = it[eipHolder.layoutPosition]
                detailBean?.let {
                    ARouter.getInstance().build("/ywhjzb/yunying/ResourceDetailActivity")
                        .withString("type", "evs")
                        .withString("id", it.volumeId)
                        .navigation()
                }
            }
        }
        return eipHolder
    }


    override fun onBindViewHolder(holderDetail: ServerEvsHolder, position: Int) {
        // Passes a 1-based number, so the row at position 0 is titled with 1.
        holderDetail.bindData(position+1,dataList?.get(position))
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }
}
