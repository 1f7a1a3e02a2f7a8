/*
 * Shows template items in a RecyclerView and reports taps to one listener callback with an action
 * index: 0 for the whole row, 1 for tvCopy, 2 for tvDelete and 3 for tvCheck. The list is replaced
 * through data, appended through addData or emptied through clearData. Each of these changes
 * redraws the whole list with notifyDataSetChanged.
 */
package com.huawei.ywhjzb.myTemplate

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.ListTemplateBean

class MyTemplateAdapter : RecyclerView.Adapter<MyTemplateItemHolder>() {
    private var mList: List<ListTemplateBean>? = null

    var data: List<ListTemplateBean>?
        get() = mList
        set(value) {
            mList = value
            notifyDataSetChanged()  // 添加数据刷新
        }

    /**
     * Copies the current items and then the new ones into a fresh list, so 3 held items plus 2
     * passed gives 5. A null argument leaves the list unchanged and skips the redraw.
     */
    fun addData(data: List<ListTemplateBean>?) {
        val newList: MutableList<ListTemplateBean> = mutableListOf()
        mList?.let { mList ->
            newList.addAll(mList)
        }
        data?.let {
            newList.addAll(data)
            mList = newList.toList()
            notifyDataSetChanged()
        }
    }

    fun clearData(){
        mList = null
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyTemplateItemHolder {
        val layoutView = LayoutInflater.from(parent.context)
            .inflate(R.layout.ywhjzb_item_template, parent, false)
        val holder = MyTemplateItemHolder(layoutView)
        // Listeners are attached once per holder and read layoutPosition at tap time, so a
        // recycled holder reports the item it currently shows.
        layoutView.setOnClickListener {
            val position = holder.layoutPosition
            mList?.get(position)?.let { itemData ->
                listener?.invoke(itemData, 0)
            }
        }

        layoutView.findViewById<TextView>(R.id.tvCopy).setOnClickListener {
            val position = holder.layoutPosition
            mList?.get(position)?.let { itemData ->
                listener?.invoke(itemData, 1)
            }
        }

        layoutView.findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            val position = holder.layoutPosition
            mList?.get(position)?.let { itemData ->
                listener?.invoke(itemData, 2)
            }
        }

        layoutView.findViewById<TextView>(R.id.tvCheck).setOnClickListener {
            val position = holder.layoutPosition
            mList?.get(position)?.let { itemData ->
                listener?.invoke(itemData, 3)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holderDetail: MyTemplateItemHolder, position: Int) {
        // Only the final position is flagged, so with 5 items index 4 gets true and the holder
        // shows its bottom view there.
        holderDetail.bindData(
            mList?.get(position),
            mList?.let { list ->
                position == list.size - 1
            } ?: false
        )
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    /**
     * While this is null, taps on a row or its buttons do nothing.
     */
    var listener: ((data: ListTemplateBean, int: Int) -> Unit)? = null
}
