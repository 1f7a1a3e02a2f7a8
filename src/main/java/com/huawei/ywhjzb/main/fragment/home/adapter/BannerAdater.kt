/*
 * Supplies one banner page. createView inflates the image layout and keeps its ImageView, and
 * onBind loads each bean's imagePath into that view.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.common.ext.loadImage
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.BannerBean
import com.huawei.ywhjzb.widgets.MZViewHolder

class BannerAdater : MZViewHolder<BannerBean> {

    /**
     * 图片
     */
    private var mImageView: ImageView? = null

    override fun createView(context: Context): View {
        // 返回页面布局
        val view = LayoutInflater.from(context).inflate(R.layout.ywhjzb_item_banner_image, null)
        // onBind depends on this field. Until createView runs it is null, and the ?. call skips
        // loading.
        mImageView = view.findViewById(R.id.imageView)
        return view
    }

    override fun onBind(context: Context, position: Int, bean: BannerBean) {
        // 数据绑定
        mImageView?.loadImage(mImageView!!.context, bean.imagePath)
    }

}
