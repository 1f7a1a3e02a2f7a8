/*
 * Settings screen that shows the app's cache size and clears the cache on tap, handing both jobs
 * to SettingViewModel and logging the tap as an event.
 */
package com.huawei.ywhjzb.login

import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.huawei.ywhjzb.R

/**
 * Registers the route under which ARouter opens this screen.
 */
@Route(path = "/ywhjzb/about/SettingActivity")
class SettingActivity : BaseVMActivity<SettingViewModel>() {
    override val layoutId: Int get() {
        return R.layout.ywhjzb_activity_setting
    }

    override fun setAccessLogPageIndex(): Int {
        return 122
    }

    override fun initView() {
        //返回
        findViewById<ImageView>(R.id.ivBack).click(block = {
            finish()
        })

        // Clears the cache first, then records event 15.
        findViewById<TextView>(R.id.tvCleanCache).click(block = {
            mViewModel.cleanCache()
            sendEventLog(15)
        })
    }

    override fun getViewModelData() {
        // The size request is issued before observing; LiveData hands its latest value to an
        // observer once it becomes active, so the result is not missed.
        mViewModel.getCacheSize()
        mViewModel.cacheSizeLiveData.observe(this){
            findViewById<TextView>(R.id.tvCacheSize).text = it
        }
    }
}
