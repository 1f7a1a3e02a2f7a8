/*
 * Feeds a RecyclerView of hosts attached to a resource, with optional keyword filtering and one
 * placeholder row when the list is null or empty. setData replaces the list and refreshes every
 * row, and getItemCount and onBindViewHolder agree that a null or empty list yields one row bound
 * with index -1. Tapping a real row opens the host detail screen through ARouter.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.ext.click
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.resourceDetail.model.AttachServerBean

/**
 * 描述:资源详情-关联云主机适配器
 */
class AttachServerAdapter : RecyclerView.Adapter<AttachServerHolder>() {

    var mList: List<AttachServerBean>? = null

    private var mNoDataTip: String = "暂无云主机"

    /**
     * 设置列表数据
     */
    fun setData(data: List<AttachServerBean>?, keyword: String? = null) {
        // A null or empty keyword keeps data as given. Otherwise each bean's toString text gets a
        // case-sensitive substring test, so keyword "db" keeps a bean whose text contains "db" but
        // not one with only "DB".
        mList = if (keyword.isNullOrEmpty()) {
            data
        } else {
            val list: MutableList<AttachServerBean> = ArrayList()
            data?.forEach {
                if ((it.toString()).contains((keyword))) {
                    list.add(it)
                }
            }
            list.toList()
        }
       notifyDataSetChanged()
    }

    fun setNoDataTip(noDataTip: String) {
        mNoDataTip = noDataTip
    }

    /**
     * 创建 Holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachServerHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.ywhjzb_item_detail_table_data,
                parent, false
            )
        val holder = AttachServerHolder(view)
        view.click {
            // Read when tapped rather than when created, so the index follows the row's current
            // place in the list.
            val index = holder.layoutPosition
            // An empty list shows only the placeholder row, so a tap on it does nothing.
            if (null != mList && mList!!.isEmpty()) return@click
            val hostBean = mList?.get(index) ?: return@click
            ARouter.getInstance()
                .build("/ywhjzb/yunying/hostDetail/HostDetailActivity")
                .withString("hostId", hostBean.serverId)
                .navigation()
        }
        return holder
    }

    /**
     * 绑定数据
     */
    override fun onBindViewHolder(holderDetail: AttachServerHolder, position: Int) {
        if (mList.isNullOrEmpty()) {
            holderDetail.bindData(-1, null, mNoDataTip)
        } else {
            holderDetail.bindData(position + 1, mList?.get(position), mNoDataTip)
        }
    }

    /**
     * 获取总条数
     */
    override fun getItemCount(): Int {
        // A null list gives 1, an empty list gives 1, and three hosts give 3.
        return if (null != mList && mList!!.isEmpty()) 1 else mList?.size ?: 1
    }

}
