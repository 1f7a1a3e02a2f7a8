/*
 * Tests the home list per role: its row types, figures, timers and the screens its taps open.
 * home() logs in, keeps the activity in main and the list in rv, and waits until view type 99
 * appears; row() scrolls to the first row of a type and returns its bound view. opens() clicks a
 * view and checks the started activity's class and string extras, and for RemoteUrl pages also the
 * URL the WebView loads. serverRow() edits the stub server's live seed rows through reflection, so
 * fetches after it return the changed data.
 */
package com.huawei.ywhjzb

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.github.mikephil.charting.charts.LineChart
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.huawei.ywhjzb.main.fragment.home.HomeFragmentNew
import com.huawei.ywhjzb.main.fragment.zixun.ZxFragment
import com.huawei.ywhjzb.widgets.MZBannerView
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Before
    fun setUp() = AppHost.start()

    @After
    fun tearDown() = AppHost.stop()

    /**
     * Both are set by home() and read by types(), row(), pull() and the tab checks, so home() must
     * run first.
     */
    private lateinit var main: com.huawei.ywhjzb.main.MainActivity
    private lateinit var rv: RecyclerView
    /**
     * The four counters of the top card, in display order.
     */
    private val counters = intArrayOf(R.id.tvCount1, R.id.tvCount2, R.id.tvCount3, R.id.tvCount4)
    /**
     * Base of the safety-assessment pages; tests append a route and compare it with the content
     * extra.
     */
    private val safetyPage = "${BuildConfig.SERVER}safetyPage/index.html#/"

    /** Logs in; the list is done once its closing row follows the hot news. */
    private fun home(account: String, password: String): View {
        main = AppHost.loginAs(account, password)
        // Root of the first HomeFragmentNew among the activity's fragments; requireView throws if
        // its view is not created yet.
        val root = main.supportFragmentManager.fragments.first { it is HomeFragmentNew }.requireView()
        rv = root.findViewById(R.id.rvData)
        assertTrue(AppHost.waitUntil { 99 in types() })
        return root
    }

    /**
     * View types of every adapter position in order; an empty list while no adapter is set.
     */
    private fun types() = (0 until (rv.adapter?.itemCount ?: 0)).map { rv.adapter!!.getItemViewType(it) }

    private fun row(type: Int): View {
        // Uses the first position of that type; types() is recomputed after scrolling because the
        // list can change in between.
        rv.scrollToPosition(types().indexOf(type))
        AppHost.idle()
        return rv.findViewHolderForAdapterPosition(types().indexOf(type))!!.itemView
    }

    private fun View.texts(vararg ids: Int) = ids.map { findViewById<TextView>(it).text.toString() }

    /**
     * The current page's view, taken from the pager's inner RecyclerView; the !! fails if that
     * page is not laid out.
     */
    private fun pageOf(pager: ViewPager2) =
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView

    private fun opens(v: View, screen: String, vararg extras: Pair<String, String>) {
        v.performClick()
        val next = AppHost.openStarted()!!
        assertEquals(screen, next.javaClass.simpleName)
        // Each pair is checked as a string extra of the started activity's intent.
        for ((k, x) in extras) assertEquals(x, next.intent.getStringExtra(k))
        // a page of the app's own server loads
        if (next.intent.getStringExtra("kind") == "RemoteUrl") assertTrue(AppHost.waitUntil {
            shadowOf(next.findViewById<WebView>(R.id.webView)).lastLoadedUrl == next.intent.getStringExtra("content") })
    }

    /** A live seed row of the stub server, to change the backend's data. */
    private fun serverRow(section: String, key: String, value: String): JsonObject {
        // Reads the private server field of AppHost, then its store and the store's list(section).
        // The rows are the live JsonObjects, so mutating the returned row changes what the server
        // sends later. The first row whose key matches value is returned, and first throws if
        // there is none.
        val server = AppHost::class.java.getDeclaredField("server").apply { isAccessible = true }.get(AppHost)!!
        val store = server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(server)
        val rows = store.javaClass.getDeclaredMethod("list", String::class.java).apply { isAccessible = true }.invoke(store, section)
        return (rows as List<*>).map { it as JsonObject }.first { it[key].asString == value }
    }

    private fun pull(root: View) {
        // Scrolls to the top and idles so the drag starts at the top of the list.
        rv.scrollToPosition(0)
        AppHost.idle()
        // One timestamp serves as both down time and event time for all three events.
        val t = SystemClock.uptimeMillis()
        // Presses at y 10, moves to 100 and lifts at 400, all at x 50.
        for ((a, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 400f))
            root.findViewById<View>(R.id.refreshLayout).dispatchTouchEvent(MotionEvent.obtain(t, t, a, 50f, y, 0))
    }

    /**
     * Y values of the chart's first data set as floats.
     */
    private fun LineChart.ys() = data.getDataSetByIndex(0).let { s -> (0 until s.entryCount).map { s.getEntryForIndex(it).y } }

    @Test
    fun eachRoleSeesItsRowsWithTheServersFigures() {
        var root = home("yunwei01", "Yw@2024ops")
        // For this role the first five rows are of types 91, 92, 93, 94 and 0, followed by five
        // news rows of types 111 to 113.
        assertEquals(listOf(91, 92, 93, 94, 0), types().take(5))
        assertEquals(5, types().count { it in 111..113 })
        assertEquals(listOf("华东基地"), root.texts(R.id.tvJdName))
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ivChangeRegion).visibility)
        val top = row(91)
        // 华东: 4 departments, 5 applications with hosts, 11 of its 12 hosts running
        assertEquals(listOf("4", "5", "11", "12"), top.texts(*counters))
        val notices = top.findViewById<ViewPager2>(R.id.vpNotice)
        assertEquals(listOf("华东基地资源配额调整通知"), pageOf(notices).texts(R.id.tvNoticeTitle))
        // Advancing 3100 ms must move the notice pager to its second page.
        AppHost.advance(3100)
        assertEquals(1, notices.currentItem)
        val sec = top.texts(R.id.tvSec)
        // Advances 1000 ms per poll until the seconds text changes, which shows the clock is
        // running.
        assertTrue(AppHost.waitUntil { AppHost.advance(1000); top.texts(R.id.tvSec) != sec })
        assertEquals(listOf(10f, 11f, 11f, 11f, 12f, 12f, 12f), row(92).findViewById<LineChart>(R.id.chart).ys())
        assertEquals(listOf("政务服务网保障监控", "124", "1", "2"), row(93).texts(R.id.tvZhongBaoApp, R.id.tvZhongBao1, R.id.tvZhongBao2, R.id.tvZhongBao6))
        assertEquals(listOf("86", "提示", "83", "良", "78", "基本符合"), row(94).texts(R.id.tvAqpfScore, R.id.tvAqpfResult,
            R.id.tvDjcpjgScore, R.id.tvDjcpjgResult, R.id.tvYclaqsj1Count, R.id.tvYclaqsj2Count))
        assertEquals(listOf("政务云平台完成年度扩容，新增算力 2000 核"), row(112).texts(R.id.tvTitle))

        // Called before every further login in one test.
        AppHost.reinstall()
        root = home("keyong01", "Ky@2024dept")
        // This role's list starts with type 911 instead of 91.
        assertEquals(listOf(911, 92, 93, 94, 0), types().take(5))
        assertEquals(listOf("数字政务部"), root.texts(R.id.tvJdName))
        assertEquals(listOf("2", "5"), row(911).texts(R.id.tvCount1, R.id.tvCount2))
        val top911 = row(911)
        opens(top911.findViewById(R.id.viewJdgk1), "ResourceListActivity", "level" to "application", "deptName" to "数字政务部")

        AppHost.reinstall()
        // the closed screen's clock stands still
        val closed = top911.texts(R.id.tvSec)
        // Each poll advances 1000 ms, and the wait of 2500 ms must time out, so the old card's
        // seconds never change.
        assertFalse(AppHost.waitUntil(2500) { AppHost.advance(1000); top911.texts(R.id.tvSec) != closed })
        root = home("sanfang01", "Sf@2024app")
        // This role has only three leading row types: 912, 944 and 0.
        assertEquals(listOf(912, 944, 0), types().take(3))
        assertEquals(listOf("交通信号平台"), root.texts(R.id.tvJdName))
        assertEquals(listOf("2"), row(912).texts(R.id.tvCount1))
        assertEquals(listOf("74", "中", "65", "基本符合"), row(944).texts(R.id.tvDengBaoScore, R.id.tvDengBaoResult, R.id.tvMiPingScore, R.id.tvMiPingResult))
        opens(row(912).findViewById(R.id.viewJdgk1), "HostListActivity", "deptName" to "智慧交通部", "applicationName" to "交通信号平台")
        // This tap opens a dialog rather than a screen, and its chart must hold seven points, each
        // equal to 2.
        row(912).findViewById<View>(R.id.viewJdgk2).performClick()
        AppHost.idle()
        assertEquals(List(7) { 2f }, AppHost.latestDialog()!!.findViewById<LineChart>(R.id.chart).ys())
    }

    @Test
    fun pullingDownReloadsFromTheServerAndKeepsTheFiguresOnARefusal() {
        val root = home("yunwei02", "Yw@2024west")
        // one region without the 基地 suffix: its bare name, and nothing to switch to
        assertEquals(listOf("西南"), root.texts(R.id.tvJdName))
        assertEquals(View.GONE, root.findViewById<View>(R.id.ivChangeRegion).visibility)
        // Tapping the region area must start no activity.
        root.findViewById<View>(R.id.changeRegionView).performClick()
        assertEquals(null, AppHost.openStarted())
        // Baseline: the third counter is 5 before a host is shut off.
        assertEquals(listOf("1", "1", "5", "5"), row(91).texts(*counters))
        // Marking one host SHUTOFF on the server should drop the third counter from 5 to 4 after a
        // pull.
        serverRow("hosts", "serverId", "srv-xn-001").addProperty("status", "SHUTOFF")
        pull(root)
        assertTrue(AppHost.waitUntil { row(91).texts(*counters) == listOf("1", "1", "4", "5") })
        // Moving the user to another region makes the next reload be refused with a toast.
        serverRow("users", "account", "yunwei02").add("regions", JsonArray().apply { add("huanan-01") })
        pull(root)
        assertTrue(AppHost.waitUntil { AppHost.lastToast() == "无权访问该基地" })
        // The counters stay at the last successful figures after the refusal.
        assertEquals(listOf("1", "1", "4", "5"), row(91).texts(*counters))
    }

    @Test
    fun eachTapOnTheDashboardOpensWhatItNames() {
        home("yunwei01", "Yw@2024ops")
        val top = row(91)
        // The banner's pager is the MZBannerView's first child.
        val banner = top.findViewById<MZBannerView<*>>(R.id.banner).getChildAt(0) as ViewPager2
        opens(pageOf(banner), "WebViewActivity", "kind" to "RemoteUrl", "content" to "${BuildConfig.SERVER}ywhjzb/banner/cloud-guide.html")
        opens(pageOf(top.findViewById(R.id.vpNotice)), "WebViewActivity", "kind" to "notice", "id" to "n-004")
        opens(top.findViewById(R.id.viewJdgk1), "ResourceListActivity", "level" to "department")
        opens(top.findViewById(R.id.viewJdgk4), "HostListActivity")
        opens(top.findViewById(R.id.clickViewMore), "CreateTemplateActivity")
        opens(row(93).findViewById(R.id.clickViewZhongBaoApp), "ZhongBaoAppActivity", "title" to "政务服务网")
        opens(row(94).findViewById(R.id.viewDbhgxt), "WebViewActivity", "content" to safetyPage + "evaluation-conclusion")
        opens(row(94).findViewById(R.id.clickViewMore), "WebViewActivity", "content" to safetyPage + "password-assessment")
        opens(row(112), "WebViewActivity", "kind" to "information", "id" to "news-01")
        // This "more" opens no new activity; it switches the main screen to a visible ZxFragment.
        row(0).findViewById<View>(R.id.clickViewMore).performClick()
        assertTrue(AppHost.waitUntil { main.supportFragmentManager.fragments.any { it is ZxFragment && it.isVisible } })
    }

    @Test
    fun anUnassessedApplicationShowsNoScoresAndOpensTheNoScorePages() {
        // Both scores are nulled before login so that the first load already sees an unassessed
        // application.
        serverRow("applications", "name", "交通信号平台").apply { add("dengBaoScore", JsonNull.INSTANCE); add("pwdScore", JsonNull.INSTANCE) }
        home("sanfang01", "Sf@2024app")
        val card = row(944)
        // Both no-score placeholders must be visible.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.tvDengBaoNull, R.id.tvMiPingNull).map { card.findViewById<View>(it).visibility })
        opens(card.findViewById(R.id.viewDengBao), "WebViewActivity", "content" to safetyPage + "wait-protection")
        opens(card.findViewById(R.id.viewMiPing), "WebViewActivity", "content" to safetyPage + "no-password-assessment")
    }
}
