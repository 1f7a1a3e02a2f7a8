/*
 * Lists the HostData entries, which may be null, as ywhjzb_item_task_server rows, each backed by a
 * TaskServerItemHolder. The adapter passes each holder its entry, its position and whether it is
 * the last row.
 */
package com.huawei.ywhjzb.createTemplate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.HostData

class TaskServersAdapter(val dataList: List<HostData>?): RecyclerView.Adapter<TaskServerItemHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskServerItemHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.ywhjzb_item_task_server, parent, false)
        val holder = TaskServerItemHolder(view)
        return holder
    }

    override fun onBindViewHolder(holderDetail: TaskServerItemHolder, position: Int) {
        // For a list of 3, only position 2 equals 3 - 1 and gets the divider. A null list falls
        // back to -1, so the test compares against -2 and never matches.
        holderDetail.bindData(dataList?.get(position), position == (dataList?.size ?: -1) - 1, position)
    }

    override fun getItemCount(): Int {
        // A null list shows no rows, so onBindViewHolder is not called with a null list.
        return dataList?.size?: 0
    }
}
