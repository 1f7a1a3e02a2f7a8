/*
 * Tests the key-assurance monitor that opens from the home list, comparing what it shows with what
 * the same endpoints return when queried directly. Each test calls open() first: it sets m, the
 * decor view that every view helper reads, and waits until both line charts hold data. ask()
 * repeats the app's request with the logged-in session. list() reduces the answer to strings, and
 * series() and texts() turn charts and labels into strings the same way so the two sides compare
 * equal. setUp and tearDown wrap every test in AppHost.start and AppHost.stop.
 */
package com.huawei.ywhjzb

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.huawei.ywhjzb.presenter.UserPresenter
import com.huawei.ywhjzb.widgets.MZBannerView
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AssuranceTest {
    @Before
    fun setUp() = AppHost.start()

    @After
    fun tearDown() = AppHost.stop()

    /**
     * Decor view of the monitor activity; lateinit, so any helper called before open() throws.
     */
    private lateinit var m: View

    /** Logs in, taps the home card of the region's key-assurance application, waits for the monitor's data. */
    private fun open(account: String, password: String) {
        val rv = AppHost.loginAs(account, password).findViewById<RecyclerView>(R.id.rvData)
        var card: View? = null
        assertTrue(AppHost.waitUntil {
            // Polled on every check because the list may still be filling: the first position with
            // view type 93 is the card row, and 0 is used while none exists yet.
            val pos = (0 until (rv.adapter?.itemCount ?: 0)).firstOrNull { rv.adapter!!.getItemViewType(it) == 93 } ?: 0
            // Scrolling and then idling binds the holder; for a position off screen,
            // findViewHolderForAdapterPosition would give null.
            rv.scrollToPosition(pos)
            AppHost.idle()
            card = rv.findViewHolderForAdapterPosition(pos)?.itemView?.findViewById(R.id.clickViewZhongBaoApp)
            // The card counts as ready only once it has a click listener, so performClick below
            // really navigates.
            card?.hasOnClickListeners() == true
        })
        card!!.performClick()
        // The activity started by the click becomes the screen that all later lookups use.
        m = AppHost.openStarted()!!.window.decorView
        // Both charts are needed because series() reads chartTop5 and chart and fails on null
        // data.
        assertTrue(AppHost.waitUntil { chart(R.id.chartTop5).data != null && chart(R.id.chart).data != null })
    }

    /** The server's answer to what the app asks, with the user's session and region. */
    private fun ask(path: String, vararg params: Pair<String, Any>): JsonElement {
        // The caller's pairs come first, then region, and each value is URL-encoded from its
        // string form. For example usage(2, 0) sends
        // orderField=2&timeField=0&application=…&region=…. The region comes from UserPresenter, so
        // this only works after login.
        val query = (params.toList() + ("region" to UserPresenter.region!!.regionName!!)).joinToString("&") { it.first + "=" + URLEncoder.encode("${it.second}", "UTF-8") }
        // The path is built under the app's BuildConfig.SERVER base, with the same headers as the
        // app, authToken and regionId, taken from the current session.
        val c = URL("${BuildConfig.SERVER}ywhjzb/appReinsurance/$path?$query").openConnection() as HttpURLConnection
        c.setRequestProperty("authToken", UserPresenter.userInfo!!.authToken)
        c.setRequestProperty("regionId", UserPresenter.region!!.regionId)
        // Only the data member of the reply is returned, so callers index straight into the
        // payload.
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject["data"]
    }

    /**
     * Reads the array under key and takes field from each element as a string; for example
     * dataList gives one count string per alarm level.
     */
    private fun JsonElement.list(key: String, field: String) = asJsonObject[key].asJsonArray.map { it.asJsonObject[field].asString }
    private fun usage(order: Int, unit: Int, app: String = "政务服务网") = ask("reinsuranceUsage", "orderField" to order, "timeField" to unit, "application" to app)
    private fun View.texts(vararg ids: Int) = ids.map { findViewById<TextView>(it).text.toString() }
    private fun chart(id: Int) = m.findViewById<LineChart>(id)
    /**
     * Y values come back as Float strings such as "12.0", which is why server values are passed
     * through toFloat before being compared with them.
     */
    private fun series(id: Int, i: Int = 0) = chart(id).data.getDataSetByIndex(i).let { s -> (0 until s.entryCount).map { "${s.getEntryForIndex(it).y}" } }
    private fun tap(id: Int) = m.findViewById<View>(id).performClick()
    /**
     * MZBannerView wraps its pager as child 0, so it is unwrapped; any other id must already be a
     * ViewPager2, or the cast throws.
     */
    private fun pager(id: Int) = m.findViewById<View>(id).let { if (it is MZBannerView<*>) it.getChildAt(0) else it } as ViewPager2
    /**
     * Idles before looking up the current item so that a page just selected is laid out; the !!
     * fails if it is not.
     */
    private fun ViewPager2.page(): View = (getChildAt(0) as RecyclerView).also { AppHost.idle() }.layoutManager!!.findViewByPosition(currentItem)!!
    /**
     * The five host-name slots of the usage ranking, in display order.
     */
    private val hosts = intArrayOf(R.id.tvName1, R.id.tvName2, R.id.tvName3, R.id.tvName4, R.id.tvName5)

    @Test
    fun theMonitorShowsTheApplicationsTilesAlarmsAndTopAlarms() {
        open("yunwei01", "Yw@2024ops")
        assertEquals("政务服务网保障监控", m.texts(R.id.tvZhongBaoApp)[0])
        // Tile names in server order; the banner shows four per page.
        val tiles = ask("reinsuranceResources", "application" to "政务服务网").list("everyMetric", "service_name")
        val banner = pager(R.id.resourcesBanner)
        assertEquals(tiles.take(4), banner.page().texts(R.id.tv_title1, R.id.tv_title2, R.id.tv_title3, R.id.tv_title4))
        // Changes page without smooth scrolling, so a single idle inside page() is enough to see
        // the new page.
        banner.setCurrentItem(banner.currentItem + 1, false)
        assertEquals(tiles[4], banner.page().texts(R.id.tv_title1)[0])
        // The count slots after the leftover tiles must be blank. With 5 tiles, drop(1) leaves 3
        // slots and the expected value is List(3) { "" }. This only holds for 5 to 8 tiles.
        assertEquals(List(8 - tiles.size) { "" }, banner.page().texts(R.id.tv_count1, R.id.tv_count2, R.id.tv_count3, R.id.tv_count4).drop(tiles.size - 4))

        val alarms = ask("reinsuranceAlarmStatistic")
        assertEquals(alarms.asJsonObject["currAlarm"].asString, m.texts(R.id.tvCount6)[0])
        assertEquals(listOf("紧急", "重要", "一般", "提示"), m.texts(R.id.tvWarningLevel1, R.id.tvWarningLevel2, R.id.tvWarningLevel3, R.id.tvWarningLevel4))
        assertEquals(alarms.list("dataList", "count"), m.texts(R.id.tvWarningCount1, R.id.tvWarningCount2, R.id.tvWarningCount3, R.id.tvWarningCount4))
        assertEquals(alarms.list("dataList", "percent"), m.texts(R.id.tvZhanBi1, R.id.tvZhanBi2, R.id.tvZhanBi3, R.id.tvZhanBi4))
        val pie = m.findViewById<PieChart>(R.id.warningChart).data.dataSet
        // Pie entry values are turned into ints so they match the integer count strings from the
        // server.
        assertEquals(alarms.list("dataList", "count"), (0 until pie.entryCount).map { "${pie.getEntryForIndex(it).value.toInt()}" })
        val top = pager(R.id.vpWarning)
        // Five alarms per page, rounded up; for example 7 alarms gives (7 + 4) / 5 = 2 pages.
        assertEquals((alarms.list("list", "time").size + 4) / 5, top.adapter!!.itemCount)
        assertEquals(alarms.list("list", "serviceName").take(5), top.page().texts(R.id.tvTop5Name1, R.id.tvTop5Name2, R.id.tvTop5Name3, R.id.tvTop5Name4, R.id.tvTop5Name5))
        // The fifth row's container must end inside the page, so all five rows fit without
        // clipping.
        assertTrue((top.page().findViewById<View>(R.id.tvTop5Name5).parent as View).bottom <= top.page().height)
    }

    @Test
    fun usageFollowsTheChosenMetricAndTimeUnit() {
        open("yunwei01", "Yw@2024ops")
        val u = usage(2, 0)
        // DecimalFormat("##.##") keeps at most two decimals, so 45.678 shows as 45.68 and 45.0
        // shows as 45.
        assertEquals(listOf("vCPUUsage", "ramUsage", "storageUsage").map { java.text.DecimalFormat("##.##").format(u.asJsonObject[it].asFloat) }, m.texts(R.id.tvCpu, R.id.tvRam, R.id.tvRom))
        // Only as many slots as the server returned hosts are compared; any slots after them are
        // not checked.
        assertEquals(u.list("vCPU", "name"), m.texts(*hosts).take(u.list("vCPU", "name").size))
        assertEquals(u.list("list1", "count").map { "${it.toFloat()}" }, series(R.id.chartTop5))
        // Tabs add up: each triple gives the orderField and timeField the app should send after
        // that tap. The third step keeps time unit 1 from the second step and changes only the
        // metric.
        for ((tab, order, unit) in listOf(Triple(R.id.tvKind2, 4, 0), Triple(R.id.tvTimeUnit2, 4, 1), Triple(R.id.tvKind3, 3, 1))) {
            val before = series(R.id.chartTop5)
            // The expected series is fetched before the tap so it reflects the exact parameters
            // the app should use.
            val expected = usage(order, unit).list("list1", "count").map { "${it.toFloat()}" }
            tap(tab)
            assertTrue(AppHost.waitUntil { series(R.id.chartTop5) == expected })
            // Checked after the wait so every step is shown to really change the chart, not just
            // match it by chance.
            assertNotEquals(before, expected)
        }
        // The final time unit, chosen by the tvTimeUnit2 tap, yields 24 points.
        assertEquals(24, series(R.id.chartTop5).size)
    }

    @Test
    fun trafficShowsTheChosenSourcesInAndOut() {
        open("yunwei01", "Yw@2024ops")
        val names = ask("reinsuranceTrafficName").asJsonArray.map { it.asJsonObject["name"].asString }
        // The server must return exactly two traffic sources, one per tab.
        assertEquals(names, m.texts(R.id.tvNetKind1, R.id.tvNetKind2))
        for ((i, tab) in listOf(R.id.tvNetKind2, R.id.tvNetKind1).withIndex()) {
            // Index i pairs tabs with names in reverse: tvNetKind2 (i = 0) with names[1], then
            // tvNetKind1 with names[0].
            val source = ask("reinsuranceTrafficData", "trafficName" to names[1 - i]).asJsonObject
            tap(tab)
            // The first count shows the out value and the second the in value.
            assertTrue(AppHost.waitUntil { m.texts(R.id.tvYclaqsj1Count, R.id.tvYclaqsj2Count) == listOf(source["out"].asString, source["in"].asString) })
            // Data set 0 carries inList and data set 1 carries outList.
            assertEquals(source.list("inList", "value").map { "${it.toFloat()}" }, series(R.id.chart, 0))
            assertEquals(source.list("outList", "value").map { "${it.toFloat()}" }, series(R.id.chart, 1))
        }
    }

    @Test
    fun aPullReloadsEverySection() {
        open("yunwei01", "Yw@2024ops")
        // A snapshot of the ranking series and the two counts that change on a reload.
        val shown = { listOf(series(R.id.chartTop5), m.texts(R.id.tvYclaqsj1Count, R.id.tvCount6)) }
        val first = shown()
        tap(R.id.tvKind2)
        tap(R.id.tvNetKind2)
        // Blanking the alarm count makes the later reload visible: only a refetch puts the value
        // back.
        m.findViewById<TextView>(R.id.tvCount6).text = ""
        // Waits until both taps took effect: the ranking series and the first traffic count differ
        // from the first snapshot.
        assertTrue(AppHost.waitUntil { shown().let { it[0] != first[0] && it[1][0] != first[1][0] } })
        val chosen = shown()[0]
        // A synthetic drag on refreshLayout, pressing at y 10, moving to 300 and 600 and lifting
        // at 600, with every event timed at 0.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_UP to 600f))
            m.findViewById<View>(R.id.refreshLayout).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50f, y, 0))
        // The ranking keeps the chosen order; the network list comes back on its first tab, shown selected.
        assertTrue(AppHost.waitUntil { shown() == listOf(chosen, first[1]) })
        // The text colour of the first network tab is checked directly as the sign that it is the
        // selected one.
        assertEquals(Color.WHITE, m.findViewById<TextView>(R.id.tvNetKind1).currentTextColor)
    }

    @Test
    fun theMonitorFollowsTheUsersRegion() {
        // A user of another region gets that region's application in the title, banner, tiles and
        // hosts.
        open("yunwei02", "Yw@2024west")
        assertEquals("应急指挥平台保障监控", m.texts(R.id.tvZhongBaoApp)[0])
        // A single banner page means this application has at most four tiles.
        assertEquals(1, pager(R.id.resourcesBanner).adapter!!.itemCount)
        assertEquals(ask("reinsuranceResources", "application" to "应急指挥平台").list("everyMetric", "service_name"), pager(R.id.resourcesBanner).page().texts(R.id.tv_title1, R.id.tv_title2))
        // All five slots are compared, so the server must list exactly five hosts here.
        assertEquals(usage(2, 0, "应急指挥平台").list("vCPU", "name"), m.texts(*hosts))
    }
}
