/*
 * Robolectric tests for the news tab, its search screen, the news detail page with favourites and
 * comments, the favourites list, and news reloading after a region change. As in the mine tests,
 * each test starts and stops AppHost. Most helpers wait for server data before reading views.
 * newsTab waits for three labels, page() finds a label page's fragment once it has a view, and
 * row() scrolls so a view holder is bound before it is read. pullUp() sends a drag gesture to the
 * list's parent to load the next page of 25, and comment() types into the bottom sheet and
 * publishes.
 */
package com.huawei.ywhjzb

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.huawei.ywhjzb.favorities.FavoritiesListActivity
import com.huawei.ywhjzb.main.MainActivity
import com.huawei.ywhjzb.main.fragment.home.adapter.PictureInfoHolder
import com.huawei.ywhjzb.main.fragment.home.adapter.SimpleInfoHolder
import com.huawei.ywhjzb.main.fragment.home.adapter.TopInfoHolder
import com.huawei.ywhjzb.main.fragment.home.adapter.VideoInfoHolder
import com.huawei.ywhjzb.main.fragment.zixun.ZxFragment
import com.huawei.ywhjzb.search.InfoSearchActivity
import com.huawei.ywhjzb.webView.WebViewActivity
import com.huawei.ywhjzb.widgets.BottomDialogWithKeyboard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Expected titles, counts and URLs all come from the server's seed data for the logged-in account
 * and its region.
 */
@RunWith(RobolectricTestRunner::class)
class NewsTest {
    @Before
    fun setUp() = AppHost.start()

    @After
    fun tearDown() = AppHost.stop()

    /**
     * Unlike the mine tests' helper, this one idles once without polling and also requires the
     * fragment to be added.
     */
    private fun MainActivity.tab(id: Int): Fragment {
        findViewById<View>(id).performClick()
        AppHost.idle()
        return supportFragmentManager.fragments.first { it.isVisible && it.isAdded }
    }

    private fun newsTab(main: MainActivity): ZxFragment {
        val zx = main.tab(R.id.viewZx) as ZxFragment
        // The wait's result is not asserted; a missing label surfaces later, when a page or tab is
        // looked up.
        AppHost.waitUntil { zx.requireView().findViewById<TabLayout>(R.id.tab).tabCount == 3 }
        return zx
    }

    /** The list of the label page at this position of the news tab. */
    private fun page(zx: ZxFragment, i: Int): RecyclerView {
        // The label pages are ViewPager2 child fragments, tagged "f" plus the item id, which here
        // is the page position. The loop waits until the fragment exists and has a view.
        var f: Fragment? = null
        AppHost.waitUntil { f = zx.childFragmentManager.findFragmentByTag("f$i"); f?.view != null }
        return f!!.requireView().findViewById(R.id.recyclerView)
    }

    /**
     * The Boolean from waitUntil is returned, so callers can assert that the count was reached.
     */
    private fun RecyclerView.waitRows(n: Int) = AppHost.waitUntil { adapter!!.itemCount == n }

    private fun RecyclerView.row(i: Int): RecyclerView.ViewHolder {
        // Rows far down the list have no holder until scrolled into view, and without the scroll
        // the !! below throws.
        scrollToPosition(i)
        AppHost.idle()
        return findViewHolderForAdapterPosition(i)!!
    }

    private fun RecyclerView.text(i: Int, id: Int = R.id.tvTitle) = row(i).itemView.findViewById<TextView>(id).text.toString()

    /**
     * Every row is scrolled to in turn, so this also works for lists longer than the screen.
     */
    private fun RecyclerView.texts(id: Int = R.id.tvTitle) = (0 until adapter!!.itemCount).map { text(it, id) }

    /** The user's pull up at the end of the list, inside its refresh layout. */
    private fun RecyclerView.pullUp() {
        // A pull-up only loads more when the list is at its end, so the list scrolls to the last
        // row first.
        scrollToPosition(adapter!!.itemCount - 1)
        AppHost.idle()
        // All four events share one down time and event time, so the gesture counts as a single
        // touch sequence.
        val t = SystemClock.uptimeMillis()
        val h = height - 10f
        // The finger moves from 10 px above the bottom, through the middle, to 10 px from the top.
        // The events go to the parent refresh layout, so it can intercept the drag.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to h, MotionEvent.ACTION_MOVE to h / 2, MotionEvent.ACTION_MOVE to 10f, MotionEvent.ACTION_UP to 10f)) {
            (parent as View).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10f, y, 0))
        }
        AppHost.idle()
    }

    private fun open(click: View): Activity {
        click.performClick()
        var next: Activity? = null
        // The wait's result is ignored, so if no activity starts in time, the !! below throws.
        AppHost.waitUntil { next = AppHost.openStarted(); next != null }
        return next!!
    }

    private fun toast(text: String) = AppHost.waitUntil { AppHost.lastToast() == text }

    private fun WebViewActivity.url() = shadowOf(findViewById<WebView>(R.id.webView)).lastLoadedUrl

    /**
     * The favourite state is read from the resource id the icon was created from, not from any
     * view flag.
     */
    private fun WebViewActivity.collected() =
        shadowOf(findViewById<ImageView>(R.id.ivCollect).drawable).createdFromResId == R.mipmap.ywhjzb_icon_collected

    private fun WebViewActivity.comment(text: String) {
        findViewById<View>(R.id.tvComment).performClick()
        AppHost.idle()
        // last() takes the most recently added comment sheet, because earlier sheets may still be
        // in the fragment list.
        val sheet = supportFragmentManager.fragments.filterIsInstance<BottomDialogWithKeyboard>().last().requireView()
        sheet.findViewById<EditText>(R.id.etComment).setText(text)
        sheet.findViewById<View>(R.id.tvPublish).performClick()
        AppHost.idle()
    }

    @Test
    fun theNewsTabShowsOnePagePerLabelPagedOnScrolling() {
        val zx = newsTab(AppHost.loginAs("yunwei01", "Yw@2024ops"))
        val tabs = zx.requireView().findViewById<TabLayout>(R.id.tab)
        assertEquals(listOf("要闻", "政策解读", "技术前沿"),
            (0 until 3).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvName).text.toString() })
        // The search hint comes from the server's first hot word, so it is polled.
        assertTrue(AppHost.waitUntil { zx.requireView().findViewById<TextView>(R.id.tvSearchHint).text == "云主机扩容" })
        // 华东: the news of all regions and its own, newest first; the first row is the top row
        val first = page(zx, 0)
        assertTrue(first.waitRows(3))
        // Row types follow each item's layout: a top item, a video item, then a plain item.
        assertEquals(listOf(TopInfoHolder::class, VideoInfoHolder::class, SimpleInfoHolder::class), (0..2).map { first.row(it)::class })
        assertEquals("华东基地完成核心网络升级", first.text(2))
        // The source and the time are joined by three spaces in tvSource.
        assertEquals("华东基地   2024-06-08 11:20", first.text(2, R.id.tvSource))

        tabs.getTabAt(2)!!.view.performClick()
        val third = page(zx, 2)
        // The third label has more than one page of items, so the first load stops at 25 rows.
        assertTrue(third.waitRows(25))
        assertTrue(third.row(2) is PictureInfoHolder)
        third.pullUp()
        // The pull-up fetches the second page, which adds one item for 26 in all, at index 25.
        assertTrue(third.waitRows(26))
        assertEquals("运维周报第1期", third.text(25))
    }

    @Test
    fun searchKeepsHistoryOffersHotWordsAndSuggestionsAndPagesResults() {
        val zx = newsTab(AppHost.loginAs("yunwei01", "Yw@2024ops"))
        val search = open(zx.requireView().findViewById(R.id.bgSearch)) as InfoSearchActivity
        val et = search.findViewById<EditText>(R.id.etSearch)
        val rv = { id: Int -> search.findViewById<RecyclerView>(id) }
        // Before anything is typed, the input's hint is the first hot word.
        assertTrue(AppHost.waitUntil { et.hint == "云主机扩容" })
        assertEquals(listOf("云主机扩容", "等级保护", "上云迁移", "云数据库", "负载均衡", "密码评估", "容器化", "云硬盘"), rv(R.id.rvRemote).texts(R.id.tvContent))
        // The history list stays GONE while no search has been made.
        assertEquals(View.GONE, rv(R.id.rvLocal).visibility)
        // an empty input searches the hint, which no news matches
        search.findViewById<View>(R.id.tvSearch).performClick()
        assertTrue(AppHost.waitUntil { search.findViewById<View>(R.id.cardEmpty).visibility == View.VISIBLE })

        et.setText("云")
        assertTrue(AppHost.waitUntil { rv(R.id.rvOnTime).visibility == View.VISIBLE })
        assertEquals(listOf("云主机扩容", "上云迁移", "云数据库", "云硬盘"), rv(R.id.rvOnTime).texts(R.id.tvContent))
        // The third suggestion is clicked, which searches that word and adds it to the history.
        rv(R.id.rvOnTime).row(2).itemView.performClick()
        assertTrue(rv(R.id.rvResult).waitRows(1))
        assertEquals("云数据库主备切换原理与演练要点", rv(R.id.rvResult).text(0))
        assertEquals(View.GONE, search.findViewById<View>(R.id.cardEmpty).visibility)

        val results = rv(R.id.rvResult)
        // Each word's first result must contain the word in its title or source. The first word
        // matches a full page of 25, which a pull-up grows to 26.
        for (word in listOf("技术委员会", "等级保护", "容器化", "负载均衡", "商用密码")) {
            et.setText(word)
            search.findViewById<View>(R.id.tvSearch).performClick()
            val rows = if (word == "技术委员会") 25 else 1
            assertTrue(AppHost.waitUntil { results.adapter!!.itemCount == rows && (results.text(0) + results.text(0, R.id.tvSource)).contains(word) })
            if (rows == 25) {
                results.pullUp()
                assertTrue(results.waitRows(26))
            }
        }
        // Clearing the input shows the history, newest first. It holds the five typed words in
        // reverse order, then the suggestion searched before them.
        search.findViewById<View>(R.id.ivClear).performClick()
        assertTrue(AppHost.waitUntil { rv(R.id.rvLocal).visibility == View.VISIBLE })
        assertEquals(listOf("商用密码", "负载均衡", "容器化", "等级保护", "技术委员会", "云数据库"), rv(R.id.rvLocal).texts(R.id.tvContent))
        // With the input cleared, an empty search is refused with a toast instead of searching the
        // hint.
        search.findViewById<View>(R.id.tvSearch).performClick()
        assertEquals("请输入关键字", AppHost.lastToast())
    }

    @Test
    fun theDetailShowsThePageAndKeepsFavouritesAndComments() {
        val main = AppHost.loginAs("yunwei01", "Yw@2024ops")
        // The mine tab's favourite counter is kept, so favourite changes can be checked on it from
        // the detail page.
        val count = main.tab(R.id.viewMine).requireView().findViewById<TextView>(R.id.tvCollectCount)
        assertTrue(AppHost.waitUntil { count.text == "2" })
        val zx = newsTab(main)
        assertTrue(page(zx, 0).waitRows(3))
        // The first row of the first label page opens the detail web view.
        var web = open(page(zx, 0).row(0).itemView) as WebViewActivity
        assertTrue(AppHost.waitUntil { web.url() == "${BuildConfig.SERVER}ywhjzb/info/news-01.html" })
        assertEquals("资讯详情", web.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("2", web.findViewById<TextView>(R.id.tvCommentCount).text.toString())
        // The favourite icon shows as collected, because this news is one of the account's
        // favourites.
        assertTrue(web.collected())

        web.findViewById<View>(R.id.ivCollect).performClick()
        assertTrue(toast("取消收藏成功"))
        // Removing the favourite updates both the icon and the mine tab's counter, and adding it
        // back restores both.
        assertTrue(AppHost.waitUntil { count.text == "1" } && !web.collected())
        web.findViewById<View>(R.id.ivCollect).performClick()
        assertTrue(toast("收藏成功"))
        assertTrue(AppHost.waitUntil { count.text == "2" } && web.collected())

        // A blank comment is rejected at once with a toast and does not call the server.
        web.comment("  ")
        assertEquals("评论内容不能为空", AppHost.lastToast())
        web.comment("扩容后访问明显更快")
        assertTrue(toast("评论成功"))
        assertEquals("3", web.findViewById<TextView>(R.id.tvCommentCount).text.toString())
        // The detail page is reopened to show that the server stored the comment count.
        web = open(page(zx, 0).row(0).itemView) as WebViewActivity
        assertTrue(AppHost.waitUntil { web.findViewById<TextView>(R.id.tvCommentCount).text == "3" })
    }

    @Test
    fun myFavouritesListTheServersAndFollowADetail() {
        val main = AppHost.loginAs("yunwei01", "Yw@2024ops")
        // The favourites list is opened from the mine tab's collect entry.
        val fav = open(main.tab(R.id.viewMine).requireView().findViewById(R.id.viewCollect)) as FavoritiesListActivity
        assertEquals("我的收藏", fav.findViewById<TextView>(R.id.tvTitle).text.toString())
        val list = fav.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(list.waitRows(2))
        assertEquals(listOf("政务云平台完成年度扩容，新增算力 2000 核", "解读：政务信息系统上云迁移管理办法"), list.texts())
        // Each favourite row shows its label next to its title.
        assertEquals(listOf("要闻", "政策解读"), list.texts(R.id.tvLabel))

        val web = open(list.row(0).itemView) as WebViewActivity
        assertTrue(AppHost.waitUntil { web.collected() })
        web.findViewById<View>(R.id.ivCollect).performClick()
        // Removing the favourite from the detail page shrinks the list behind it to one row.
        assertTrue(list.waitRows(1))
        assertEquals(listOf("解读：政务信息系统上云迁移管理办法"), list.texts())
    }

    @Test
    fun aRegionChangeReloadsTheNewsAndARefusedCommentIsShownAndNotCounted() {
        val main = AppHost.loginAs("yunwei01", "Yw@2024ops")
        // Right after login, the visible fragment is the home tab, whose view is kept for the
        // region change.
        val home = main.supportFragmentManager.fragments.first { it.isVisible }.requireView()
        assertTrue(AppHost.waitUntil { home.findViewById<View>(R.id.ivChangeRegion).visibility == View.VISIBLE })
        val zx = newsTab(main)
        assertTrue(page(zx, 0).waitRows(3))
        main.tab(R.id.viewHome)
        val regions = open(home.findViewById(R.id.changeRegionView)).findViewById<ListView>(R.id.lvRegion)
        // Here the ListView's rows are attached children, unlike in selectFromList, so childCount
        // is polled and a child is clicked.
        assertTrue(AppHost.waitUntil { regions.childCount == 3 })
        (0 until 3).map { regions.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvTitle).text == "华南" }.performClick()
        main.tab(R.id.viewZx)
        // 华南: its own news in place of 华东's
        assertTrue(AppHost.waitUntil { page(zx, 0).let { it.adapter!!.itemCount == 3 && runCatching { it.text(2) }.getOrNull() == "华南基地文旅数据中台上线" } })

        // Row 2 of the new region's list opens that region's own news detail.
        val web = open(page(zx, 0).row(2).itemView) as WebViewActivity
        assertTrue(AppHost.waitUntil { web.url() == "${BuildConfig.SERVER}ywhjzb/info/news-10.html" })
        assertEquals("0", web.findViewById<TextView>(R.id.tvCommentCount).text.toString())
        // 501 characters is one over the limit, so the server refuses the comment with a toast.
        web.comment("长".repeat(501))
        assertTrue(toast("评论内容不能超过500字"))
        // A refused comment leaves the count unchanged.
        assertEquals("0", web.findViewById<TextView>(R.id.tvCommentCount).text.toString())
    }
}
