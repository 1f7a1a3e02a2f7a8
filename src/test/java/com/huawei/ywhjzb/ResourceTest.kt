package com.huawei.ywhjzb

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.huawei.ywhjzb.main.MainActivity
import com.huawei.ywhjzb.main.fragment.home.adapter.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Values below come from stubs/server/seed.json as the server computes them for 华东 (yunwei01's region). */
@RunWith(RobolectricTestRunner::class)
class ResourceTest {
    @Before
    fun setUp() = AppHost.start()

    @After
    fun tearDown() = AppHost.stop()

    private val tiles = listOf(R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5, R.id.view6, R.id.view7, R.id.view8)
    private val tileCounts = listOf(R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8)

    private fun View.txt(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.txt(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.rv(id: Int) = findViewById<RecyclerView>(id)
    private fun RecyclerView.row(i: Int): View {
        scrollToPosition(i); AppHost.idle()
        return findViewHolderForAdapterPosition(i)!!.itemView
    }
    private fun RecyclerView.count() = adapter?.itemCount ?: 0
    private fun RecyclerView.find(p: (View) -> Boolean): View? = (0 until count()).firstOrNull { p(row(it)) }?.let { row(it) }
    private fun RecyclerView.holder(cls: Class<*>) = find { cls.isInstance(getChildViewHolder(it)) }!!
    private fun RecyclerView.names(id: Int = R.id.tvName) = (0 until count()).map { row(it).txt(id) }
    private fun RecyclerView.field(title: String) =
        find { it.findViewById<TextView>(R.id.tvTitle)?.text == title && it.findViewById<View>(R.id.tvContent) != null }!!.txt(R.id.tvContent)
    private fun RecyclerView.click(row: Int) { row(row).performClick(); AppHost.idle() }
    private fun View.click(id: Int) { findViewById<View>(id).performClick(); AppHost.idle() }
    private fun Activity.click(id: Int) { findViewById<View>(id).performClick(); AppHost.idle() }
    private fun pick(position: Int) { shadowOf(AppHost.app).latestListPopupWindow.performItemClick(position); AppHost.idle() }
    private fun LineChart.points() = data?.getDataSetByIndex(0)?.entryCount ?: 0

    /** The user's pull up at the end of a list. */
    private fun pullUp(v: View) {
        val t = android.os.SystemClock.uptimeMillis()
        for ((action, y) in listOf(0 to 250f, 2 to 200f, 2 to 20f, 1 to 20f)) v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, 50f, y, 0))
        AppHost.idle()
    }

    private fun next(): Activity {
        var a: Activity? = null
        assertTrue(AppHost.waitUntil { a = AppHost.openStarted(); a != null })
        return a!!
    }

    /** The ops tab of a seed user, once its 云资源概览 tiles have arrived. */
    private fun ops(account: String = "yunwei01", password: String = "Yw@2024ops"): RecyclerView {
        val main: MainActivity = AppHost.loginAs(account, password)
        main.click(R.id.viewYy)
        val rv = main.supportFragmentManager.fragments.first { it.isVisible }.requireView().findViewById<RecyclerView>(R.id.rvData)
        assertTrue(AppHost.waitUntil { rv.count() > 5 && rv.holder(AllHolder4YunZiYuanGaiLan::class.java).txt(R.id.tv1) != "" })
        return rv
    }

    /** Taps a 云资源概览 tile (1..8) and waits for its list's rows. */
    private fun list(ops: RecyclerView, tile: Int): Activity {
        ops.holder(AllHolder4YunZiYuanGaiLan::class.java).click(tiles[tile - 1])
        return loaded(next())
    }

    private fun loaded(a: Activity): Activity = a.also { assertTrue(AppHost.waitUntil { a.rv(R.id.rvResourceList).count() > 0 }) }

    /** Opens the first row of a tile's list: the detail rows once the server's fields are in. */
    private fun detail(ops: RecyclerView, tile: Int): RecyclerView {
        list(ops, tile).rv(R.id.rvResourceList).click(0)
        val rv = next().rv(R.id.rvData)
        assertTrue(AppHost.waitUntil { rv.count() > 3 && rv.row(1).txt(R.id.tvContent) != "" })
        return rv
    }

    @Test
    fun theOpsTabOpensTheListOfEveryKind() {
        val ops = ops()
        val first = listOf("hd-jkfw-ai-01-data", "Windows Server 2019 数据中心版 64bit", "sg-web-public", "vpc-jiaotong",
            "198.51.100.12", "nat-zhengwu", "elb-zwfw-portal", "rds-zwfw-main")
        val sizes = listOf(25, 4, 4, 3, 4, 1, 1, 2)
        for (tile in 1..8) {
            val count = ops.holder(AllHolder4YunZiYuanGaiLan::class.java).txt(tileCounts[tile - 1])
            val rows = list(ops, tile).rv(R.id.rvResourceList)
            assertEquals(first[tile - 1], rows.row(0).txt(R.id.tvName))
            assertEquals(sizes[tile - 1], rows.count())
            if (tile > 1) assertEquals(count, rows.count().toString())
        }
        ops.holder(AllHolder3ShangYunTongJi::class.java).click(R.id.bgDepartment)
        val depts = loaded(next())
        assertEquals(listOf("数字政务部", "智慧交通部", "公共卫生中心", "市场监管局"), depts.rv(R.id.rvResourceList).names())
        assertEquals(listOf("2", "2", "1", "0"), depts.rv(R.id.rvResourceList).names(R.id.tvCount))
        ops.holder(AllHolder3ShangYunTongJi::class.java).click(R.id.bgApplication)
        assertEquals(listOf("健康服务平台", "政务服务网", "一网通办平台", "交通信号平台", "公交调度系统"), loaded(next()).rv(R.id.rvResourceList).names())
    }

    @Test
    fun aListSortsByTheChosenFieldPagesBy25AndKeepsSearchApart() {
        val ops = ops()
        ops.holder(AllHolder3ShangYunTongJi::class.java).click(R.id.bgDepartment)
        val depts = loaded(next())
        val rows = depts.rv(R.id.rvResourceList)
        depts.click(R.id.tvOrderField); pick(3)
        assertTrue(AppHost.waitUntil { rows.row(0).txt(R.id.tvCount) == "2540" })
        assertEquals("存储（GB）", depts.txt(R.id.tvCount))
        assertEquals(listOf("公共卫生中心", "智慧交通部", "数字政务部", "市场监管局"), rows.names())
        depts.click(R.id.tvOrderField); pick(4)
        assertTrue(AppHost.waitUntil { rows.row(0).txt(R.id.tvCount) == "160" })
        assertEquals(listOf("160", "112", "112", "0"), rows.names(R.id.tvCount))

        val disks = list(ops, 1)
        val all = disks.rv(R.id.rvResourceList)
        all.scrollToPosition(24); AppHost.idle()
        pullUp(disks.findViewById(R.id.refreshLayout))
        assertTrue(AppHost.waitUntil { all.count() == 27 })
        assertEquals(27, all.names().toSet().size)
        disks.click(R.id.ivSearch)
        assertEquals("搜索关键字不能为空", AppHost.lastToast())
        disks.findViewById<EditText>(R.id.etSearchHint).setText("jkfw")
        disks.click(R.id.ivSearch)
        assertTrue(AppHost.waitUntil { all.count() == 8 })
        assertTrue(all.names().all { "jkfw" in it })
        disks.click(R.id.ivClear)
        assertEquals(27, all.count())
    }
}
