/*
 * Robolectric tests that log in as seeded accounts and click through the mine tab and the screens
 * it opens: the account screen, password change, settings, about, and region and workspace
 * selection. setUp starts AppHost for each test and tearDown stops it. Tests that log in a second
 * time call AppHost.reinstall() between the logins. The private helpers turn a click into whatever
 * it starts. tab() returns the fragment a bottom tab shows, opens() reports the intent a click
 * started, and open() waits until AppHost.openStarted yields the next activity. Every expected
 * value rests on the server's seed data, as the inline notes say.
 */
package com.huawei.ywhjzb

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.huawei.ywhjzb.AppHost.click
import com.huawei.ywhjzb.AppHost.text
import com.huawei.ywhjzb.about.ChangePwdActivity
import com.huawei.ywhjzb.login.LoginActivity
import com.huawei.ywhjzb.main.MainActivity
import com.huawei.ywhjzb.main.fragment.AqFragment
import com.huawei.ywhjzb.presenter.UserPresenter
import com.huawei.ywhjzb.selectRegion.SelectRegionActivity
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Each test runs on the Robolectric runner, so activities, toasts and web views are shadows
 * checked in-process, while server calls still reach BuildConfig.SERVER.
 */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    @Before
    fun setUp() {
        // Every test depends on this start; tests that need a fresh app in the middle call
        // AppHost.reinstall() rather than stop and start.
        AppHost.start()
        // FileProvider's static map keeps the last test's folders.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as? HashMap<*, *>)?.clear()
    }

    @After
    fun tearDown() = AppHost.stop()

    /**
     * Clicking a bottom-bar view swaps fragments asynchronously, so the helper waits until some
     * fragment is visible and returns the first visible one in the manager's order.
     */
    private fun MainActivity.tab(id: Int): Fragment {
        findViewById<View>(id).performClick()
        AppHost.waitUntil { supportFragmentManager.fragments.any { it.isVisible } }
        return supportFragmentManager.fragments.first { it.isVisible }
    }

    /**
     * Fragment.t casts the found view to TextView, so an id of another view type throws
     * ClassCastException instead of failing an assertion.
     */
    private fun Fragment.v(id: Int): View = requireView().findViewById(id)
    private fun Fragment.t(id: Int): String = (v(id) as TextView).text.toString()
    private fun Activity.t(id: Int): String = findViewById<TextView>(id).text.toString()

    /**
     * The result is a pair of the started activity's simple class name and its "title" extra. For
     * example, a click that starts the tab-and-pager activity with title "我的工单" gives
     * ("TabAndPagerActivity", "我的工单"). A click that starts nothing gives (null, null).
     */
    private fun View.opens(): Pair<String?, String?> {
        performClick()
        AppHost.idle()
        // nextStartedActivity consumes the intent, so the next call to opens() sees only the
        // activity started by its own click.
        val intent = shadowOf(AppHost.app).nextStartedActivity ?: return null to null
        return intent.component?.className?.substringAfterLast('.') to intent.getStringExtra("title")
    }

    /**
     * Passing null only waits for an activity started by an earlier action, such as logout. A
     * timeout fails the test through assertTrue, and the unchecked cast to T surfaces a wrong
     * screen type only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(view: View?): T {
        view?.performClick()
        var next: Activity? = null
        assertTrue(AppHost.waitUntil { next = AppHost.openStarted(); next != null })
        return next as T
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that were never laid out. A fixed
     * 1080 by 4000 measure and layout binds every row that fits in that height, so the callers' !!
     * succeeds.
     */
    private fun RecyclerView.laidOut(): RecyclerView = apply { measure(1080, 4000); layout(0, 0, 1080, 4000) }

    /**
     * The selection screen shows its choices either in the ListView or in the RecyclerView, and
     * the visible one decides which is read.
     */
    private fun selectFromList(screen: SelectRegionActivity, name: String) {
        val list = screen.findViewById<ListView>(R.id.lvRegion)
        val rv = screen.findViewById<RecyclerView>(R.id.rvData).laidOut()
        // ListView rows are built with adapter.getView and never attached to the list, so
        // performClick on them reaches only listeners set on the row view itself, not the list's
        // item listener.
        val rows = if (list.visibility == View.VISIBLE) (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        else (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
        // first throws NoSuchElementException when no row has this title, which fails the test.
        rows.first { it.findViewById<TextView>(R.id.tvTitle).text == name }.performClick()
        AppHost.idle()
    }

    @Test
    fun theMineTabShowsTheUserAndItsCountersAndOpensEachEntry() {
        // The account logs in and lands on the main screen, and the mine tab is then opened on it.
        val wd = AppHost.loginAs("yunwei01", "Yw@2024ops").tab(R.id.viewMine)
        assertEquals("张运维", wd.t(R.id.tvUserName))
        assertEquals("华东基地", wd.t(R.id.tvRegion))
        // Seed: yunwei01 has 2 favourites, 1 proposal of type 0 (建议) and none of type 1 (工单).
        assertTrue(AppHost.waitUntil { wd.t(R.id.tvCollectCount) == "2" })
        // Only the favourite count is polled; once it arrives, the other two counters are read
        // directly.
        assertEquals("1", wd.t(R.id.tvSuggestCount))
        assertEquals("0", wd.t(R.id.tvWorkOrderCount))
        // showRequest = 1 and showApproval = 1: both groups, not the single approval entry.
        assertEquals(View.VISIBLE, wd.v(R.id.groupRequest).visibility)
        assertEquals(View.VISIBLE, wd.v(R.id.groupApproval).visibility)
        assertEquals(View.GONE, wd.v(R.id.groupApprovalSingle).visibility)
        val tabs = "TabAndPagerActivity"
        // Each entry maps a clickable id to the expected pair from opens(). A null title means the
        // started intent carries no "title" extra.
        val entries = mapOf(R.id.viewAccountRequest to ("AccountRequestActivity" to null), R.id.viewAccountList to (tabs to "我的申请"),
            R.id.viewAccountApproval to (tabs to "待我审批"), R.id.viewWorkOrder to (tabs to "我的工单"), R.id.viewSuggest to (tabs to "我的建议"),
            R.id.viewCollect to ("FavoritiesListActivity" to "我的收藏"), R.id.ivMessage to ("MessageListActivity" to "消息中心"),
            R.id.viewCreateReport to ("CreateTemplateActivity" to null), R.id.viewMyTemplate to ("MyTemplateActivity" to null),
            R.id.viewReportList to ("HistoryReportActivity" to null), R.id.tvOption4 to ("AccountActivity" to null),
            R.id.tvOption5 to ("SubmitSuggestActivity" to null), R.id.tvOption6 to ("AboutActivity" to null), R.id.tvOption7 to ("SettingActivity" to null))
        // Each click is checked on its own, because opens() consumes the started intent before the
        // next entry is clicked.
        for ((id, screen) in entries) assertEquals(screen, wd.v(id).opens())
    }

    @Test
    fun withNeitherFlagTheRequestAndApprovalEntriesAreHidden() {
        val wd = AppHost.loginAs("yunwei02", "Yw@2024west").tab(R.id.viewMine)
        assertEquals("西南", wd.t(R.id.tvRegion))
        // This account has both flags off, so the two groups and the single approval entry are all
        // GONE.
        for (id in listOf(R.id.groupRequest, R.id.groupApproval, R.id.groupApprovalSingle)) assertEquals(View.GONE, wd.v(id).visibility)
    }

    @Test
    fun aNewAvatarIsPickedCroppedUploadedAndKeptByTheServer() {
        val main = AppHost.loginAs("yunwei02", "Yw@2024west")
        val wd = main.tab(R.id.viewMine)
        // Tapping the avatar opens a chooser dialog, and the album option is confirmed next.
        wd.v(R.id.ivImage).performClick()
        AppHost.idle()
        AppHost.latestDialog()!!.click(R.id.tvAlbum)
        AppHost.latestDialog()!!.click(R.id.btnYes)
        val pick = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        // A fake gallery result with a content URI hands control back to the app, which is
        // expected to start a crop.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
        AppHost.idle()
        val crop = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals("com.android.camera.action.CROP", crop.action)
        // The cropper writes its picture where the app asked.
        val out = crop.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The crop output URI's path begins with "/files/", which is stripped so the file lands
        // under getExternalFilesDir, where the app reads it back.
        File(main.getExternalFilesDir(null), out.path!!.removePrefix("/files/")).outputStream().use {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null)
        // The upload finishes asynchronously, so the test polls until the stored head image path
        // carries this account's prefix.
        assertTrue(AppHost.waitUntil { UserPresenter.userInfo?.headImage?.startsWith("headImage/u-op-02_") == true })
        val path = UserPresenter.userInfo!!.headImage!!
        // The image is fetched over the network from BuildConfig.SERVER, which proves the server
        // kept the file.
        val served = URL("${BuildConfig.SERVER}ywhjzb/$path").readBytes()
        // The served bytes begin with the JPEG start-of-image marker, although the test wrote a
        // PNG.
        assertArrayEquals(byteArrayOf(0xff.toByte(), 0xd8.toByte()), served.copyOf(2))
    }

    @Test
    fun theAccountScreenShowsTheAccountAndLogsOut() {
        val wd = AppHost.loginAs("keyong01", "Ky@2024dept").tab(R.id.viewMine)
        // ivOption4 opens the account screen, whose tvAccount shows the user's display name.
        val account = open<Activity>(wd.v(R.id.ivOption4))
        assertEquals("王科用", account.t(R.id.tvAccount))
        // the main screen's message check has answered, so no late answer follows the logout
        assertTrue(AppHost.waitUntil { "HaveNewMessage" in AppHost.app.getSharedPreferences("integration", 0).all })
        // The logout click is expected to toast at once, so lastToast is read without polling.
        account.findViewById<View>(R.id.tvLogout).performClick()
        assertEquals("退出登录成功", AppHost.lastToast())
        // open(null) waits for the login screen that the logout starts by itself.
        assertTrue(open<Activity>(null) is LoginActivity)
        // Both the account screen and the main screen behind it must be finishing, so no screen of
        // the old session remains.
        assertTrue(account.isFinishing && wd.requireActivity().isFinishing)
        assertNull(UserPresenter.userInfo)
        assertNull(UserPresenter.region)
        // all is cleared; the login screen then may keep the privacy version that it fetches
        val kept = { AppHost.app.getSharedPreferences("integration", 0).all.keys - "LastPrivacy" }
        // The wait's result is ignored. The assertion after it fails with the set of leftover
        // keys, which names what stayed.
        AppHost.waitUntil { kept().isEmpty() }
        assertEquals(emptySet<String>(), kept())
    }

    @Test
    fun aPasswordChangeIsCheckedAndTheNextLoginNeedsTheNewOne() {
        val wd = AppHost.loginAs("yunwei02", "Yw@2024west").tab(R.id.viewMine)
        // The account screen is opened first, and its tvChangePwd is then clicked to open the
        // password-change screen.
        val change = open<ChangePwdActivity>(open<Activity>(wd.v(R.id.tvOption4)).findViewById(R.id.tvChangePwd))
        // The confirmation defaults to the new password, so only the mismatch case passes a third
        // argument.
        fun submit(old: String, new: String, confirm: String = new) {
            change.findViewById<EditText>(R.id.etOldPwd).setText(old)
            change.findViewById<EditText>(R.id.etNewPwd).setText(new)
            change.findViewById<EditText>(R.id.etConfirmPwd).setText(confirm)
            change.findViewById<View>(R.id.tvSubmit).performClick()
            AppHost.idle()
        }
        // These first three rejections toast right after the click, before anything is sent to the
        // server, so lastToast is read after a single idle.
        submit("", "Ab123456")
        assertEquals("请输入原密码", AppHost.lastToast())
        submit("Yw@2024west", "abcdefgh")
        assertEquals("新密码须为8至20位，且同时包含字母和数字", AppHost.lastToast())
        submit("Yw@2024west", "Xn2024pass", "Xn2024pas")
        assertEquals("两次输入的新密码不一致", AppHost.lastToast())
        // A wrong old password is only found out by the server, so the test polls for the toast.
        submit("wrong-old1", "Xn2024pass")
        assertTrue(AppHost.waitUntil { AppHost.lastToast() == "原密码错误" })
        // The always-false condition makes the wait simply run out its 1500 limit.
        AppHost.waitUntil(1500) { false } // the main screen's loads end before the sessions do
        submit("Yw@2024west", "Xn2024pass")
        val login = open<Activity>(null)
        // showedToast checks every toast shown so far, because the login screen may already have
        // toasted after this one.
        assertTrue(ShadowToast.showedToast("密码修改成功，请重新登录"))
        assertTrue(login is LoginActivity && change.isFinishing)
        // The old password must now be refused, and only the new one leads to the main screen.
        AppHost.typeLogin(login!!, "yunwei02", "Yw@2024west")
        assertTrue(AppHost.waitUntil { AppHost.lastToast() == "账号或密码错误" })
        AppHost.typeLogin(login!!, "yunwei02", "Xn2024pass")
        assertTrue(open<Activity>(null) is MainActivity)
    }

    @Test
    fun aWeakStoredPasswordSendsTheUserToChangeIt() {
        // Seed: yunwei03's password "yw2024" is too short for the app's rule.
        val login = AppHost.startToLogin()
        AppHost.typeLogin(login, "yunwei03", "yw2024")
        // The first screen after login is the main screen, and it is already finishing because the
        // app moves on to the password change.
        val main = open<Activity>(null)
        assertTrue(main is MainActivity && main.isFinishing)
        // The password-change screen shows its tvHint only in this forced case.
        assertEquals(View.VISIBLE, (AppHost.openStarted() as ChangePwdActivity).findViewById<View>(R.id.tvHint).visibility)
    }

    @Test
    fun theSettingsShowTheCacheSizeAndClearIt() {
        val wd = AppHost.loginAs("yunwei02", "Yw@2024west").tab(R.id.viewMine)
        // The cache directory is emptied first, so the size shown counts only the file written
        // next.
        AppHost.app.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        // 3 × 1024 = 3072 bytes, which the settings screen is expected to show as "3.00KB".
        File(AppHost.app.cacheDir, "pictures.bin").writeBytes(ByteArray(3 * 1024))
        val settings = open<Activity>(wd.v(R.id.tvOption7))
        assertTrue(AppHost.waitUntil { settings.t(R.id.tvCacheSize) == "3.00KB" })
        settings.findViewById<View>(R.id.tvCleanCache).performClick()
        // After the clean click, the size is recomputed and shown as "0B".
        assertTrue(AppHost.waitUntil { settings.t(R.id.tvCacheSize) == "0B" })
        assertEquals("缓存已清除", AppHost.lastToast())
    }

    @Test
    fun aboutShowsTheVersionTheServersNewerOneAndItsPages() {
        val wd = AppHost.loginAs("yunwei02", "Yw@2024west").tab(R.id.viewMine)
        val about = open<Activity>(wd.v(R.id.tvOption6))
        // The version label is built from the app's own version name, with no server call.
        assertEquals("v1.2.3", about.t(R.id.tvVersion))
        // Seed: the newest version is 124 (1.2.4, not forced); the app is 123.
        assertTrue(AppHost.waitUntil { about.findViewById<View>(R.id.tvNewVersion).visibility == View.VISIBLE })
        // The upgrade dialog appears because the server's newest version code is above the app's.
        val upgrade = AppHost.latestDialog()!!
        assertTrue(upgrade.text(R.id.tvInfo).contains("新增隐私政策变更提示"))
        // Updating opens the app's store page.
        upgrade.click(R.id.tvUpdate)
        val store = shadowOf(AppHost.app).nextStartedActivity
        // Updating sends the user to the store page for this package, so the action and data
        // string are checked together.
        assertEquals(Intent.ACTION_VIEW to "market://details?id=${AppHost.app.packageName}", store.action to store.dataString)
        val privacy = open<Activity>(about.findViewById(R.id.tvPrivacy))
        // The privacy page loads asynchronously, so its URL is polled, while the agreement page's
        // URL is read directly.
        assertTrue(AppHost.waitUntil { shadowOf(privacy.findViewById<WebView>(R.id.webView)).lastLoadedUrl == "${BuildConfig.SERVER}ywhjzb_resources/privacy_policy.html" })
        val agreement = open<Activity>(about.findViewById(R.id.tvAgreement))
        assertEquals("${BuildConfig.SERVER}ywhjzb_resources/user_agreement.html", shadowOf(agreement.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        val history = open<Activity>(about.findViewById(R.id.tvHistory))
        assertEquals("历史版本", history.t(R.id.tvTitle))
        val rv = history.findViewById<RecyclerView>(R.id.rvData)
        // Seed: three versions, newest first.
        assertTrue(AppHost.waitUntil { rv.adapter!!.itemCount == 3 })
        // The first row must hold the newest version, which shows the list is sorted newest first.
        assertTrue(rv.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvTitle).text.contains("1.2.4"))
    }

    @Test
    fun anOperatorSwitchesRegionAndTheTabsReloadForIt() {
        val main = AppHost.loginAs("yunwei01", "Yw@2024ops")
        // The safety tab is opened first, so its web view holds the mode-1 page before the region
        // changes.
        val aq = main.tab(R.id.viewAq)
        assertTrue(AppHost.waitUntil { shadowOf(aq.v(R.id.webView) as WebView).lastLoadedUrl == "${BuildConfig.SERVER}safetyPage/index.html#/safety" })
        // The mine tab is created before the switch, so its reload can be observed on the same
        // fragment.
        val wd = main.tab(R.id.viewMine)
        val home = main.tab(R.id.viewHome)
        val select = open<SelectRegionActivity>(home.v(R.id.changeRegionView))
        assertTrue(AppHost.waitUntil { select.findViewById<ListView>(R.id.lvRegion).adapter.count == 3 })
        // Choosing a region finishes the selection screen and replaces UserPresenter.region.
        selectFromList(select, "华南")
        assertTrue(select.isFinishing)
        assertEquals("华南", UserPresenter.region?.regionName)
        assertTrue(AppHost.waitUntil { home.t(R.id.tvJdName) == "华南基地" && wd.t(R.id.tvRegion) == "华南基地" })
        // yunwei01's regionConfig for 华南 turns requests off: only the single approval entry stays.
        assertTrue(AppHost.waitUntil { AppHost.advance(500); wd.v(R.id.groupApprovalSingle).visibility == View.VISIBLE })
        assertEquals(View.GONE, wd.v(R.id.groupRequest).visibility)
        // The single entry opens the same approval list as the grouped entry.
        assertEquals("TabAndPagerActivity" to "待我审批", wd.v(R.id.tvAccountApprovalSingle).opens())
    }

    @Test
    fun departmentAndApplicationAccountsSwitchWhatTheyShow() {
        // Department and application accounts see a two-item RecyclerView in place of the region
        // list. AppHost.reinstall() runs between them, so the second login starts with no state
        // left from the first.
        for ((account, pwd, choice) in listOf(
            Triple("keyong01", "Ky@2024dept", "智慧交通部"), Triple("sanfang01", "Sf@2024app", "公交调度系统"))) {
            val home = AppHost.loginAs(account, pwd).tab(R.id.viewHome)
            val select = open<SelectRegionActivity>(home.v(R.id.changeRegionView))
            val rv = select.findViewById<RecyclerView>(R.id.rvData)
            assertTrue(AppHost.waitUntil { rv.adapter!!.itemCount == 2 })
            selectFromList(select, choice)
            assertTrue(AppHost.waitUntil { home.t(R.id.tvJdName) == choice })
            AppHost.reinstall()
        }
    }

    @Test
    fun theSafetyTabLoadsTheRegionsPageAndSwitchesWorkspace() {
        // aq is reassigned after the reinstall and again after the region switch, because each
        // tab() call may return a new fragment.
        var aq = AppHost.loginAs("yunwei02", "Yw@2024west").tab(R.id.viewAq)
        // 西南: the plain page, and the region marks its data as test data.
        assertTrue(AppHost.waitUntil { shadowOf(aq.v(R.id.webView) as WebView).lastLoadedUrl == "${BuildConfig.SERVER}safetyPage/index.html" })
        // In this region tvHint is visible, marking the page's data as test data.
        assertEquals(View.VISIBLE, aq.v(R.id.tvHint).visibility)
        AppHost.reinstall()
        val main = AppHost.loginAs("yunwei01", "Yw@2024ops")
        aq = main.tab(R.id.viewAq)
        val web = shadowOf(aq.v(R.id.webView) as WebView)
        // 华东 (mode 1): the full page. As a device's WebView, this page and the next ones finish loading.
        assertTrue(AppHost.waitUntil { web.lastLoadedUrl == "${BuildConfig.SERVER}safetyPage/index.html#/safety" })
        // The shadow web view never finishes a load by itself, so the success callbacks and
        // onPageFinished are run by hand to act as a device's web view.
        web.performSuccessfulPageLoadClientCallbacks()
        web.webViewClient.onPageFinished(aq.v(R.id.webView) as WebView, web.lastLoadedUrl)
        val regions = open<SelectRegionActivity>(main.tab(R.id.viewHome).v(R.id.changeRegionView))
        AppHost.waitUntil { regions.findViewById<ListView>(R.id.lvRegion).adapter.count == 3 }
        selectFromList(regions, "华南")
        aq = main.tab(R.id.viewAq)
        // 华南 (mode 2): the workspace page, its departments' workspaces, the first one current.
        assertTrue(AppHost.waitUntil { web.lastLoadedUrl == "${BuildConfig.SERVER}safetyPage/#/safety-home" })
        assertTrue(AppHost.waitUntil { aq.t(R.id.tvWorkspace) == "数字政务部" })
        assertEquals(View.INVISIBLE, aq.v(R.id.ivMessage).visibility)
        assertEquals(View.GONE, aq.v(R.id.tvHint).visibility)
        // Tapping the workspace name reuses SelectRegionActivity, but with a workspace title and a
        // two-row RecyclerView.
        val select = open<SelectRegionActivity>(aq.v(R.id.tvWorkspace))
        assertEquals("请选择工作空间", select.t(R.id.tvTitle))
        assertTrue(AppHost.waitUntil { select.findViewById<RecyclerView>(R.id.rvData).adapter!!.itemCount == 2 })
        selectFromList(select, "文旅发展中心")
        assertTrue(AppHost.waitUntil { aq.t(R.id.tvWorkspace) == "文旅发展中心" })
        // the page loads anew and gets the workspace; its jump opens the workspace's page
        assertTrue(AppHost.waitUntil { web.lastEvaluatedJavascript == "javascript:getWorkspaceId('ws-huanan-05')" })
        (aq as AqFragment).jumpPage("historical-rating")
        val jump = open<Activity>(null).findViewById<WebView>(R.id.webView)
        assertTrue(AppHost.waitUntil { shadowOf(jump).lastLoadedUrl == "${BuildConfig.SERVER}safetyPage#/historical-rating" })
    }
}
