/*
 * Runs the launch screen: it hides the system bars, starts a new session, asks for privacy consent
 * when none is stored, then asks the view model for a version check. A newer version opens an
 * upgrade dialog whose callbacks either request the login state or open the app market. onResume
 * requests the login state again after a market visit when the cached version result has status 0.
 * The login result routes to the main or login page, no earlier than two seconds after initView.
 */
package com.huawei.ywhjzb.splash

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMActivity
import com.common.ext.putSpValue
import com.common.ext.sp
import com.common.utils.ClickTextViewSpan
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.R
import java.util.UUID

/**
 * App启动页
 *
 */
class SplashActivity : BaseVMActivity<SplashViewModel>() {
    /**
     * Bound to the looper of the thread that builds the activity; if that thread has none, this is
     * null and the jumps below are skipped.
     */
    private val mHandler = Looper.myLooper()?.let { Handler(it) }

    /**跳转更新过標识*/
    private var jumpToMarketFlag = false

    /**
     * Set in initView and read by the login observer to keep the splash on screen for at least two
     * seconds.
     */
    private var mStartTimeStamp: Long = 0

    override val layoutId: Int = R.layout.activity_splash
    override fun initView() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
        mStartTimeStamp = System.currentTimeMillis()
        // Resets the page counter and stores a 32-character session id (a UUID with its dashes
        // removed) for this launch.
        BaseApplication.pageStep = 0
        val replace = UUID.randomUUID().toString().replace("-", "")
        BaseApplication.sessionId = replace

    }

    override fun getViewModelData() {
        // When consent is false, the version check waits until the user accepts the dialog.
        val determineState: Boolean = sp("integration").getBoolean("agreePrivacy", false)
        if (determineState) {
            mViewModel.hasNewAppVersion()
        } else {
            val builder = StringBuffer()
            builder.append("欢迎使用纵览云通！\n")
            builder.append("\t\t我们将通过").append("《用户协议》")
            builder.append("和").append("《隐私政策》")
            builder.append("帮助您了解我们如何处理和保护您的相关数据。如您同意，请点击下面按钮开始接受我们的服务。")
            val spannableString = SpannableStringBuilder(builder)
            val licenceClick = ClickTextViewSpan("《用户协议》")
            val privacyPolicyClick = ClickTextViewSpan("《隐私政策》")
            // Offsets follow the text built above: 10 characters of greeting line plus 7 of
            // tab-indented prefix put the first title at 17 to 23, then one character before the
            // second title at 24 to 30. Any text edit means recounting them.
            spannableString.setSpan(licenceClick, 17, 23, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            spannableString.setSpan(privacyPolicyClick, 24, 30, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            showPrivacyDialog(
                spannableString,
                "个人信息保护提示"
            ) {
                // Stores consent, then starts the same version check as the already-agreed path.
                putSpValue("agreePrivacy", true)
                mViewModel.hasNewAppVersion()
            }
        }
        /**
         * 跳登陆頁面
         */
        val loginJump: Runnable = Runnable {
            ARouter.getInstance().build("/ywhjzb/login/LoginActivity").navigation()
            finish()
        }
        /**
         * 跳首頁
         */
        val mainJump: Runnable = Runnable {
            ARouter.getInstance().build("/ywhjzb/main/MainActivity").navigation()
            finish()
        }
        // Only a version code above BaseApplication.VERSION_CODE opens the upgrade dialog. The
        // first callback moves on to the login check; the second sets the flag read in onResume
        // and opens the market.
        mViewModel.hasNewVersionLiveData.observe(this) {
            if (it.appVersionCode > BaseApplication.VERSION_CODE) {
                showUpgradeDialog(it, {
                    mViewModel.isLogin()
                }, {
                    //跳转应用商店
                    jumpToMarketFlag = true
                    startActivity(
                        Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=${application.packageName}"))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                })
            }
        }
        mViewModel.isLoginLiveData.observe(this) {
            if (it) {
                // If the result arrives 500 ms after initView, the jump is posted with a 1500 ms
                // delay; at 2000 ms or later it is posted at once.
                if (System.currentTimeMillis() - mStartTimeStamp >= 2 * 1000) {
                    mHandler?.post(mainJump)
                } else {
                    mHandler?.postDelayed(
                        mainJump,
                        2 * 1000 - (System.currentTimeMillis() - mStartTimeStamp)
                    )
                }
            } else {
                if (System.currentTimeMillis() - mStartTimeStamp >= 2 * 1000) {
                    mHandler?.post(loginJump)
                } else {
                    mHandler?.postDelayed(
                        loginJump,
                        2 * 1000 - (System.currentTimeMillis() - mStartTimeStamp)
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs only after a market visit; status 0 on the last version result lets the flow
        // continue to the login check.
        if (jumpToMarketFlag) {
            mViewModel.hasNewVersionLiveData.value?.let {
                if (it.status == 0) {
                    mViewModel.isLogin()
                }
            }
        }
    }
}
