/*
 * Robolectric tests of the first start from SplashActivity, each run between AppHost.start and
 * AppHost.stop. Accepting the privacy notice should lead through the upgrade dialog to a started
 * LoginActivity. Cancelling the notice should finish the splash with nothing started.
 */
package com.huawei.ywhjzb

import com.huawei.ywhjzb.AppHost.click
import com.huawei.ywhjzb.AppHost.text
import com.huawei.ywhjzb.login.LoginActivity
import com.huawei.ywhjzb.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun setUp() = AppHost.start()

    @After
    fun tearDown() = AppHost.stop()

    @Test
    fun firstStartAsksPrivacyThenOffersTheServersVersionThenOpensLogin() {
        val splash = AppHost.launch(SplashActivity::class.java)
        val privacy = AppHost.latestDialog()!!
        assertEquals("个人信息保护提示", privacy.text(R.id.tvTitle))
        assertTrue(privacy.text(R.id.tvMessage).contains("《隐私政策》"))
        privacy.click(R.id.btnOption)

        // The upgrade dialog is recognised by its tvUpdate view, so the test polls until the
        // newest dialog holds one instead of reading it straight away.
        assertTrue(AppHost.waitUntil { AppHost.latestDialog()?.findViewById<android.view.View>(R.id.tvUpdate) != null })
        val upgrade = AppHost.latestDialog()!!
        assertTrue(upgrade.text(R.id.tvInfo).isNotEmpty())
        upgrade.click(R.id.ivClose)

        // The first operand is always false, so each poll advances AppHost by 500 before checking
        // isFinishing; the assertion below catches a wait that ran out.
        AppHost.waitUntil { false.also { AppHost.advance(500) } || splash.isFinishing }
        assertTrue(splash.isFinishing)
        val login = AppHost.openStarted()
        assertTrue(login is LoginActivity)
    }

    @Test
    fun cancellingThePrivacyDialogClosesTheApp() {
        val splash = AppHost.launch(SplashActivity::class.java)
        AppHost.latestDialog()!!.click(R.id.btnCancel)
        assertTrue(splash.isFinishing)
        assertNull(AppHost.openStarted())
    }
}
