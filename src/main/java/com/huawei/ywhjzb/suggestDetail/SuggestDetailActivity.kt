package com.huawei.ywhjzb.suggestDetail

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.BaseVMActivity
import com.common.constants.RouterUri
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.loadUrl
import com.common.ext.visible
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.suggestDetail.model.GetDetailParam

/**
 * One work order or suggestion, opened by id from the rows of 我的工单, 我的建议, 工单进度 and 建议进度:
 * its title, kind, time, status, content, images and feedback. Fetching it marks it read.
 */
@Route(path = RouterUri.SUGGEST_DETAIL_ACTIVITY)
class SuggestDetailActivity : BaseVMActivity<SuggestDetailViewModel>() {
    @JvmField
    @Autowired
    var id: String? = null

    override val layoutId = R.layout.ywhjzb_activity_suggest_detail

    override fun initView() {
        findViewById<View>(R.id.ivBack).click { finish() }
    }

    override fun getViewModelData() {
        mViewModel.suggestDetailLiveData.observe(this) { data ->
            data ?: return@observe
            findViewById<TextView>(R.id.tvTitle).text = data.title
            findViewById<TextView>(R.id.tvKind).text = data.name
            findViewById<TextView>(R.id.tvTime).text = data.time
            // As in the progress rows: only "1" is done.
            findViewById<TextView>(R.id.tvStatus).text = if ("1" == data.status) "已完成" else "改进中"
            findViewById<TextView>(R.id.tvContent).text = data.content
            findViewById<TextView>(R.id.tvFeedback).text = data.feedback
            listOf(R.id.ivImage0 to data.image0, R.id.ivImage1 to data.image1, R.id.ivImage2 to data.image2).forEach { (viewId, url) ->
                val image = findViewById<ImageView>(viewId)
                if (TextUtils.isEmpty(url)) {
                    image.gone()
                } else {
                    image.visible()
                    image.loadUrl(this, url)
                }
            }
        }
        // type "1": a work order or suggestion (the server reads "2" as a notice).
        id?.let { mViewModel.getSuggestDetailById(GetDetailParam(it, "1")) }
    }
}
