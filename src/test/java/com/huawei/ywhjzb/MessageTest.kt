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
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

internal fun next(): Activity {
    var a: Activity? = null
    assertTrue(AppHost.waitUntil { a = AppHost.openStarted(); a != null })
    return a!!
}

internal fun View.tap(id: Int) = findViewById<View>(id).performClick().also { AppHost.idle() }
internal fun Activity.tap(id: Int) = window.decorView.tap(id)
internal fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
internal fun Activity.text(id: Int) = window.decorView.text(id)
internal fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
internal fun List<View>.texts(id: Int) = map { it.text(id) }
internal fun toast(msg: String) = assertEquals(msg, AppHost.waitUntil { AppHost.lastToast() == msg }.let { AppHost.lastToast() })

/** Logs in (after logging out of the mine tab `from`, if given) and opens the mine tab. */
internal fun mine(user: String, pass: String, from: View? = null): View {
    val main = if (from == null) AppHost.loginAs(user, pass) else {
        from.tap(R.id.ivOption4)
        next().tap(R.id.tvLogout)
        AppHost.typeLogin(next(), user, pass)
        (next() as MainActivity).also { AppHost.waitUntil { UserPresenter.region != null } }
    }
    main.findViewById<View>(R.id.viewMine).performClick()
    var v: View? = null
    assertTrue(AppHost.waitUntil { v = main.supportFragmentManager.fragments.firstOrNull { it is WdFragment && it.isVisible }?.view; v != null })
    return v!!
}

/** The rows of a list, laid out. */
internal fun laidOut(rv: RecyclerView): List<View> {
    rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
    rv.layout(0, 0, rv.measuredWidth, rv.measuredHeight)
    return (0 until rv.childCount).map { rv.getChildAt(it) }
}

internal fun rows(rv: RecyclerView, n: Int): List<View> {
    AppHost.waitUntil { laidOut(rv).size == n }
    return laidOut(rv).also { assertEquals(n, it.size) }
}
internal fun View.rows(n: Int) = rows(findViewById(R.id.rvData), n)
internal fun Activity.list(n: Int) = window.decorView.rows(n)

/** Waits until the list shows these texts in its rows' view id. */
internal fun View.shows(id: Int, vararg t: String) {
    val rv = findViewById<RecyclerView>(R.id.rvData)
    AppHost.waitUntil { laidOut(rv).texts(id) == t.toList() }
    assertEquals(t.toList(), laidOut(rv).texts(id))
}

/** TabAndPagerActivity: the tab names, once loaded. */
internal fun Activity.tabs(): List<String> {
    val tab = findViewById<TabLayout>(R.id.tab)
    assertTrue(AppHost.waitUntil { tab.tabCount > 0 })
    return (0 until tab.tabCount).map { tab.getTabAt(it)!!.customView!!.text(R.id.tvName) }
}

/** Selects tab i of TabAndPagerActivity and gives its page's fragment. */
internal fun Activity.pageFragment(i: Int): Fragment {
    tabs()
    findViewById<TabLayout>(R.id.tab).getTabAt(i)!!.select()
    var f: Fragment? = null
    assertTrue(AppHost.waitUntil { AppHost.advance(20); f = (this as FragmentActivity).supportFragmentManager.findFragmentByTag("f$i")?.takeIf { it.view != null }; f != null })
    return f!!
}

internal fun Activity.page(i: Int) = pageFragment(i).requireView()

@RunWith(RobolectricTestRunner::class)
class MessageTest {
    @Before
    fun setUp() = AppHost.start()

    @After
    fun tearDown() = AppHost.stop()

    private fun List<View>.dots() = map { it.findViewById<View>(R.id.viewRedPoint).visibility == View.VISIBLE }

    @Test
    fun theMessageCentreShowsEachKindAndReadingANoticeClearsItsDots() {
        val wd = mine("yunwei02", "Yw@2024west")
        assertTrue(AppHost.waitUntil { wd.findViewById<View>(R.id.viewRedPoint).visibility == View.VISIBLE })
        wd.tap(R.id.ivMessage)
        val centre = next().window.decorView
        val kinds = centre.rows(4)
        assertEquals(listOf("公告", "工单进度", "建议进度", "其他消息"), kinds.texts(R.id.tvTitle))
        assertEquals(listOf("西南基地应急演练公告", "应急指挥平台 GIS 节点降配", "暂无消息", "您的建议已收到回复。"), kinds.texts(R.id.tvMessage))
        assertEquals(listOf(true, false, false, false), kinds.dots())
        kinds[0].performClick()
        val notices = next().window.decorView
        notices.shows(R.id.tvTitle, "西南基地应急演练公告", "全平台安全巡检通知")
        assertEquals(listOf(true, false), notices.rows(2).dots())
        notices.rows(2)[0].performClick()
        assertTrue(next() is WebViewActivity)
        assertTrue(AppHost.waitUntil { notices.rows(2).dots() == listOf(false, false) })
        assertTrue(AppHost.waitUntil { centre.rows(4).dots() == listOf(false, false, false, false) })
        assertTrue(AppHost.waitUntil { wd.findViewById<View>(R.id.viewRedPoint).visibility == View.GONE })
    }

    @Test
    fun eachKindOpensItsListWithItsOwnReadState() {
        mine("keyong01", "Ky@2024dept").tap(R.id.ivMessage)
        val kinds = next().list(4)
        assertEquals(listOf(false, true, false, false), kinds.dots())
        kinds[3].performClick()
        val results = next()
        assertEquals(listOf("全部", "已通过", "被驳回"), results.tabs())
        results.page(0).shows(R.id.tvTitle, "吴工程师的客户账号申请", "郑访客的客户账号申请")
        assertEquals("驳回原因：用途说明不充分", results.page(0).rows(2)[1].text(R.id.tvReason))
        kinds[1].performClick()
        val orders = next()
        assertEquals(listOf("全部", "已完成", "处理中"), orders.tabs())
        orders.page(1).shows(R.id.tvContent, "申请扩容政务服务网 web 节点")
        assertEquals("已完成", orders.page(1).rows(1)[0].text(R.id.tvStatus))
    }

    @Test
    fun theVersionHistoryListsTheServersVersionsNewestFirst() {
        mine("yunwei02", "Yw@2024west").tap(R.id.tvOption6)
        next().tap(R.id.tvHistory)
        val versions = next().window.decorView
        versions.shows(R.id.tvTitle, "1.2.4", "1.2.3", "1.2.2")
        versions.shows(R.id.tvTime, "2024-06-10", "2024-03-20", "2024-01-15")
    }

    @Test
    fun thePersonalListsShowTheServersTabsAndRows() {
        val wd = mine("keyong01", "Ky@2024dept")
        wd.tap(R.id.viewWorkOrder)
        val orders = next()
        assertEquals(listOf("全部", "资源申请", "资源变更", "业务需求", "系统报障", "其他问题"), orders.tabs())
        orders.page(0).shows(R.id.tvContent, "交通信号平台控制节点响应慢", "申请扩容政务服务网 web 节点")
        orders.page(4).shows(R.id.tvKind, "系统报障")
        orders.tap(R.id.ivAdd)
        val types = rows(next().findViewById(R.id.rvTypes), 5)
        assertEquals(listOf("资源申请", "资源变更", "业务需求", "系统报障", "其他问题"), types.texts(R.id.tvType))
        wd.tap(R.id.viewAccountList)
        val requests = next()
        assertEquals(listOf("申请中", "已通过", "被驳回"), requests.tabs())
        requests.page(0).shows(R.id.tvTitle, "周科员的客户账号申请")
    }

    private fun submitChecks(form: Activity, title: String) {
        form.tap(R.id.tvSubmit)
        toast("标题不能为空")
        form.type(R.id.etTitle, title)
        form.tap(R.id.tvSubmit)
        toast("内容不能为空")
        form.type(R.id.etContent, "$title，详见附图。")
    }

    @Test
    fun aSuggestionIsCheckedKeptWithItsImageAndCounted() {
        val wd = mine("keyong01", "Ky@2024dept")
        assertTrue(AppHost.waitUntil { wd.text(R.id.tvSuggestCount) == "1" })
        wd.tap(R.id.tvOption5)
        val form = next()
        val types = rows(form.findViewById(R.id.rvTypes), 4)
        submitChecks(form, "资源列表加载慢")
        types[2].performClick()
        form.tap(R.id.tvAddImage1)
        (form as FragmentActivity).supportFragmentManager.fragments.first { it is DialogFragment }.requireView().tap(R.id.tvAlbum)
        AppHost.latestDialog()!!.findViewById<View>(R.id.btnYes).performClick()
        val pick = shadowOf(form).nextStartedActivityForResult
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val uri = Uri.parse("content://media/external/images/1")
        shadowOf(form.contentResolver).registerInputStream(uri, ByteArrayInputStream(png))
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        assertEquals("1/3", form.text(R.id.tvImageCount))
        form.tap(R.id.tvSubmit)
        toast("建议提交成功")
        assertTrue(form.isFinishing)
        assertTrue(AppHost.waitUntil { wd.text(R.id.tvSuggestCount) == "2" })
        wd.tap(R.id.viewSuggest)
        val mine = next().page(3)
        mine.shows(R.id.tvContent, "资源列表加载慢")
        assertEquals(View.VISIBLE, mine.rows(1)[0].findViewById<View>(R.id.ivImage).visibility)
    }

    @Test
    fun aWorkOrderIsCheckedKeptAndListed() {
        val wd = mine("keyong01", "Ky@2024dept")
        wd.tap(R.id.viewWorkOrder)
        val orders = next()
        orders.page(0).rows(2)
        orders.tap(R.id.ivAdd)
        val form = next()
        val types = rows(form.findViewById(R.id.rvTypes), 5)
        submitChecks(form, "申请开通对象存储")
        types[2].performClick()
        form.tap(R.id.tvSubmit)
        toast("工单提交成功")
        orders.page(0).shows(R.id.tvKind, "业务需求", "系统报障", "资源申请")
        assertTrue(AppHost.waitUntil { wd.text(R.id.tvWorkOrderCount) == "3" })
    }
}
