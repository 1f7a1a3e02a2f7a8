/*
 * Checks that tapping login with missing input raises one toast per unmet rule, in order: account,
 * then password, then agreement.
 */
package com.huawei.ywhjzb

import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun setUp() = AppHost.start()

    @After
    fun tearDown() = AppHost.stop()

    @Test
    fun refusesAnEmptyAccountOrPasswordAndAnUncheckedAgreement() {
        val login = AppHost.startToLogin()
        val tvLogin = login.findViewById<TextView>(R.id.tvLogin)
        // Fields are filled one at a time so each tap fails on exactly the next rule.
        tvLogin.performClick()
        assertEquals("请输入手机号或账号", AppHost.lastToast())
        login.findViewById<EditText>(R.id.etUsername).setText("yunwei01")
        tvLogin.performClick()
        assertEquals("请输入密码", AppHost.lastToast())
        login.findViewById<EditText>(R.id.etPassword).setText("Yw@2024ops")
        tvLogin.performClick()
        assertEquals("请先阅读并同意《用户使用协议》和《隐私协议》", AppHost.lastToast())
    }
}
