/*
 * Lists LvsListenerBean rows, optionally filtered by a keyword, and keeps one placeholder row
 * whenever nothing is left to show.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.LvsListenerBean

class LvsListenerAdapter : RecyclerView.Adapter<LvsListenerHolder>() {
    private var mList: List<LvsListenerBean>? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<LvsListenerBean>?, keyword: String? = null) {
        // A non-empty keyword keeps the items whose toString() contains it, matching case as
        // given. For example, "80" keeps every item whose text form includes 80. A null or empty
        // keyword shows the data unfiltered.
        if (keyword?.isNotEmpty() == true) {
            val list = ArrayList<LvsListenerBean>()
            data?.forEach {
                if (it.toString().contains(keyword)) list.add(it)
            }
            // A filter that matches nothing leaves an empty list, which getItemCount and
            // onBindViewHolder turn into the placeholder row.
            mList = list
        } else {
            mList = data
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LvsListenerHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ywhjzb_item_lvs_listener_item, parent, false)
        return LvsListenerHolder(view)
    }


    override fun onBindViewHolder(holderDetail: LvsListenerHolder, position: Int) {
        // A null or empty list binds one placeholder with index -1. Otherwise the shown index is
        // 1-based, e.g. position 0 gets 1.
        if (mList.isNullOrEmpty()) {
            holderDetail.bindData(-1, null)
            return
        }
        holderDetail.bindData(position + 1, mList?.get(position))
    }

    override fun getItemCount(): Int {
        // A null list also yields one row, the placeholder.
        if (mList?.isEmpty() == true) return 1
        return if (mList?.isEmpty() == false) mList!!.size else 1
    }
}
