/*
 * Drives the report screens reached from the Mine tab under Robolectric. The tests cover creating
 * a weekly template, opening a copy, filtering, opening and deleting templates, downloading and
 * deleting history reports, and the date-range filters. Views are tapped by id, popup list items
 * are chosen by index through pick, and dialog steps are closed through confirm. Most expected
 * names and fields come from the server itself: ask sends a GET with the logged-in user's
 * authToken and regionId headers and returns the data member of the JSON answer. Results of the
 * host picker are handed back to the form with Robolectric's receiveResult before the form is
 * submitted.
 */
package com.huawei.ywhjzb

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.huawei.ywhjzb.AppHost.click
import com.huawei.ywhjzb.AppHost.lastToast
import com.huawei.ywhjzb.AppHost.openStarted
import com.huawei.ywhjzb.AppHost.waitUntil
import com.huawei.ywhjzb.historyReport.HistoryReportAdapter
import com.huawei.ywhjzb.main.MainActivity
import com.huawei.ywhjzb.presenter.UserPresenter
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowListPopupWindow

@RunWith(RobolectricTestRunner::class)
class ReportTest {
    @Before
    fun setUp() = AppHost.start()

    @After
    fun tearDown() = AppHost.stop()

    /** Logs in and shows the Mine tab, whose entries open the report screens. */
    private fun mine(account: String = "yunwei01", password: String = "Yw@2024ops"): MainActivity {
        val main = AppHost.loginAs(account, password)
        main.findViewById<View>(R.id.viewMine).performClick()
        waitUntil { main.findViewById<View>(R.id.viewMyTemplate) != null }
        return main
    }

    /**
     * Returns the activity so taps can chain, e.g. create.tap(R.id.rbRepeat).tap(R.id.rbWeek).
     */
    private fun Activity.tap(id: Int): Activity { findViewById<View>(id).performClick(); AppHost.idle(); return this }
    /**
     * The activity the tap started; the !! fails the test when the tap started none.
     */
    private fun Activity.open(id: Int): Activity = tap(id).let { openStarted()!! }
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Clicks the 0-based item of the most recent ListPopupWindow, then idles so the choice takes
     * effect before the next read.
     */
    private fun pick(position: Int) = ShadowListPopupWindow.getLatestListPopupWindow().listView!!.performItemClick(null, position, 0).also { AppHost.idle() }
    /**
     * Two-step dialogs in these tests take two calls in a row.
     */
    private fun confirm() = AppHost.latestDialog()!!.click(R.id.tv_confirm)
    private fun Activity.list() = findViewById<RecyclerView>(R.id.rvResourceList)
    /**
     * Measuring and laying out into a 1000 by 20000 box makes the list create a child for every
     * row that fits, so rows can be read without scrolling. Only those children are returned, in
     * layout order.
     */
    private fun RecyclerView.rows(): List<View> { measure(0, 0); layout(0, 0, 1000, 20000); return (0 until childCount).map { getChildAt(it) } }
    private fun RecyclerView.texts(id: Int = R.id.tvName) = rows().map { it.findViewById<TextView>(id).text.toString() }
    private fun Activity.rows(n: Int) = assertTrue(waitUntil { list().adapter?.itemCount == n })
    /**
     * The first laid-out row whose name starts with the text; if there is none,
     * NoSuchElementException is thrown.
     */
    private fun Activity.row(name: String) = list().rows().first { it.findViewById<TextView>(R.id.tvName).text.startsWith(name) }

    /**
     * The view and all its descendants, depth first, each parent before its children.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** Turns the open date picker's wheels to that many days ago and confirms. */
    private fun pickDay(daysAgo: Int) {
        val day = Calendar.getInstance().apply { add(Calendar.DATE, -daysAgo) }
        val wheels = all(AppHost.latestDialog()!!.window!!.decorView).filterIsInstance<NumberPicker>()
        // The first three NumberPickers found get the year, month and day. Calendar months count
        // from 0, hence the +1.
        listOf(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)).forEachIndexed { i, v -> wheels[i].value = v }
        confirm()
    }

    /** The server's answer (its data) to a report call, with the user's session and region. */
    private fun ask(call: String): com.google.gson.JsonElement {
        // A call without a slash goes under appReport/, so listTask becomes
        // ywhjzb/appReport/listTask on BuildConfig.SERVER. appOperation/listApplication is used as
        // given.
        val c = URL("${BuildConfig.SERVER}ywhjzb/" + (if ("/" in call) call else "appReport/$call")).openConnection() as HttpURLConnection
        c.setRequestProperty("authToken", UserPresenter.userInfo!!.authToken)
        c.setRequestProperty("regionId", UserPresenter.region!!.regionId)
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject["data"]
    }
    /**
     * One string per element of the data array, in the server's order.
     */
    private fun names(call: String, key: String) = ask(call).asJsonArray.map { it.asJsonObject[key].asString }

    @Test
    fun createsAWeeklyTemplateWithItsTimesAndHosts() {
        val main = mine()
        // Submitting the empty form must first toast the name prompt.
        val create = main.open(R.id.viewCreateReport).tap(R.id.tvSubmit)
        assertEquals("请输入模板名称", lastToast())
        create.findViewById<EditText>(R.id.etName).setText("巡检周报")
        create.tap(R.id.rbRepeat).tap(R.id.rbWeek).tap(R.id.tvTime)
        AppHost.latestDialog()!!.click(R.id.tvMonday)
        AppHost.latestDialog()!!.click(R.id.tvFriday)
        confirm()
        // The test never sets 02:00:00; it is what the form shows once only the days are chosen.
        assertEquals("每周一、五 02:00:00", create.text(R.id.tvTime))
        create.tap(R.id.tvDayTime)
        // The wheel whose maximum is 23 is set to 8, then the dialog is confirmed twice. The end
        // of the range, 23:59:59, is left untouched.
        all(AppHost.latestDialog()!!.window!!.decorView).filterIsInstance<NumberPicker>().first { it.maxValue == 23 }.value = 8
        confirm(); confirm()
        assertEquals("08:00:00 ~ 23:59:59", create.text(R.id.tvDayTime))
        // The third period option; the saved task records dataPeriod 3600 for it.
        create.tap(R.id.tvPeriod); pick(2)
        create.tap(R.id.rbYes).tap(R.id.cbCpuMax).tap(R.id.cbRamAvg).tap(R.id.rbDetail)

        val picker = create.open(R.id.tvResource)
        // The picker lists 12 hosts. Kind 4 with the keyword SHUTOFF leaves one, and clearing
        // brings back all 12.
        picker.rows(12)
        picker.tap(R.id.tvKind); pick(4)
        picker.findViewById<EditText>(R.id.etSearchHint).setText("SHUTOFF")
        picker.tap(R.id.ivSearch).rows(1)
        picker.tap(R.id.ivClear).rows(12)
        picker.tap(R.id.tvKind); pick(2)
        val options = picker.findViewById<RecyclerView>(R.id.rvOptions)
        // The options list only shows after the search box is tapped and the options have loaded,
        // so the tap is repeated inside the wait.
        assertTrue(waitUntil { picker.tap(R.id.etSearchHint); options.isShown && options.adapter!!.itemCount > 0 })
        // Both sides are sorted, so only the set of application names has to match the server's.
        assertEquals(names("appOperation/listApplication", "name").sorted(), options.texts(R.id.tvContent).sorted())
        options.rows()[options.texts(R.id.tvContent).indexOf("政务服务网")].performClick()
        // Choosing 政务服务网 leaves its 3 hosts, which the ivCheck beside tvConfirm then selects all
        // at once.
        picker.rows(3)
        (picker.findViewById<View>(R.id.tvConfirm).parent as View).findViewById<View>(R.id.ivCheck).performClick()
        assertEquals("已选3台", picker.text(R.id.tvCount))
        picker.tap(R.id.tvConfirm)
        // The picker's result code and intent are delivered to the form by hand.
        shadowOf(create).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("已选3个", create.text(R.id.tvResource))
        create.tap(R.id.tvSubmit)
        assertTrue(waitUntil { lastToast() == "模板创建成功，报告生成中" && create.isFinishing })

        // The new task is taken to be the first one listTask returns.
        val task = ask("listTask").asJsonArray[0].asJsonObject
        val kept = ask("getTaskDetailById?id=" + task["taskId"].asString).asJsonObject
        // Each fragment is searched for in the task detail's JSON text. periodValue 1,5 comes from
        // Monday and Friday, and dayStart from the hour wheel. The assertion message carries the
        // whole JSON.
        for (field in listOf("巡检周报", "\"periodValue\":\"1,5\"", "\"periodTime\":\"02:00:00\"", "\"dayStart\":\"08:00:00\"", "\"dayEnd\":\"23:59:59\"",
                "\"dataPeriod\":3600", "\"pictureIndexs\":\"03\"", "\"expertResult\":1"))
            assertTrue("$kept", "$kept".contains(field))
        // The saved serverIds, split on commas, must be the ids of the hosts the server lists for
        // 政务服务网. The name is URL-encoded for the query.
        assertEquals(names("appOperation/listHost?appName=" + java.net.URLEncoder.encode("政务服务网", "UTF-8"), "id").sorted(),
            kept["serverIds"].asString.split(",").sorted())
        val my = main.open(R.id.viewMyTemplate)
        my.rows(3)
        assertEquals(listOf("巡检周报", "每周", "生成中"), listOf(R.id.tvName, R.id.tvRepeat, R.id.tvStatus).map { my.list().texts(it)[0] })
        my.row("巡检周报").findViewById<View>(R.id.tvDelete).performClick()
        // Delete on this row opens no dialog, unlike 交通平台日报 in the filter test.
        assertNull(AppHost.latestDialog())
    }

    @Test
    fun aCopyOpensTheFormFilledFromTheServer() {
        val my = mine().open(R.id.viewMyTemplate)
        my.rows(2)
        my.row("政务服务网周报").findViewById<View>(R.id.tvCopy).performClick()
        val copy = openStarted()!!
        // The copy's form is filled from the server after it opens, so the name has to be awaited.
        assertTrue(waitUntil { copy.text(R.id.etName) == "政务服务网周报" })
        assertEquals(listOf("每周一 08:00:00", "1天粒度", "已选3个"), listOf(R.id.tvTime, R.id.tvPeriod, R.id.tvResource).map { copy.text(it) })
        assertEquals(listOf(true, true, true, true, false), listOf(R.id.rbWeek, R.id.rbYes, R.id.cbCpuMax, R.id.cbCpuAvg, R.id.cbRamMax).map { copy.findViewById<CompoundButton>(it).isChecked })
    }

    @Test
    fun myTemplatesFilterOpenTheirDetailAndReportsAndDelete() {
        val my = mine().open(R.id.viewMyTemplate)
        my.rows(2)
        assertEquals(names("listTask", "taskName"), my.list().texts())
        assertEquals(names("listTask", "status"), my.list().texts(R.id.tvStatus))
        // Status option 3 must list exactly what listTask?status=3 returns.
        my.tap(R.id.tvStatus); pick(3)
        assertTrue(waitUntil { my.list().texts() == names("listTask?status=3", "taskName") })
        my.tap(R.id.tvStatus); pick(0)
        my.rows(2) // a loading dialog keeps a user from filtering again before the answer comes
        // Repeat option 3 leaves only 政务服务网周报.
        my.tap(R.id.tvRepeat); pick(3)
        assertTrue(waitUntil { my.list().texts() == listOf("政务服务网周报") })
        // Two confirms with the dialog's preset days set a range, shown with " ~ ".
        my.tap(R.id.tvTime); confirm(); confirm()
        assertTrue(my.text(R.id.tvTime).contains(" ~ "))
        my.rows(1)

        my.row("政务服务网周报").performClick()
        val detail = openStarted()!!
        val hosts = detail.findViewById<RecyclerView>(R.id.rvServerList)
        // The detail loads its host list separately, so the wait is for 3 rows.
        assertTrue(waitUntil { hosts.adapter?.itemCount == 3 })
        assertEquals(names("getServerListById?id=task-001", "serverName"), hosts.texts())
        assertEquals("云主机：3台", detail.text(R.id.tvResource))
        // tvCheck on the same row of the template list, still open underneath, opens that
        // template's reports.
        my.row("政务服务网周报").findViewById<View>(R.id.tvCheck).performClick()
        val reports = openStarted()!!
        reports.rows(2)
        assertEquals(names("list?taskId=task-001", "reportName"), reports.list().texts())

        my.tap(R.id.tvRepeat); pick(0)
        my.rows(2)
        my.row("交通平台日报").findViewById<View>(R.id.tvDelete).performClick()
        assertEquals("删除确认", AppHost.latestDialog()!!.findViewById<TextView>(R.id.tvTitle).text)
        // btnOption of the 删除确认 dialog carries out the deletion. The server is then asked to
        // confirm that only the other template is left.
        AppHost.latestDialog()!!.click(R.id.btnOption)
        my.rows(1)
        assertEquals(listOf("政务服务网周报"), names("listTask", "taskName"))
    }

    @Test
    fun historyReportsDownloadOpenShowAndDelete() {
        val history = mine().open(R.id.viewReportList)
        history.rows(4)
        assertEquals(listOf("历史报告") + names("list", "reportName"), listOf(history.text(R.id.tvTitle)) + history.list().texts())
        val first = ask("list").asJsonArray[0].asJsonObject
        // A lambda, so each read sees the row as bound after the latest change.
        val row = { history.list().rows()[0].findViewById<TextView>(R.id.tvDownload) }
        assertEquals("下载", row().text)
        row().performClick()
        assertTrue(waitUntil { row().text == "查看" })
        assertEquals(100, (history.list().adapter as HistoryReportAdapter).data!![0].downloadPercent)
        // The file is named by the last path segment of exportFilePath, inside the external files
        // dir. Its length must equal the Content-Length the server gives for regionIP plus that
        // path.
        val file = File(history.getExternalFilesDir(""), first["exportFilePath"].asString.substringAfterLast("/"))
        val served = URL(UserPresenter.regionIP + first["exportFilePath"].asString).openConnection().contentLengthLong
        assertEquals(served, file.length())
        row().performClick()
        // Tapping 查看 must end in the toast asking the user to install an office app.
        assertEquals("无法打开文件，请先安装office", lastToast())
        history.list().rows()[0].performClick()
        val page = openStarted()!!.intent
        assertEquals("报告详情", page.getStringExtra("title"))
        // The detail page gets the title 报告详情 and a content URL that the server answers with 200.
        assertEquals(200, (URL(page.getStringExtra("content")).openConnection() as HttpURLConnection).responseCode)

        // Status option 3 leaves one report, marked 导出失败. Once it is deleted, tvNoData shows, and
        // clearing the filter lists the remaining 3.
        history.tap(R.id.tvStatus); pick(3)
        history.rows(1)
        assertEquals("导出失败", history.list().texts(R.id.tvStatus)[0])
        history.list().rows()[0].findViewById<View>(R.id.tvDelete).performClick()
        AppHost.latestDialog()!!.click(R.id.btnOption)
        assertTrue(waitUntil { history.findViewById<View>(R.id.tvNoData).visibility == View.VISIBLE })
        history.tap(R.id.tvStatus); pick(0)
        history.rows(3)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
    fun theTimeFiltersNarrowHistoryReportsAndTemplatesToTheChosenDays() {
        val main = mine()
        // For each screen: its full row count, then two days-ago picks for the start and end. For
        // history reports these are 9 and 5 days back. Each range must leave a single row,
        // starting 政务服务网周报.
        for ((screen, all, pick) in listOf(Triple(R.id.viewReportList, 4, 9 to 5), Triple(R.id.viewMyTemplate, 2, 45 to 30))) {
            val list = main.open(screen)
            list.rows(all)
            list.tap(R.id.tvTime); pickDay(pick.first); pickDay(pick.second)
            list.rows(1)
            assertTrue(list.list().texts()[0].startsWith("政务服务网周报"))
            val time = list.findViewById<TextView>(R.id.tvTime) // the whole range shows
            // With native graphics measuring the text, the whole range must fit within maxLines
            // and within the view's height.
            assertTrue(time.lineCount <= time.maxLines && time.layout.height <= time.height)
            list.tap(R.id.tvTime); AppHost.latestDialog()!!.click(R.id.tv_cancel)
            list.rows(all)
        }
    }

    @Test
    fun thePickersChecksAndTheServersRefusalsAreShown() {
        val create = mine("keyong01", "Ky@2024dept").open(R.id.viewCreateReport)
        create.findViewById<EditText>(R.id.etName).setText("单次巡检")
        create.tap(R.id.tvSubmit)
        // Without hosts, the form refuses with 请选择云主机.
        assertTrue(waitUntil { lastToast() == "请选择云主机" })

        val picker = create.open(R.id.tvResource)
        picker.rows(5)
        picker.tap(R.id.tvKind); pick(1)
        // Kind 1 offers this account's two departments.
        assertEquals(listOf("数字政务部", "智慧交通部"), picker.tap(R.id.etSearchHint).findViewById<RecyclerView>(R.id.rvOptions).texts(R.id.tvContent))
        picker.tap(R.id.tvKind); pick(3)
        val search = picker.findViewById<EditText>(R.id.etSearchHint)
        search.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertEquals("搜索关键字不能为空", lastToast())
        // After an empty Enter has toasted, the keyword 10.10.2 finds one host, which is picked
        // and returned.
        search.setText("10.10.2")
        picker.tap(R.id.ivSearch).rows(1)
        picker.list().rows()[0].performClick()
        picker.tap(R.id.tvConfirm)
        shadowOf(create).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        create.tap(R.id.tvSubmit)
        // With hosts but no time range, the form refuses again. Two confirms then set a range, and
        // the form closes.
        assertTrue(waitUntil { lastToast() == "请选择报告的统计时间区间" })
        create.tap(R.id.tvTime); confirm(); confirm()
        create.tap(R.id.tvSubmit)
        assertTrue(waitUntil { create.isFinishing })
    }
}
