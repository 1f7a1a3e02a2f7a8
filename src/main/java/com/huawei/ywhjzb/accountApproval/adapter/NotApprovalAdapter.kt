/*
 * Holds pending approval items that have per-row checkboxes, and keeps each selection in the
 * item's own isChecked flag. Tapping a checkbox flips the flag, posts to
 * NotApprovalCheckStatusChange and redraws that row. Tapping a row opens AccountApprovalActivity
 * with the item's id.
 */
package com.huawei.ywhjzb.accountApproval.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.tabAndPager.model.NoticeItemData
import com.jeremyliao.liveeventbus.LiveEventBus

class NotApprovalAdapter : RecyclerView.Adapter<NotApprovalHolder>() {
    var listener: ((data: NoticeItemData, pos: Int) -> Unit)? = null

    private var mList: List<NoticeItemData>? = null
    fun setData(data: List<NoticeItemData>?) {
        mList = data
        notifyDataSetChanged()
    }
    fun getData(): List<NoticeItemData>? {
        return mList
    }
    /**
     * Sets the flag on every held item object, so any other holder of those objects sees the
     * change.
     */
    fun setCheckAll(isCheckAll: Boolean) {
        mList?.forEach {
            it.isChecked = isCheckAll
        }
        notifyDataSetChanged()
    }
    fun addData(data: List<NoticeItemData>?) {
        // Builds a new list of the old items followed by the new ones; for example, 3 held and 2
        // passed gives 5. A null argument leaves both the list and the view unchanged.
        val originData = mutableListOf<NoticeItemData>()
        mList?.let { originData.addAll(it) }
        data?.let {
            originData.addAll(it)
            mList = originData.toList()
            notifyDataSetChanged()
        }
    }
    /**
     * Returns a fresh list in adapter order, which is empty when nothing is checked or no list is
     * held.
     */
    fun getCheckedList(): MutableList<NoticeItemData> {
        val list = mutableListOf<NoticeItemData>()
        mList?.forEach {
            if (it.isChecked) {
                list.add(it)
            }
        }
        return list
    }
    fun clearData() {
        // No notify call is made here, so rows already on screen stay until the next redraw.
        mList = null
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NotApprovalHolder {
        val holder =
            NotApprovalHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.ywhjzb_item_not_approval,
                    parent, false
                )
            )

        holder.itemView.findViewById<ImageView>(R.id.cbCheck).setOnClickListener {
            val isChecked = mList?.get(holder.layoutPosition)?.isChecked ?: false
            //修改数据源
            mList?.get(holder.layoutPosition)?.isChecked = !isChecked
            //通知子模块
            LiveEventBus.get<Any>("NotApprovalCheckStatusChange").post(true)
            //更新当前item
            notifyItemChanged(holder.layoutPosition)
        }
        holder.itemView.setOnClickListener {
            val id = mList?.get(holder.layoutPosition)?.id
            ARouter.getInstance().build("/ywhjzb/account/AccountApprovalActivity").withString("id", id).navigation()
        }
        return holder
    }


    override fun onBindViewHolder(holderDetail: NotApprovalHolder, position: Int) {
        holderDetail.bindData(mList?.get(position), position)
    }

    override fun getItemCount(): Int = mList?.size ?: 0
}
