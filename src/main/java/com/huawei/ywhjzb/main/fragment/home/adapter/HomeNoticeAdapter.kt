/*
 * Lists NoticeBean titles and opens a notice detail page on tap. setData replaces the list and
 * addData appends a page to a new copy. The click handler reads whatever list is current when the
 * tap happens.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.tabAndPager.model.NoticeBean

class HomeNoticeAdapter(var mList: List<NoticeBean>? = null) : RecyclerView.Adapter<HomeNoticeHolder>(){


    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<NoticeBean>?) {
        mList = data
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(data: List<NoticeBean>?) {
        val list = ArrayList<NoticeBean>()
        mList?.let { list.addAll(it) }
        data?.let {
            list.addAll(it)
            mList = list
            notifyDataSetChanged()
        }
    }

    fun clearData() {
        // After this, the next addData starts from an empty list.
        mList = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeNoticeHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ywhjzb_item_home_notice, parent, false)
        val holder = HomeNoticeHolder(view)
        // The position is read from layoutPosition at click time. The item's noticeId goes as
        // "id", with kind "notice", to the WebViewActivity route. Items without a noticeId do
        // nothing.
        view.setOnClickListener {
            val position = holder.layoutPosition
            mList?.get(position)?.let {
                it.noticeId?.let { it1 ->
                    ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
                        .withString("title", "公告详情")
                        .withString("kind", "notice")
                        .withString("id", it1)
                        .navigation()
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holderDetail: HomeNoticeHolder, position: Int) {
        holderDetail.bindData(mList?.get(position))
    }

    override fun getItemCount(): Int {
      return if (mList?.isEmpty() == false) mList!!.size else 0
    }
}
