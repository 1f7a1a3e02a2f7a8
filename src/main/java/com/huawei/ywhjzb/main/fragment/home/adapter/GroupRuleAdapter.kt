/*
 * Feeds GroupRuleBean rows to GroupRuleHolder and replaces the whole list on each setData. It
 * always shows at least one row, and binds that row with null so the holder can draw its
 * placeholder.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.GroupRuleBean

class GroupRuleAdapter : RecyclerView.Adapter<GroupRuleHolder>() {
    private var mList: List<GroupRuleBean>? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<GroupRuleBean>?) {
        mList = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupRuleHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ywhjzb_item_group_item, parent, false)
        return GroupRuleHolder(view)
    }


    override fun onBindViewHolder(holderDetail: GroupRuleHolder, position: Int) {
        // An empty list binds its single row with null. A null list reaches the next line, where
        // the safe call also yields null.
        if (mList?.isEmpty() == true) {
            holderDetail.bindData(null)
            return
        }
        holderDetail.bindData(mList?.get(position))
    }

    override fun getItemCount(): Int {
        // Null and empty lists both count as one row; three items give 3.
        if (mList?.isEmpty() == true) return 1
        return if (mList?.isEmpty() == false) mList!!.size else 1
    }
}
