/*
 * Lets the user change the password from three fields: the current one, the new one and a repeat
 * of the new one. Both passwords are encrypted with AESCrypt before LoginViewModel.changePwd sends
 * them with the user's id, and a hint line appears only when the caller asks for it.
 */
package com.huawei.ywhjzb.about

import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.common.ext.visible
import com.common.utils.AESCrypt
import com.common.utils.Utils
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.login.LoginViewModel
import com.huawei.ywhjzb.login.model.LoginBean
import com.huawei.ywhjzb.presenter.UserPresenter

/**
 * Changes the password: the current one, the new one twice. The main screen opens it with
 * showHint = "true" when the stored password is too weak.
 */
@Route(path = "/ywhjzb/about/ChangePwdActivity")
class ChangePwdActivity : BaseVMActivity<LoginViewModel>() {

    @Autowired
    @JvmField
    var showHint: String? = null

    override val layoutId: Int = R.layout.ywhjzb_activity_change_pwd

    override fun initView() {
        findViewById<ImageView>(R.id.ivBack).click { finish() }
        if ("true" == showHint) {
            findViewById<TextView>(R.id.tvHint).visible()
        }
        findViewById<TextView>(R.id.tvSubmit).click {
            closeSoftKeyboard()
            val oldPwd = findViewById<EditText>(R.id.etOldPwd).text.toString().trim()
            val newPwd = findViewById<EditText>(R.id.etNewPwd).text.toString().trim()
            val confirmPwd = findViewById<EditText>(R.id.etConfirmPwd).text.toString().trim()
            // The checks run in this order, and the first one that fails shows its toast and ends
            // the click, so nothing is sent.
            if (TextUtils.isEmpty(oldPwd)) {
                showToast("请输入原密码")
                return@click
            }
            if (TextUtils.isEmpty(newPwd)) {
                showToast("请输入新密码")
                return@click
            }
            // For example, "abc12345" passes with 8 characters, letters and digits, while
            // "abcdefgh" fails because it has no digit.
            if (!Utils.checkPassword(newPwd)) {
                showToast("新密码须为8至20位，且同时包含字母和数字")
                return@click
            }
            // Both values were trimmed, so spaces around the typed characters do not cause a
            // mismatch.
            if (newPwd != confirmPwd) {
                showToast("两次输入的新密码不一致")
                return@click
            }
            // The server checks the current password (userName) and stores the new one (password).
            mViewModel.changePwd(
                LoginBean(
                    AESCrypt.getInstance().encrypt(oldPwd),
                    AESCrypt.getInstance().encrypt(newPwd),
                    UserPresenter.userInfo?.userId
                )
            )
        }
    }

    override fun getViewModelData() {}
}
