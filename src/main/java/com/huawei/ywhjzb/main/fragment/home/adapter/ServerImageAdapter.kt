/*
 * Shows image beans as rows, one per list entry. Tapping a row routes to the resource detail
 * screen with type "image" and that row's image id. The tap handler is attached once, when a
 * holder is created, and reads the holder's layout position only when the tap happens, so a holder
 * that is recycled for another row still opens the bean at its current row.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.common.ext.click
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.ImageDetailBean

class ServerImageAdapter(val dataList: List<ImageDetailBean>?) :
    RecyclerView.Adapter<ServerImageHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerImageHolder {
        val inflate =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ywhjzb_item_server_image, parent, false)

        val holder = ServerImageHolder(inflate)
        holder.itemView.click {
            val bean = dataList?.get(holder.layoutPosition)
            bean?.let {
                ARouter.getInstance().build("/ywhjzb/yunying/ResourceDetailActivity")
                    .withString("type", "image")
                    .withString("id", it.imageId)
                    .navigation()
            }
        }
        return holder
    }

    override fun onBindViewHolder(holderDetail: ServerImageHolder, position: Int) {
        holderDetail.bindData(dataList?.get(position))
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so nothing is drawn.
        return dataList?.size ?: 0
    }

}
