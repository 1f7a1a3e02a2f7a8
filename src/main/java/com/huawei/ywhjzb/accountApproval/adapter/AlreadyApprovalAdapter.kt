/*
 * Shows approval items that are already processed, with each row bound by AlreadyApprovalHolder.
 * Tapping a row opens AccountApprovalActivity through ARouter with that row's id.
 */
package com.huawei.ywhjzb.accountApproval.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.common.ext.click
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.tabAndPager.model.NoticeItemData

class AlreadyApprovalAdapter : RecyclerView.Adapter<AlreadyApprovalHolder>() {
    var listener: ((data: NoticeItemData, pos: Int) -> Unit)? = null

    private var mList: MutableList<NoticeItemData>? = null
    /**
     * Keeps a reference to the passed list rather than a copy, then redraws every row; a null list
     * shows no rows.
     */
    fun setData(data: MutableList<NoticeItemData>?) {
        mList = data
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AlreadyApprovalHolder {
        val holder =
            AlreadyApprovalHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.ywhjzb_item_approval,
                    parent, false
                )
            )
        holder.itemView.click {
            // The item is looked up by the holder's layoutPosition at click time, so it matches
            // the row currently shown there; a null id is passed on unchanged as the "id" extra.
            val id = mList?.get(holder.layoutPosition)?.id
            ARouter.getInstance().build("/ywhjzb/account/AccountApprovalActivity")
                .withString("id", id).navigation()
        }
        return holder
    }

    override fun onBindViewHolder(holderDetail: AlreadyApprovalHolder, position: Int) {
        holderDetail.bindData(mList?.get(position), position)
    }

    override fun getItemCount(): Int = mList?.size ?: 0

}
