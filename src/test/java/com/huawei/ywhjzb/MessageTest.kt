/*
 * Holds shared helpers, internal to this test module, and the message-centre, version, suggestion
 * and work-order tests. got() and same() poll AppHost until a value appears or matches and then
 * assert, so a timeout fails the test with a message. mine() logs in, or logs out and back in, and
 * opens the mine tab. laidOut() measures a list so that all of its rows exist. tabs() and
 * pageFragment() read and open the tabs of TabAndPagerActivity screens, and most tests chain
 * next() to walk from screen to screen.
 */
package com.huawei.ywhjzb

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.View.MeasureSpec
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.huawei.ywhjzb.main.MainActivity
import com.huawei.ywhjzb.main.fragment.WdFragment
import com.huawei.ywhjzb.presenter.UserPresenter
import com.huawei.ywhjzb.webView.WebViewActivity
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Waits for f to give a value. */
internal fun <T : Any> got(f: () -> T?): T {
    // The value is captured inside the wait; asserting on the wait makes a timeout fail before the
    // !!.
    var v: T? = null
    assertTrue(AppHost.waitUntil { v = f(); v != null })
    return v!!
}

/** Waits for f to give e. */
internal fun <T> same(e: T, f: () -> T) {
    // The wait's result is ignored so that assertEquals reports the expected and actual values on
    // failure.
    AppHost.waitUntil { f() == e }
    assertEquals(e, f())
}

/**
 * The next started activity, waited for until one exists.
 */
internal fun next() = got { AppHost.openStarted() }
/**
 * Idles after the click so the click's effects are applied before the next lookup.
 */
internal fun View.tap(id: Int) = findViewById<View>(id).performClick().also { AppHost.idle() }
internal fun Activity.tap(id: Int) = window.decorView.tap(id)
internal fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
internal fun Activity.text(id: Int) = window.decorView.text(id)
internal fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
internal fun List<View>.texts(id: Int) = map { it.text(id) }
/**
 * Waits for the latest toast to equal msg.
 */
internal fun toast(msg: String) = same(msg) { AppHost.lastToast() }

/** Logs in (after logging out from the mine tab `from`, if given) and opens the mine tab. */
internal fun mine(user: String, pass: String, from: View? = null): View {
    // When from is given: tap ivOption4 on that mine view, log out on the screen that opens, type
    // the login, wait for the region, and expect MainActivity to be started.
    val main = if (from == null) AppHost.loginAs(user, pass) else {
        from.tap(R.id.ivOption4)
        next().tap(R.id.tvLogout)
        AppHost.typeLogin(next(), user, pass)
        AppHost.waitUntil { UserPresenter.region != null }
        next() as MainActivity
    }
    main.findViewById<View>(R.id.viewMine).performClick()
    // The view of the visible WdFragment, waited for.
    return got { main.supportFragmentManager.fragments.firstOrNull { it is WdFragment && it.isVisible }?.view }
}

/** The rows of a list, laid out. */
internal fun laidOut(rv: RecyclerView): List<View> {
    // A fixed width of 1080 and an unspecified height, so the height does not cap the list and
    // every row can be laid out.
    rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
    rv.layout(0, 0, rv.measuredWidth, rv.measuredHeight)
    // The child views after layout, in order.
    return (0 until rv.childCount).map { rv.getChildAt(it) }
}

/**
 * Waits until exactly n rows are laid out, then lays out once more and returns them.
 */
internal fun rows(rv: RecyclerView, n: Int) = same(n) { laidOut(rv).size }.let { laidOut(rv) }
internal fun View.rows(n: Int) = rows(findViewById(R.id.rvData), n)
/**
 * Waits until the id's text in each row, in order, equals t.
 */
internal fun View.shows(id: Int, vararg t: String) = same(t.toList()) { laidOut(findViewById(R.id.rvData)).texts(id) }

/** TabAndPagerActivity: the tab names, once loaded. */
internal fun Activity.tabs(): List<String> {
    val tab = findViewById<TabLayout>(R.id.tab)
    // Waits for the first tab; tab names come from each tab's custom view, and the !! fails on a
    // tab without one.
    got { tab.getTabAt(0) }
    return (0 until tab.tabCount).map { tab.getTabAt(it)!!.customView!!.text(R.id.tvName) }
}

/** Selects tab i of TabAndPagerActivity and gives its page. */
internal fun Activity.pageFragment(i: Int): Fragment {
    tabs()
    findViewById<TabLayout>(R.id.tab).getTabAt(i)!!.select()
    // Advances 20 ms per poll until the page fragment exists with a view. It is found by the tag
    // "f" plus index, which FragmentStateAdapter uses for default item ids.
    return got { AppHost.advance(20); (this as FragmentActivity).supportFragmentManager.findFragmentByTag("f$i")?.takeIf { it.view != null } }
}

internal fun Activity.page(i: Int) = pageFragment(i).requireView()

@RunWith(RobolectricTestRunner::class)
class MessageTest {
    @Before
    fun setUp() = AppHost.start()

    @After
    fun tearDown() = AppHost.stop()

    // Whether each row's red dot is visible.
    private fun List<View>.dots() = map { it.findViewById<View>(R.id.viewRedPoint).visibility == View.VISIBLE }

    @Test
    fun theAppsMessageSocketIsAcceptedByTheServer() {
        AppHost.launch(com.huawei.ywhjzb.splash.SplashActivity::class.java)
        // The socket client of the app's webSocketService; it must open and its URI must use the
        // ws scheme plus the message path.
        val client = AppHost.app.webSocketService?.client
        assertTrue(AppHost.waitUntil { client?.isOpen == true })
        assertTrue(client!!.uri.toString().startsWith(BuildConfig.SERVER.replace("http://", "ws://") + "ywhjzb/appWebsocket/message"))
    }

    @Test
    fun theMessageCentreShowsEachKindAndReadingANoticeClearsItsDots() {
        val wd = mine("yunwei02", "Yw@2024west")
        // The bell's red dot must show before anything is read.
        same(View.VISIBLE) { wd.findViewById<View>(R.id.viewRedPoint).visibility }
        wd.tap(R.id.ivMessage)
        val centre = next().window.decorView
        centre.shows(R.id.tvTitle, "公告", "工单进度", "建议进度", "其他消息")
        centre.shows(R.id.tvMessage, "西南基地应急演练公告", "应急指挥平台 GIS 节点降配", "暂无消息", "暂无消息")
        // Only the notice kind has unread items.
        assertEquals(listOf(true, false, false, false), centre.rows(4).dots())
        centre.rows(4)[0].performClick()
        val notices = next().window.decorView
        notices.shows(R.id.tvTitle, "西南基地应急演练公告", "全平台安全巡检通知")
        notices.shows(R.id.tvTime, "2024-06-07 16:30:00", "2024-05-28 15:00:00")
        assertEquals(listOf(true, false), notices.rows(2).dots())
        notices.rows(2)[0].performClick()
        assertTrue(next() is WebViewActivity)
        // Reading the one unread notice clears its dot, then the centre's dots, then the bell.
        same(listOf(false, false)) { notices.rows(2).dots() }
        same(List(4) { false }) { centre.rows(4).dots() }
        same(View.GONE) { wd.findViewById<View>(R.id.viewRedPoint).visibility }
        // zhuguan01 in 华东: once its three notices are read, the bell goes, though a 华南 notice is unread
        val mgr = mine("zhuguan01", "Zg@2024mgr", wd)
        same(View.VISIBLE) { mgr.findViewById<View>(R.id.viewRedPoint).visibility }
        mgr.tap(R.id.ivMessage)
        val kinds = next().window.decorView
        kinds.rows(4)[0].performClick()
        val list = next().window.decorView
        // Opens each of the three notices and takes each started screen with next().
        for (i in 0..2) { list.rows(3)[i].performClick(); next() }
        same(List(4) { false }) { kinds.rows(4).dots() }
        same(View.GONE) { mgr.findViewById<View>(R.id.viewRedPoint).visibility }
    }

    @Test
    fun eachKindOpensItsListWithItsOwnReadState() {
        val wd = mine("keyong01", "Ky@2024dept")
        same(View.VISIBLE) { wd.findViewById<View>(R.id.viewRedPoint).visibility } // the unread work-order reply
        wd.tap(R.id.ivMessage)
        val kinds = next().window.decorView.rows(4)
        // Only the work-order kind has a dot.
        assertEquals(listOf(false, true, false, false), kinds.dots())
        kinds[3].performClick()
        val results = next()
        assertEquals(listOf("全部", "已通过", "被驳回"), results.tabs())
        // Page 2 is the rejected tab.
        results.page(2).shows(R.id.tvReason, "驳回原因：用途说明不充分")
        kinds[1].performClick()
        val orders = next()
        assertEquals(listOf("全部", "已完成", "处理中"), orders.tabs())
        orders.page(1).shows(R.id.tvStatus, "已完成")
    }

    /** A progress row opens its work order or suggestion, read once opened; a result its account message. */
    @Test
    fun rowsOpenTheirWorkOrderSuggestionOrAccountMessage() {
        // The four fields of a detail screen, in display order.
        fun Activity.detail() = listOf(R.id.tvTitle, R.id.tvStatus, R.id.tvContent, R.id.tvFeedback).map { text(it) }
        val wd = mine("yunwei01", "Yw@2024ops")
        wd.tap(R.id.ivMessage)
        val centre = next().window.decorView
        // The suggestion kind, at index 2, starts unread and must be read once its row is opened.
        same(true) { centre.rows(4).dots()[2] }
        centre.rows(4)[2].performClick()
        next().page(0).rows(1)[0].performClick()
        val proposal = next()
        same(listOf("报表支持导出 PDF", "改进中", "领导查阅更方便。", "正在评估。")) { proposal.detail() }
        same(false) { centre.rows(4).dots()[2] }
        // Switches to another account through the current mine view.
        mine("keyong01", "Ky@2024dept", wd).tap(R.id.ivMessage)
        val kinds = next().window.decorView.rows(4)
        kinds[1].performClick()
        next().page(1).rows(1)[0].performClick()
        val order = next()
        same(listOf("申请扩容政务服务网 web 节点", "已完成", "高峰期 CPU 超过 85%，申请扩容 2 台 8 核 16G。", "已完成扩容，请验证。")) { order.detail() }
        kinds[3].performClick()
        val results = next()
        // Result page 1 is the approved tab and page 2 the rejected one.
        results.page(1).rows(1)[0].performClick()
        val approved = next()
        same("13900000012") { approved.text(R.id.tvAccount) }
        results.page(2).rows(1)[0].performClick()
        val rejected = next()
        same("用途说明不充分") { rejected.text(R.id.tvRemark) }
    }

    @Test
    fun theVersionHistoryListsTheServersVersionsNewestFirst() {
        mine("yunwei02", "Yw@2024west").tap(R.id.tvOption6)
        next().tap(R.id.tvHistory)
        val versions = next().window.decorView
        // Newest first, as the dates below show.
        versions.shows(R.id.tvTitle, "1.2.4", "1.2.3", "1.2.2")
        versions.shows(R.id.tvTime, "2024-06-10", "2024-03-20", "2024-01-15")
    }

    /** The form's own checks, then the title and content filled in and the third type chosen. */
    private fun fill(form: Activity, types: Int, title: String) {
        // Waits until the type list has the given number of rows, then checks that submitting with
        // no title and then with no content gives the matching toasts. Afterwards the content is
        // the title plus a suffix, the type at index 2 is chosen, and submitting is left to the
        // caller.
        val rows = rows(form.findViewById(R.id.rvTypes), types)
        form.tap(R.id.tvSubmit)
        toast("标题不能为空")
        form.type(R.id.etTitle, title)
        form.tap(R.id.tvSubmit)
        toast("内容不能为空")
        form.type(R.id.etContent, "$title，详见附图。")
        rows[2].performClick()
    }

    @Test
    fun aSuggestionIsCheckedKeptWithItsImageAndCounted() {
        val wd = mine("keyong01", "Ky@2024dept")
        // Baseline count of 1, which must become 2 after submitting.
        same("1") { wd.text(R.id.tvSuggestCount) }
        wd.tap(R.id.tvOption5)
        val form = next()
        fill(form, 4, "资源列表加载慢")
        form.tap(R.id.tvAddImage1)
        (form as FragmentActivity).supportFragmentManager.fragments.first { it is DialogFragment }.requireView().tap(R.id.tvAlbum)
        AppHost.latestDialog()!!.findViewById<View>(R.id.btnYes).performClick()
        // An 8 by 8 image is encoded as PNG and registered for a content URI, which is then
        // returned as the result of the intent the form started for a result.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, 1), "png", it) }
        val uri = Uri.parse("content://media/external/images/1")
        shadowOf(form.contentResolver).registerInputStream(uri, png.toByteArray().inputStream())
        shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        // One image of a possible three.
        assertEquals("1/3", form.text(R.id.tvImageCount))
        form.tap(R.id.tvSubmit)
        toast("建议提交成功")
        assertTrue(form.isFinishing)
        same("2") { wd.text(R.id.tvSuggestCount) }
        wd.tap(R.id.viewSuggest)
        // Page 3 of the suggestion list must hold the new suggestion with its image shown.
        val mine = next().page(3)
        mine.shows(R.id.tvContent, "资源列表加载慢")
        assertEquals(View.VISIBLE, mine.rows(1)[0].findViewById<View>(R.id.ivImage).visibility)
    }

    @Test
    fun aWorkOrderIsCheckedKeptAndListed() {
        val wd = mine("keyong01", "Ky@2024dept")
        wd.tap(R.id.viewWorkOrder)
        val orders = next()
        // The "all" tab comes first, then one tab per type.
        assertEquals(listOf("全部", "资源申请", "资源变更", "业务需求", "系统报障", "其他问题"), orders.tabs())
        orders.page(4).shows(R.id.tvContent, "交通信号平台控制节点响应慢")
        orders.page(0).shows(R.id.tvKind, "系统报障", "资源申请")
        orders.tap(R.id.ivAdd)
        val form = next()
        fill(form, 5, "申请开通对象存储")
        form.tap(R.id.tvSubmit)
        toast("工单提交成功")
        // The new order, of the type fill() chose, must come first in the "all" list, while the
        // system-fault tab stays unchanged.
        orders.page(0).shows(R.id.tvKind, "业务需求", "系统报障", "资源申请")
        orders.page(4).shows(R.id.tvContent, "交通信号平台控制节点响应慢")
        same("3") { wd.text(R.id.tvWorkOrderCount) }
        // Opening the form again must show all five types.
        orders.tap(R.id.ivAdd)
        rows(next().findViewById(R.id.rvTypes), 5)
    }
}
