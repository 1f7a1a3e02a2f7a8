/*
 * Tests of login and of the main screen's tabs. shown() gives the first visible, added fragment,
 * and tab() clicks a bottom tab and waits until some fragment is visible. The tests cover a wrong
 * and a right password, returning through the splash straight to main, which fragment each tab and
 * role gets, the privacy dialog being shown only once, and a server restart sending the user back
 * to login.
 */
package com.huawei.ywhjzb

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.huawei.ywhjzb.AppHost.click
import com.huawei.ywhjzb.AppHost.text
import com.huawei.ywhjzb.login.LoginActivity
import com.huawei.ywhjzb.main.MainActivity
import com.huawei.ywhjzb.main.fragment.AqFragment
import com.huawei.ywhjzb.main.fragment.WdFragment
import com.huawei.ywhjzb.main.fragment.home.HomeFragmentNew
import com.huawei.ywhjzb.main.fragment.yunying.YyApplicationFragment
import com.huawei.ywhjzb.main.fragment.yunying.YyDepartmentFragment
import com.huawei.ywhjzb.main.fragment.yunying.YyFragment
import com.huawei.ywhjzb.main.fragment.zixun.ZxFragment
import com.huawei.ywhjzb.presenter.UserPresenter
import com.huawei.ywhjzb.splash.SplashActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainTest {
    @Before
    fun setUp() = AppHost.start()

    @After
    fun tearDown() = AppHost.stop()

    /**
     * If several fragments are visible, the first one in fragment-manager order is returned.
     */
    private fun MainActivity.shown(): Fragment? =
        supportFragmentManager.fragments.firstOrNull { it.isVisible && it.isAdded }

    private fun MainActivity.tab(id: Int): Fragment? {
        findViewById<View>(id).performClick()
        // The wait's result is ignored, so tab() can return null and leave the check to the
        // caller.
        AppHost.waitUntil { shown() != null }
        return shown()
    }

    @Test
    fun logsInWithTheServersCheckAndComesBackStraightToMain() {
        val login = AppHost.startToLogin()
        AppHost.typeLogin(login, "yunwei01", "wrong-pass1")
        assertTrue(AppHost.waitUntil { AppHost.lastToast() == "账号或密码错误" })
        // A refused login starts no activity.
        assertNull(AppHost.openStarted())

        AppHost.typeLogin(login, "yunwei01", "Yw@2024ops")
        var main: android.app.Activity? = null
        assertTrue(AppHost.waitUntil { main = AppHost.openStarted(); main != null })
        assertTrue(main is MainActivity)
        // The region is set after MainActivity starts, so it is waited for.
        assertTrue(AppHost.waitUntil { UserPresenter.region != null })
        assertEquals("华东", UserPresenter.region?.regionName)

        AppHost.launch(SplashActivity::class.java)
        // Waits for the splash dialog's close button, then taps it.
        AppHost.waitUntil { AppHost.latestDialog()?.findViewById<View>(R.id.ivClose) != null }
        AppHost.latestDialog()?.click(R.id.ivClose)
        var next: android.app.Activity? = null
        // Advances 500 ms per poll until the splash starts a screen, which must be main, with no
        // login in between.
        AppHost.waitUntil { AppHost.advance(500); next = AppHost.openStarted(); next != null }
        assertTrue(next is MainActivity)
    }

    @Test
    fun theTabsOpenWithWhatTheServerSent() {
        val main = AppHost.loginAs("yunwei01", "Yw@2024ops")
        assertTrue(main.shown() is HomeFragmentNew)
        assertTrue(main.tab(R.id.viewYy) is YyFragment)
        val zx = main.tab(R.id.viewZx) as ZxFragment
        assertTrue(AppHost.waitUntil { zx.requireView().findViewById<TabLayout>(R.id.tab).tabCount > 0 })
        assertTrue(main.tab(R.id.viewAq) is AqFragment)
        val wd = main.tab(R.id.viewMine) as WdFragment
        assertEquals("张运维", wd.requireView().findViewById<TextView>(R.id.tvUserName).text.toString())
        assertTrue(wd.requireView().findViewById<TextView>(R.id.tvRegion).text.startsWith("华东"))
    }

    @Test
    fun theOpsTabFollowsTheRole() {
        var main = AppHost.loginAs("keyong01", "Ky@2024dept")
        assertTrue(main.tab(R.id.viewYy) is YyDepartmentFragment)
        AppHost.reinstall()
        main = AppHost.loginAs("sanfang01", "Sf@2024app")
        assertTrue(main.tab(R.id.viewYy) is YyApplicationFragment)
    }

    @Test
    fun aNewerPrivacyPolicyIsAskedOnceAndSentToTheServer() {
        AppHost.loginAs("yunwei01", "Yw@2024ops")
        assertTrue(AppHost.waitUntil { AppHost.latestDialog()?.findViewById<TextView>(R.id.tvTitle)?.text == "隐私政策变更通知" })
        AppHost.latestDialog()!!.click(R.id.btnOption)
        // A predicate that is always false just lets 1000 ms pass, giving time for the agreement
        // to reach the server.
        AppHost.waitUntil(1000) { false }
        AppHost.launch(MainActivity::class.java)
        AppHost.waitUntil(1500) { false }
        // After relaunching, no dialog may appear within 1500 ms.
        assertNull(AppHost.latestDialog())
    }

    @Test
    fun anExpiredSessionTakesTheUserBackToLogin() {
        val main = AppHost.loginAs("yunwei02", "Yw@2024west")
        // The session from before the restart is expected to be refused on the next request.
        AppHost.restartServer()
        main.tab(R.id.viewMine)
        var next: android.app.Activity? = null
        assertTrue(AppHost.waitUntil { next = AppHost.openStarted(); next is LoginActivity })
        // Main must be finishing once login has started.
        assertTrue(main.isFinishing)
    }
}
