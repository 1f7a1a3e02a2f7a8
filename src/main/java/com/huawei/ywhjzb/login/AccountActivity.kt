/*
 * Account screen that shows the decrypted account name and offers password change and logout.
 */
package com.huawei.ywhjzb.login

import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMActivity
import com.common.base.lifecycle.KtxManager
import com.common.ext.click
import com.common.utils.AESCrypt
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.presenter.UserPresenter

@Route(path = "/ywhjzb/about/AccountActivity")
class AccountActivity : BaseVMActivity<SettingViewModel>() {
    override val layoutId = R.layout.ywhjzb_activity_account

    override fun initView() {

        findViewById<ImageView>(R.id.ivBack).click { finish() }

        findViewById<TextView>(R.id.tvChangePwd).click {
            ARouter.getInstance().build("/ywhjzb/about/ChangePwdActivity").navigation()
        }
        findViewById<TextView>(R.id.tvLogout).click {
            // Logout clears the in-memory user and region and the view model's stored cache, then
            // finishes every activity so the login screen opened next has no older screens beneath
            // it; the event log is sent last.
            UserPresenter.userInfo = null
            UserPresenter.region = null
            mViewModel.cleanSpCache()
            showToast("退出登录成功")
            KtxManager.finishAllActivity()
            ARouter.getInstance().build("/ywhjzb/login/LoginActivity").navigation()
            sendEventLog(14)
        }

        // With no user info or no name, the text is set to null and nothing is decrypted.
        findViewById<TextView>(R.id.tvAccount).text =
            UserPresenter.userInfo?.name?.let { AESCrypt.getInstance().decrypt(it, true) }
    }

    override fun getViewModelData() {}

    override fun setAccessLogPageIndex(): Int? {
        return 117
    }
}
