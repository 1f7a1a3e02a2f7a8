/*
 * Drives the ops tab of the main screen, and the department, application and host screens it
 * opens, under Robolectric, and checks their figures for three accounts. opsTab logs in, taps the
 * tab and polls until the fragment's rvData list holds a row of view type 222 or 101. The
 * RecyclerView extensions find rows by view type and read their texts, and each read first scrolls
 * the position into view and idles AppHost. sortBy and checkTrend build on these reads to drive a
 * nested chip list and a chart dialog. setUp and tearDown start and stop AppHost around every
 * test, and tests that change account call AppHost.reinstall between logins.
 */
package com.huawei.ywhjzb

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.huawei.ywhjzb.AppHost.click
import com.huawei.ywhjzb.main.fragment.home.adapter.OrderTypeAdapter
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpsTest {
    @Before
    fun setUp() = AppHost.start()

    @After
    fun tearDown() = AppHost.stop()

    /**
     * View types of every adapter position, in order. With no adapter, itemCount falls back to 0,
     * so the range is empty and the !! inside the map is never reached.
     */
    private fun RecyclerView.types() = (0 until (adapter?.itemCount ?: 0)).map { adapter!!.getItemViewType(it) }

    /** Done once its Top-5 rows (or their empty row) came. */
    private fun RecyclerView.loaded() = types().let { 222 in it || 101 in it }

    /**
     * A RecyclerView binds holders only for positions it has laid out, so the row is scrolled to
     * and the looper idled before its holder is asked for. The !! fails the test when the row
     * still has none.
     */
    private fun RecyclerView.row(p: Int): View {
        scrollToPosition(p)
        AppHost.idle()
        return findViewHolderForAdapterPosition(p)!!.itemView
    }

    /**
     * Finds the nth (0-based) row whose view type matches, e.g. rowOf(51, 2) is the third type-51
     * row. A type that occurs fewer times throws from the filtered list rather than returning
     * null.
     */
    private fun RecyclerView.rowOf(type: Int, nth: Int = 0) = row(types().withIndex().filter { it.value == type }[nth].index)

    /**
     * One text per type-22 row, in adapter order, so the result follows whatever sort the list has
     * at that moment.
     */
    private fun RecyclerView.ranking(id: Int) = types().withIndex().filter { it.value == 22 }.map { row(it.index).text(id) }

    /** Taps chips of the ranking's title in a row: each re-sorts the ranking, and the chips stay with the tapped one selected,
     *  also once the whole list has scrolled away and back. */
    private fun RecyclerView.sortBy(vararg chips: Int) {
        // The chip list lives in the row just above the first type-11 row. It is a lambda so that
        // each use finds the row again, since scrolling may have recycled it.
        val title = { row(types().indexOf(11) - 1).findViewById<RecyclerView>(R.id.rvKinds) }
        for (chip in chips) {
            val before = ranking(R.id.tvCount)
            val below = types().lastIndexOf(22) + 1
            title().findViewHolderForAdapterPosition(chip)!!.itemView.performClick()
            // Forty rounds with a 25 ms sleep give about one second of repeated scrolling, on top
            // of the idles.
            repeat(40) { scrollToPosition(below); AppHost.idle(); Thread.sleep(25) } // the answer comes with the next section in view
            // Each chip tapped must change the counts, and the new counts, read as floats, must be
            // in descending order, e.g. 48, 40, 36, 0 after chip 2 on the first test's tab.
            assertTrue(AppHost.waitUntil { ranking(R.id.tvCount).let { it != before && it.map(String::toFloat) == it.map(String::toFloat).sortedDescending() } })
            // Scrolling to the last row and back to the top rebinds the title row, so the check
            // below reads the selection from the adapter rather than from a stale view.
            for (p in listOf(adapter!!.itemCount - 1, 0)) { scrollToPosition(p); AppHost.idle() }
            // The first mList item with isSelect set must sit at the tapped chip's index.
            assertEquals(chip, (title().adapter as OrderTypeAdapter).mList!!.indexOfFirst { it.isSelect })
        }
    }

    /**
     * Texts of tv1 to tv4 in the first type-4 row, compared as four counts.
     */
    private val RecyclerView.tiles get() = rowOf(4).let { r -> listOf(R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4).map { r.text(it) } }

    /** The 需扩容 count above the Top-5 matches the hosts listed under it (at most five here). */
    private fun RecyclerView.checkExpandCount() = assertEquals(rowOf(33).text(R.id.tvDepartmentCount).toInt(), types().count { it == 222 })

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun opsTab(account: String, password: String): RecyclerView {
        val main = AppHost.loginAs(account, password)
        main.findViewById<View>(R.id.viewYy).performClick()
        var rv: RecyclerView? = null
        assertTrue(AppHost.waitUntil {
            // The fragment is looked up again on each poll because its view may not exist yet when
            // the tab is first tapped. The visible fragment whose class name starts with Yy is the
            // one used.
            rv = main.supportFragmentManager.fragments.firstOrNull { it.isVisible && it.javaClass.simpleName.startsWith("Yy") }?.view?.findViewById(R.id.rvData)
            rv?.loaded() == true
        })
        return rv!!
    }

    /** Taps the view; the screen it opened, once its list is done. */
    private fun open(v: View, screen: String): View {
        v.performClick()
        // The started activity must exist and have the given simple class name. When it has an
        // rvData list, the wait also covers that list loading. The decor view is returned so
        // callers can search it by id.
        val next = AppHost.openStarted()!!
        assertEquals(screen, next.javaClass.simpleName)
        next.findViewById<RecyclerView>(R.id.rvData)?.let { assertTrue(AppHost.waitUntil { it.loaded() }) }
        return next.window.decorView
    }

    private val View.list: RecyclerView get() = findViewById(R.id.rvData)

    /** The first usage card's trend: its two series of 7 days; all six switched on, then off but the last. */
    private fun checkTrend(rv: RecyclerView) {
        rv.rowOf(51).findViewById<View>(R.id.tvCheck).performClick()
        val dialog = AppHost.latestDialog()!!
        // A lambda, so each read sees the chart after the latest toggles.
        val data = { dialog.findViewById<LineChart>(R.id.chartView).data }
        // At first only the two CPU series are on, each with 7 entries.
        assertEquals(listOf("CPU使用率峰值:7", "CPU使用率均值:7"), data().dataSets.map { "${it.label}:${it.entryCount}" })
        val series = listOf(R.id.tvHasRamMax, R.id.tvHasDiskMax, R.id.tvHasRamAvg, R.id.tvHasDiskAvg, R.id.tvHasCpuMax, R.id.tvHasCpuAvg)
        // Switching on the first four of the six adds four series, for 6 in all.
        series.take(4).forEach { dialog.click(it) }
        assertEquals(6, data().dataSetCount)
        // The reversed taps turn each series off in turn. RamMax, tapped last while it is the only
        // series on, stays on, so 内存使用率峰值 remains.
        series.reversed().forEach { dialog.click(it) }
        assertEquals(listOf("内存使用率峰值"), data().dataSets.map { it.label })
        dialog.dismiss()
    }

    @Test
    fun theOperatorsOpsTabShowsItsRegion() {
        val rv = opsTab("yunwei01", "Yw@2024ops")
        assertEquals(8, rv.types()[0])
        // 华东: 3 departments and 5 applications with hosts; 12 hosts (3 Windows), 124 vCPU, 384 GB RAM, 6540 GB disk;
        // the tiles count its disks, images, security groups and VPCs
        assertEquals(listOf("3", "5"), listOf(R.id.tvDepartmentCount, R.id.tvApplicationCount).map { rv.rowOf(3).text(it) })
        assertEquals(listOf("27", "4", "4", "3"), rv.tiles)
        assertEquals(listOf("3", "25%", "9"), listOf(R.id.tvCountWin, R.id.tvPercentValueWin, R.id.tvCountLinux).map { rv.rowOf(4).text(it) })
        // Title and count of the first three type-51 rows joined, e.g. vCPU and 124 give vCPU124.
        assertEquals(listOf("vCPU124", "内存384", "存储6540"), (0..2).map { rv.rowOf(51, it).let { c -> c.text(R.id.tvTitle) + c.text(R.id.tvCount) } })
        assertEquals(listOf("数字政务部", "智慧交通部", "公共卫生中心", "市场监管局"), rv.ranking(R.id.tvName))
        assertEquals(listOf("2", "2", "1", "0"), rv.ranking(R.id.tvCount))
        rv.sortBy(2)
        assertEquals(listOf("公共卫生中心", "数字政务部", "智慧交通部", "市场监管局"), rv.ranking(R.id.tvName))
        assertEquals(listOf("48", "40", "36", "0"), rv.ranking(R.id.tvCount))
        // Two more chips; each must change the order again, and the last one must end up selected.
        rv.sortBy(4, 3)
        rv.checkExpandCount()
        // reduce is the type-33 row's tvApplicationCount. Once tvTitleKsr in the first type-100
        // row is tapped, exactly that many type-222 rows must be listed.
        val reduce = rv.rowOf(33).text(R.id.tvApplicationCount).toInt()
        rv.rowOf(100).findViewById<View>(R.id.tvTitleKsr).performClick()
        assertTrue(AppHost.waitUntil { rv.types().count { it == 222 } == reduce })
    }

    @Test
    fun departmentAndApplicationAccountsSeeTheirOwnScope() {
        var rv = opsTab("keyong01", "Ky@2024dept")
        assertEquals("2", rv.rowOf(7).text(R.id.tvApplicationCount))
        assertEquals(listOf("11", "3", "2", "1"), rv.tiles)
        assertEquals(listOf("政务服务网", "一网通办平台"), rv.ranking(R.id.tvName))
        rv.sortBy(2)
        AppHost.reinstall()
        rv = opsTab("sanfang01", "Sf@2024app")
        assertEquals(listOf("4", "1", "1", "1"), rv.tiles)
        assertEquals(listOf("hd-jtxh-ctl-01", "hd-jtxh-ctl-02"), rv.ranking(R.id.tvName))
        rv.sortBy(2)
        // no host of the application is above the threshold; switching to the low ones from the empty tab still works
        rv.rowOf(101).findViewById<View>(R.id.tvTitleKsr).performClick()
        assertTrue(AppHost.waitUntil { rv.types().count { it == 222 } == rv.rowOf(33).text(R.id.tvApplicationCount).toInt() })
    }

    @Test
    fun rowsOpenTheirDetailScreensWithTheirScope() {
        val rv = opsTab("yunwei01", "Yw@2024ops")
        // The first type-22 row of the ops list opens a department screen whose figures match the
        // department account's own tab in the test above.
        val dept = open(rv.rowOf(22), "DepartmentDetailActivity").list
        assertEquals("2", dept.rowOf(7).text(R.id.tvApplicationCount))
        assertEquals(listOf("11", "3", "2", "1"), dept.tiles)
        assertEquals(listOf("政务服务网", "一网通办平台"), dept.ranking(R.id.tvName))
        dept.sortBy(1, 3, 2)
        assertEquals("40", dept.rowOf(51).text(R.id.tvCount))
        dept.checkExpandCount()
        val app = open(dept.rowOf(22), "ApplicationDetailActivity").list
        assertEquals(listOf("7", "2", "2", "1"), app.tiles)
        assertEquals(3, app.ranking(R.id.tvName).size)
        app.sortBy(2, 1)
        assertEquals("32", app.rowOf(51).text(R.id.tvCount))
        app.checkExpandCount()
        // From the application screen the first type-22 row is opened, and from the ops list the
        // first type-222 row. Each opens a host screen whose tvHostName must come to equal the
        // row's tvName.
        for (list in listOf(app, rv)) {
            val row = list.rowOf(if (list == app) 22 else 222)
            val name = row.text(R.id.tvName)
            val host = open(row, "HostDetailActivity")
            assertTrue(AppHost.waitUntil { host.text(R.id.tvHostName) == name })
        }
    }

    @Test
    fun theUsageTrendOpensOnEachOfTheFiveScreens() {
        // Five screens are checked: the ops tab, a department detail and an application detail,
        // then the tabs of the two other accounts after reinstalls.
        val rv = opsTab("yunwei01", "Yw@2024ops")
        checkTrend(rv)
        val dept = open(rv.rowOf(22), "DepartmentDetailActivity").list
        checkTrend(dept)
        checkTrend(open(dept.rowOf(22), "ApplicationDetailActivity").list)
        AppHost.reinstall()
        checkTrend(opsTab("keyong01", "Ky@2024dept"))
        AppHost.reinstall()
        checkTrend(opsTab("sanfang01", "Sf@2024app"))
    }
}
