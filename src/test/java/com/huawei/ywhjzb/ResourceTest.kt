/*
 * Checks the resource screens reached from the ops tab under Robolectric. These are the eight
 * overview tiles' lists, the department and application lists, the host list in portrait and
 * landscape, each kind's detail with its tabs and charts, the host detail, and the scale-up and
 * scale-down advice. Rows are found by ViewHolder class or title text rather than fixed positions,
 * and each is scrolled into view and idled before it is read. Every wait goes through until, which
 * counts an exception as false, so a view or holder that is not bound yet only delays the wait.
 * ops, list, detail and next each chain a tap to the activity it starts and wait for its rows
 * before the test reads them.
 */
package com.huawei.ywhjzb

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.huawei.ywhjzb.main.MainActivity
import com.huawei.ywhjzb.main.fragment.home.adapter.*
import com.huawei.ywhjzb.main.fragment.yunying.adapter.Top5LandAdapter
import com.huawei.ywhjzb.resourceList.HostListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Expected values: stubs/server/seed.json as the server computes them for 华东, yunwei01's region. */
@RunWith(RobolectricTestRunner::class)
class ResourceTest {
    @Before
    fun setUp() = AppHost.start()
    @After
    fun tearDown() = AppHost.stop()

    /**
     * Resolves a view id from its name, so tile n maps to viewn and tvn. An unknown name gives 0.
     */
    private fun id(name: String) = AppHost.app.resources.getIdentifier(name, "id", AppHost.app.packageName)
    private fun View.txt(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.txt(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.rv(id: Int = R.id.rvResourceList) = findViewById<RecyclerView>(id)
    private fun View.inner() = findViewById<RecyclerView>(R.id.rvData)
    private fun View.chart(id: Int = R.id.chartNet) = findViewById<LineChart>(id)
    private fun Activity.chart(id: Int) = findViewById<LineChart>(id)
    private fun RecyclerView.tiles() = holder(AllHolder4YunZiYuanGaiLan::class.java)
    private fun RecyclerView.stats() = holder(AllHolder3ShangYunTongJi::class.java)
    private fun RecyclerView.hosts() = holder(DetailAttachServerHolder::class.java)
    /**
     * Scrolls first, since only laid-out positions have holders; the !! fails when none is bound.
     */
    private fun RecyclerView.row(i: Int): View {
        scrollToPosition(i); AppHost.idle()
        return findViewHolderForAdapterPosition(i)!!.itemView
    }
    /**
     * runCatching turns a throw, such as a !! on a row that is not bound yet, into false, so
     * polling goes on.
     */
    private fun until(cond: () -> Boolean) = AppHost.waitUntil { runCatching(cond).getOrDefault(false) }
    private fun await(cond: () -> Boolean) = assertTrue(until(cond))
    private fun RecyclerView.count() = adapter?.itemCount ?: 0
    /**
     * Binds positions from 0 upward and stops at the first match. firstOrNull yields only the
     * index, so that row is fetched again to return its view. Returns null when no row matches.
     */
    private fun RecyclerView.find(p: (View) -> Boolean): View? = (0 until count()).firstOrNull { p(row(it)) }?.let { row(it) }
    /**
     * Polls until some row's ViewHolder is an instance of cls, and returns the first such row.
     */
    private fun RecyclerView.holder(cls: Class<*>): View {
        var v: View? = null
        await { v = find { cls.isInstance(getChildViewHolder(it)) }; v != null }
        return v!!
    }
    private fun RecyclerView.names(id: Int = R.id.tvName) = (0 until count()).map { row(it).txt(id) }
    /**
     * The first row whose tvTitle equals title and that holds the id; the !! fails when no such
     * row exists.
     */
    private fun RecyclerView.field(title: String, id: Int = R.id.tvContent) =
        find { it.findViewById<TextView>(R.id.tvTitle)?.text == title && it.findViewById<View>(id) != null }!!.txt(id)
    private fun RecyclerView.click(row: Int) { row(row).performClick(); AppHost.idle() }
    private fun View.click(id: Int) { findViewById<View>(id).performClick(); AppHost.idle() }
    private fun Activity.click(id: Int) { findViewById<View>(id).performClick(); AppHost.idle() }
    /**
     * Clicks the 0-based item of the latest ListPopupWindow, then idles so the change is applied.
     */
    private fun pick(position: Int) { shadowOf(AppHost.app).latestListPopupWindow.performItemClick(position); AppHost.idle() }
    /**
     * Entries of the first data set, or 0 while the chart has no data.
     */
    private fun LineChart.points() = data?.getDataSetByIndex(0)?.entryCount ?: 0
    /** A view's horizontal centre in its window. */
    private fun x(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[0] + v.width / 2

    /** The user drags through the given heights: up at the end of a list, or down from the top of a screen. */
    private fun drag(v: View, vararg ys: Float) {
        val t = SystemClock.uptimeMillis()
        // All events share one timestamp and an x of 50. The first height is DOWN, the last is UP,
        // and the rest are MOVE. For example, 250, 200, 20, 20 moves up by 230 px and lifts, which
        // is used to load the next page.
        ys.forEachIndexed { i, y -> v.dispatchTouchEvent(MotionEvent.obtain(t, t, if (i == 0) MotionEvent.ACTION_DOWN else if (i == ys.lastIndex) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE, 50f, y, 0)) }
        AppHost.idle()
    }

    private fun next(): Activity {
        var a: Activity? = null
        await { a = AppHost.openStarted(); a != null }
        return a!!
    }

    /** The ops tab of a seed user, once its 云资源概览 tiles have arrived. */
    private fun ops(account: String = "yunwei01", password: String = "Yw@2024ops"): RecyclerView {
        val main: MainActivity = AppHost.loginAs(account, password)
        main.click(R.id.viewYy)
        // The first visible fragment's rvData is taken once. The wait then needs more than 5 rows
        // and a non-empty tv1.
        val rv = main.supportFragmentManager.fragments.first { it.isVisible }.requireView().inner()
        await { rv.count() > 5 && rv.tiles().txt(R.id.tv1) != "" }
        return rv
    }

    /** Taps a 云资源概览 tile (1..8) and waits for its list's rows. */
    private fun list(ops: RecyclerView, tile: Int): Activity {
        ops.tiles().click(id("view$tile"))
        return loaded(next())
    }

    private fun loaded(a: Activity): Activity = a.also { await { a.rv().count() > 0 } }

    /** The detail of the first row of a tile's list, once its fields are in. */
    private fun detail(ops: RecyclerView, tile: Int): RecyclerView {
        list(ops, tile).rv().click(0)
        val rv = next().rv(R.id.rvData)
        // Text in row 1's tvContent means real fields have replaced the placeholders.
        await { rv.count() > 3 && rv.row(1).txt(R.id.tvContent) != "" }
        return rv
    }

    /** A detail's two-tab card: rows of the first tab, then of the second. */
    private fun tabs(d: RecyclerView, cls: Class<*>, first: Int, second: Int) {
        val card = d.holder(cls)
        // first is the inner list's size as shown; second is its size after tvOutTitle is tapped.
        assertEquals(first, card.inner().count())
        card.click(R.id.tvOutTitle)
        assertEquals(second, card.inner().count())
    }

    /** A detail's chart card: 7 daily points, then 24 hourly ones once 小时 is picked. */
    private fun dayThenHour(d: RecyclerView, cls: Class<*>) {
        assertEquals(7, d.holder(cls).chart().points())
        d.holder(cls).click(R.id.tvTimeUnit); pick(1)
        await { d.holder(cls).chart().points() == 24 }
        assertEquals("小时", d.holder(cls).txt(R.id.tvTimeUnit))
    }

    @Test
    fun theOpsTabOpensTheListOfEveryKind() {
        val ops = ops()
        val first = listOf("hd-jkfw-ai-01-data", "Windows Server 2019 数据中心版 64bit", "sg-web-public", "vpc-jiaotong",
            "198.51.100.12", "nat-zhengwu", "elb-zwfw-portal", "rds-zwfw-main")
        for (tile in 1..8) {
            // Each tile's count must equal its list's rows, capped at one page. Tile 1 shows 27
            // here, so its list holds 25.
            val count = ops.tiles().txt(id("tv$tile")).toInt()
            val rows = list(ops, tile).rv()
            assertEquals(first[tile - 1], rows.row(0).txt(R.id.tvName))
            assertEquals(minOf(count, 25), rows.count()) // a page holds 25
        }
        // The department and application lists open from the two areas of the stats row, in the
        // server's default order.
        ops.stats().click(R.id.bgDepartment)
        val depts = loaded(next())
        assertEquals(listOf("数字政务部", "智慧交通部", "公共卫生中心", "市场监管局"), depts.rv().names())
        ops.stats().click(R.id.bgApplication)
        assertEquals(listOf("健康服务平台", "政务服务网", "一网通办平台", "交通信号平台", "公交调度系统"), loaded(next()).rv().names())
    }

    @Test
    fun aListSortsByTheChosenFieldPagesBy25AndKeepsSearchApart() {
        val ops = ops()
        ops.stats().click(R.id.bgDepartment)
        val depts = loaded(next())
        val rows = depts.rv()
        // Sort option 3 puts 存储（GB） in the count column, topped by 2540. Option 4 is awaited by
        // its top value, 160.
        depts.click(R.id.tvOrderField); pick(3)
        await { rows.row(0).txt(R.id.tvCount) == "2540" }
        assertEquals("存储（GB）", depts.txt(R.id.tvCount))
        assertEquals(listOf("公共卫生中心", "智慧交通部", "数字政务部", "市场监管局"), rows.names())
        depts.click(R.id.tvOrderField); pick(4)
        await { rows.row(0).txt(R.id.tvCount) == "160" }
        ops.stats().click(R.id.bgApplication)
        val apps = loaded(next())
        apps.click(R.id.tvOrderField); pick(2)
        // Option 2 on applications must give counts in descending order.
        await { apps.rv().names(R.id.tvCount) == listOf("2540", "1520", "1100", "1080", "300") }

        val disks = list(ops, 1)
        val all = disks.rv()
        // Position 24 is the last row of the first 25-row page. Dragging up at the list's end
        // loads the rest, 27 rows in all, with no name repeated.
        all.scrollToPosition(24); AppHost.idle()
        drag(disks.findViewById(R.id.refreshLayout), 250f, 200f, 20f, 20f)
        await { all.count() == 27 }
        assertEquals(27, all.names().toSet().size)
        disks.click(R.id.ivSearch)
        assertEquals("搜索关键字不能为空", AppHost.lastToast())
        disks.findViewById<EditText>(R.id.etSearchHint).setText("jkfw")
        disks.click(R.id.ivSearch)
        // jkfw leaves 8 disks, each with jkfw in its name. Clearing restores all 27 without a
        // wait.
        await { all.count() == 8 }
        assertTrue(all.names().all { "jkfw" in it })
        disks.click(R.id.ivClear)
        assertEquals(27, all.count())
    }

    @Test
    fun theHostListSortsFiveWaysSearchesAndShowsColumnsInLandscape() {
        ops().tiles().click(R.id.clickViewMore)
        // Built through Robolectric from the next started intent, so the test holds the controller
        // it needs for the configuration change below.
        val turn = Robolectric.buildActivity(HostListActivity::class.java, shadowOf(AppHost.app).nextStartedActivity).setup()
        val hosts = turn.get()
        val rows = hosts.rv()
        // Name and count of the first row, e.g. hd-jkfw-ai-01 99.7 in the default sort.
        fun top() = rows.row(0).let { it.txt(R.id.tvName) + " " + it.txt(R.id.tvCount) }
        await { rows.count() == 12 }
        assertEquals("hd-jkfw-ai-01 99.7", top())
        // Each tab must bring its own host to the top of the list.
        for ((tab, first) in listOf(R.id.tvKind2 to "hd-zwfw-db-01 73.6", R.id.tvKind3 to "hd-jkfw-ai-01 100",
                R.id.tvKind4 to "hd-zwfw-web-01 187.8", R.id.tvKind5 to "hd-zwfw-web-01 134.1")) {
            hosts.click(tab)
            await { top() == first }
        }
        hosts.click(R.id.ivSearch)
        assertEquals("搜索关键字不能为空", AppHost.lastToast())
        hosts.findViewById<EditText>(R.id.etSearchHint).setText("gjdd")
        hosts.click(R.id.ivSearch)
        await { rows.names() == listOf("hd-gjdd-web-01", "hd-gjdd-gis-01") }
        hosts.click(R.id.ivClear)
        assertEquals(12, rows.count())

        RuntimeEnvironment.setQualifiers("+land")
        turn.configurationChange()
        // After the switch to landscape, the list is read again from hosts and must now use
        // Top5LandAdapter.
        val land = hosts.rv()
        assertTrue(land.adapter is Top5LandAdapter)
        val columns = listOf(R.id.tvCountCpu, R.id.tvCountRom, R.id.tvCountRam, R.id.tvOutNet, R.id.tvInNet)
        assertEquals(listOf("93.1", "48.8", "79.5", "187.8", "134.1"), columns.map { land.row(0).txt(it) })
        // After tvKind2 and 100 ms, every column except tvCountRom must be centred under its
        // header.
        hosts.click(R.id.tvKind2)
        AppHost.advance(100)
        for (c in columns - R.id.tvCountRom) assertEquals(x(hosts.findViewById(c)), x(land.row(0).findViewById(c)))
        // Tapping the other tabs in turn ends on tvKind5, and only tvInNet stays visible in the
        // row.
        for (tab in listOf(R.id.tvKind1, R.id.tvKind3, R.id.tvKind4, R.id.tvKind5)) hosts.click(tab)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE), columns.map { land.row(0).findViewById<View>(it).visibility })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
    fun everyResourceDetailShowsItsFieldsTabsHostsAndCharts() {
        val ops = ops()
        var d = detail(ops, 1)
        // Disk: a capacity of 2000 and a single attached host.
        assertEquals("2000", d.field("容量"))
        assertEquals(listOf("hd-jkfw-ai-01"), d.hosts().inner().names())
        d = detail(ops, 2)
        assertEquals("公共镜像", d.field("镜像类型"))
        // Image: 3 hosts. An empty search toasts, and typing gjdd filters the attached list
        // without tapping search.
        val attached = d.hosts()
        assertEquals("合计：3", attached.txt(R.id.tvCount))
        attached.click(R.id.ivSearch)
        assertEquals("请输入云主机名称", AppHost.lastToast())
        attached.findViewById<EditText>(R.id.etSearchHint).setText("gjdd")
        assertEquals(listOf("hd-gjdd-web-01"), attached.inner().names())
        tabs(detail(ops, 3), DetailTabVpHolder::class.java, 3, 1)
        val groups = list(ops, 3) // a group with no outbound rule: its inbound rule is drawn whole again after the placeholder
        groups.findViewById<EditText>(R.id.etSearchHint).setText("sg-test-temp")
        groups.click(R.id.ivSearch)
        await { groups.rv().count() == 1 }
        groups.rv().click(0)
        val sg = next().rv(R.id.rvData)
        await { sg.count() > 3 && sg.row(1).txt(R.id.tvContent) != "" } // the loaded rows, not the placeholders
        val rules = sg.holder(DetailTabVpHolder::class.java)
        // Going to the outbound tab and back must show the inbound rule again, with both of its
        // titles and the second one visible.
        rules.click(R.id.tvOutTitle)
        rules.click(R.id.tvInTitle)
        assertEquals(listOf("ICMP", "IPv4"), listOf(R.id.tvTitle1, R.id.tvTitle2).map { rules.inner().row(0).txt(it) })
        assertTrue(rules.inner().row(0).findViewById<View>(R.id.tvTitle2).isShown)
        // VPC tabs hold 2 rows and 1 row.
        tabs(detail(ops, 4), DetailTabVpHolder::class.java, 2, 1)
        d = detail(ops, 5)
        assertEquals("300 Mbit/s", d.field("带宽大小"))
        dayThenHour(d, DetailEipMetric1Holder::class.java)
        // waitUntil(1500) returns false only if no 资源不存在 toast appears within that time.
        assertFalse(AppHost.waitUntil(1500) { AppHost.lastToast() == "资源不存在" }) // other details ignore the switch
        d = detail(ops, 6)
        assertEquals("vpc-zhengwu", d.field("虚拟私有云"))
        // NAT: 1 row in the first tab and 2 in the second. Each tab's title and count must be laid
        // out on a single line.
        tabs(d, DetailNatRulesHolder::class.java, 1, 2)
        val nat = d.holder(DetailNatRulesHolder::class.java)
        for (t in listOf(R.id.tvInTitle, R.id.tvInCount, R.id.tvOutTitle, R.id.tvOutCount)) nat.findViewById<TextView>(t).let { assertTrue(it.width > 0 && it.lineCount == 1) }
        // Row 0 is compared with its header by horizontal centre: 3 columns in the inbound tab, 4
        // in the outbound tab. The outbound header's fourth title reads 协议.
        for ((tab, columns) in listOf(R.id.tvInTitle to 3, R.id.tvOutTitle to 4)) { // each value under its own title
            nat.click(tab)
            val row = nat.inner().getChildAt(0)
            for (c in listOf(R.id.tvTitle1, R.id.tvTitle2, R.id.tvTitle3, R.id.tvTitle4).take(columns)) assertEquals(x(nat.findViewById(c)), x(row.findViewById(c)))
        }
        assertEquals("协议", nat.txt(R.id.tvTitle4))
        d = detail(ops, 7)
        // Load balancer: the counts for listeners and for backend server groups.
        assertEquals("合计：2 合计：1", d.field("监听器", R.id.tvCount) + " " + d.field("后端服务器组", R.id.tvCount))
        d = detail(ops, 8)
        // RDS: a disk size of 500, then the chart switched from days to hours.
        assertEquals("500", d.field("磁盘大小"))
        dayThenHour(d, DetailRdsUsageHolder::class.java)
    }

    @Test
    fun hostDetailShowsItsChartsAndOpensEachAttachedResource() {
        // The first host attached to the security group's detail opens the host screen.
        detail(ops(), 3).hosts().inner().click(0)
        val host = next()
        val cpu = host.chart(R.id.chartCpu)
        await { host.txt(R.id.tvIPAddress) != "" && host.txt(R.id.tvEIPCount) != "" && cpu.points() > 0 && host.chart(R.id.chartRam).points() > 0 }
        assertEquals(listOf("主机详情", "hd-zwfw-web-01", "10.10.1.11", "数字政务部", "政务服务网", "s6.2xlarge.2"),
            listOf(R.id.tvTitle, R.id.tvHostName, R.id.tvIPAddress, R.id.tvSsbm, R.id.tvSsyy, R.id.tvCloudSpecs).map { host.txt(it) })
        assertEquals(93.1f, cpu.data.getDataSetByIndex(0).yMax, 0.01f) // the 7-day CPU peak the host list shows
        host.click(R.id.tvTimeUnit); pick(1)
        await { cpu.points() == 24 && host.chart(R.id.chartRam).points() == 24 }
        // The hourly data object is kept so a refresh can be recognised by identity. A downward
        // drag from 10 to 600 must bring new data that still has 24 points.
        val hourly = cpu.data
        drag(host.findViewById(R.id.refreshLayout), 10f, 300f, 600f, 600f) // a refresh keeps the chosen 小时
        await { cpu.data !== hourly && cpu.points() == 24 }
        // Attached counts: 2 disks and one each of image, group, VPC and EIP. The first row of
        // each list opens a detail whose row 1 shows that resource's name.
        assertEquals(listOf("2", "1", "1", "1", "1"), listOf(R.id.tvEvsCount, R.id.tvImageCount, R.id.tvGroupCount, R.id.tvVPCCount, R.id.tvEIPCount).map { host.txt(it) })
        for ((list, name) in listOf(R.id.rvEvs to "hd-zwfw-web-01-sys", R.id.rvImage to "zwfw-web-base-v3", R.id.rvGroup to "sg-web-public",
                R.id.rvVPC to "vpc-zhengwu", R.id.rvEIP to "198.51.100.11")) {
            host.rv(list).click(0)
            val d = next().rv(R.id.rvData)
            await { d.count() > 3 && d.row(1).txt(R.id.tvContent) == name }
        }
    }

    @Test
    fun theScaleUpAndScaleDownListsOpenTheirAdvice() {
        val ops = ops()
        val ksr = ops.holder(AllHolder33KsrCount::class.java)
        // The type-33 holder shows 4 hosts to scale up and 3 to scale down.
        assertEquals("4 3", ksr.txt(R.id.tvDepartmentCount) + " " + ksr.txt(R.id.tvApplicationCount))
        // For each area: the list's title and host names, then the first host's advice screen with
        // its title, status, advice and a 7-point chart.
        for ((tile, expect) in listOf(
            R.id.bgDepartment to listOf("需扩容主机", "hd-zwfw-db-01,hd-jkfw-ai-01,hd-zwfw-web-01,hd-gjdd-web-01", "扩容建议", "使用率偏高", "建议扩容：内存由64GB升至128GB"),
            R.id.bgApplication to listOf("可缩容主机", "hd-jkfw-web-02,hd-gjdd-gis-01,hd-jtxh-ctl-02", "缩容建议", "使用率偏低", "建议缩容：vCPU由8核降至4核，内存由16GB降至8GB"))) {
            ops.holder(AllHolder33KsrCount::class.java).click(tile)
            val list = next()
            await { list.rv(R.id.rvData).count() > 0 }
            assertEquals(expect.take(2), listOf(list.txt(R.id.tvTitle), list.rv(R.id.rvData).names().joinToString(",")))
            list.rv(R.id.rvData).click(0)
            val advice = next()
            await { advice.txt(R.id.tvChuLiJianYi) != "" && advice.chart(R.id.chart).points() == 7 }
            assertEquals(expect.drop(2), listOf(R.id.tvTitle, R.id.tvStatus, R.id.tvChuLiJianYi).map { advice.txt(it) })
        }
        // The first row whose holder is an AllHolder222ResourceKsr opens a host screen titled
        // 高使用率主机详情.
        ops.holder(AllHolder222ResourceKsr::class.java).performClick()
        val host = next()
        await { host.txt(R.id.tvCpuMax) != "" && host.chart(R.id.chartCpu).points() == 7 && host.txt(R.id.tvEvsCount) == "2" }
        assertEquals(listOf("高使用率主机详情", "hd-zwfw-db-01", "72.9", "100", "建议扩容：内存由64GB升至128GB"),
            listOf(R.id.tvTitle, R.id.tvHostName, R.id.tvCpuMax, R.id.tvRamMax, R.id.tvChuLiJianYi).map { host.txt(it) })
    }

    @Test
    fun aDepartmentAccountsListsHoldOnlyItsDepartment() {
        val ops = ops("keyong01", "Ky@2024dept")
        // Names with an optional hd- prefix followed by zwfw- or ywtb-.
        val mine = Regex("(hd-)?(zwfw|ywtb)-.*")
        val disks = list(ops, 1).rv().names()
        // All 11 of this account's disks must match the pattern.
        assertTrue(disks.size == 11 && disks.all { mine.matches(it) })
        ops.tiles().click(R.id.clickViewMore)
        val hosts = next().rv()
        // The host list holds only the account's five hosts, compared after sorting.
        await { hosts.names().sorted() == listOf("hd-ywtb-app-01", "hd-ywtb-app-02", "hd-zwfw-db-01", "hd-zwfw-web-01", "hd-zwfw-web-02") }
    }
}
