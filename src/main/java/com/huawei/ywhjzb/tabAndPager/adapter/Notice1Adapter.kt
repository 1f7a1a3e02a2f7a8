package com.huawei.ywhjzb.tabAndPager.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.tabAndPager.model.NoticeBean

class Notice1Adapter : RecyclerView.Adapter<NoticeItem1Holder>() {
    var listener: ((NoticeBean?, Int) -> Unit)? = null
    private var mList: List<NoticeBean>? = null

    fun setData(data: List<NoticeBean>?) {
        mList = data
        notifyDataSetChanged()
    }

    fun addData(data: List<NoticeBean>?) {
        val list = mutableListOf<NoticeBean>()
        mList?.let { list.addAll(it) }
        data?.let {
            list.addAll(it)
            mList = list.toList()
            notifyDataSetChanged()
        }
    }

    fun clearData() {
        mList = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeItem1Holder {
        val view =
                LayoutInflater.from(parent.context).inflate(R.layout.ywhjzb_item_notice1, parent, false)
        return NoticeItem1Holder(view).apply {
            view.setOnClickListener {
                val pos = layoutPosition
                val data = mList?.get(pos)
                data?.let {
                    ARouter.getInstance()
                            .build("/ywhjzb/utils/WebViewActivity")
                            .withString("title", "公告详情")
                            .withString("kind", "notice")
                            .withString("id", it.noticeId)
                            .navigation()
                    return@setOnClickListener
                } ?: run {
                    listener?.invoke(null, pos)
                }

            }
        }
    }

    override fun onBindViewHolder(holderDetail: NoticeItem1Holder, position: Int) {
        holderDetail.bindData(mList?.get(position))
    }

    override fun getItemCount() = mList?.size ?: 0
}
