/*
 * Login screen that checks the input, encrypts the username and password, and hands them to the
 * view model, moving on to the main screen once the login result is true. initView wires the
 * controls and ends by starting a new session and saving the password field's input type.
 * getViewModelData asks for the latest privacy data and observes the login result. The privacy
 * link builds its URL from the server base and the path held in UserPresenter.lastPrivacy.
 */
package com.huawei.ywhjzb.login

import com.huawei.ywhjzb.BuildConfig
import android.text.InputType
import android.text.TextUtils
import android.view.MotionEvent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.common.ext.putSpValue
import com.common.utils.AESCrypt
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.login.model.LoginBean
import com.huawei.ywhjzb.presenter.UserPresenter

import java.util.UUID

@Route(path = "/ywhjzb/login/LoginActivity")
class LoginActivity : BaseVMActivity<LoginViewModel>() {

    override val layoutId = R.layout.ywhjzb_activity_login
    /**
     * Holds -1 until initView copies the password field's real input type at its end; the
     * show-password button restores this value on release.
     */
    private var mPwdType = -1

    override fun initView() {

        findViewById<ImageView>(R.id.ivClose).click {
            finish()
        }

        // Holding the button switches the field to plain text so the password shows, and lifting
        // it puts the saved type back. Returning true consumes the press so that the release still
        // reaches this listener.
        findViewById<ImageView>(R.id.ivShowPwd).setOnTouchListener { v, event ->

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    findViewById<EditText>(R.id.etPassword).inputType =
                        InputType.TYPE_CLASS_TEXT
                }
                MotionEvent.ACTION_UP -> {
                    findViewById<EditText>(R.id.etPassword).inputType = mPwdType
                }
            }
            true
        }


        findViewById<TextView>(R.id.tvLogin).click {
            closeSoftKeyboard()
            // The checks run in the order username, password, agreement box; the first failure
            // shows a toast and stops the login.
            val name = findViewById<EditText>(R.id.etUsername).text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                showToast("请输入手机号或账号")
                return@click
            }
            val pwd = findViewById<EditText>(R.id.etPassword).text.toString().trim()
            if (TextUtils.isEmpty(pwd)) {
                showToast("请输入密码")
                return@click
            }
            val agreeForPrivacy = findViewById<CheckBox>(R.id.cb_agree).isChecked
            if (!agreeForPrivacy) {
                showToast("请先阅读并同意《用户使用协议》和《隐私协议》")
                return@click
            }
            putSpValue("agreePrivacy20230119", true)//用户协议的确认。
            mViewModel.login(
                LoginBean(
                    AESCrypt.getInstance().encrypt(name),
                    AESCrypt.getInstance().encrypt(pwd)
                )
            )
        }

        findViewById<TextView>(R.id.tv_privacy_policy).click {
            ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
                .withString("title", "隐私政策")
                .withString("kind", "RemoteUrl")
                .withString("content", "${BuildConfig.SERVER}ywhjzb/" + UserPresenter.lastPrivacy.privacyPath)
                .navigation()
        }

        findViewById<TextView>(R.id.tv_user_agreement).click {
            ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
                .withString("title", "用户使用协议")
                .withString("kind", "RemoteUrl")
                .withString("content", "${BuildConfig.SERVER}ywhjzb_resources/user_agreement.html")
                .navigation()
        }

        BaseApplication.pageStep = 0
        // A random UUID with its hyphens removed (32 hex characters instead of 36) becomes the new
        // session id, while the page step restarts at 0.
        BaseApplication.sessionId = UUID.randomUUID().toString().replace("-", "")
        mPwdType = findViewById<EditText>(R.id.etPassword).inputType
    }

    override fun getViewModelData() {
        mViewModel.getLastPrivacy()
        mViewModel.loginResultLiveData.observe(this) {
            when (it) {
                true -> {
                    ARouter.getInstance().build("/ywhjzb/main/MainActivity").navigation()
                    finish()
                }
                else -> {}
            }
        }

    }
}
