package com.huawei.ywhjzb

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.PopupWindow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Before
    fun setUp() = AppHost.start()

    @After
    fun tearDown() = AppHost.stop()

    /** The screen's lazily made popup (field `by lazy`). */
    private fun <T> Any.popup(name: String): T = javaClass.getDeclaredField("$name\$delegate")
        .apply { isAccessible = true }.get(this).let { @Suppress("UNCHECKED_CAST") ((it as Lazy<*>).value as T) }

    private fun Activity.submit(msg: String) = tap(R.id.tvSubmit).also { toast(msg) }

    private fun Activity.role(i: Int) {
        tap(R.id.tvRole)
        popup<ListPopupWindow>("mPop").performItemClick(i)
    }

    /** Opens the picker from the form, lets the user pick there, and hands its result back. */
    private fun Activity.choose(id: Int, pick: (Activity) -> Unit) {
        tap(id)
        val p = next()
        pick(p)
        shadowOf(this).receiveResult(p.intent, shadowOf(p).resultCode, shadowOf(p).resultIntent)
    }

    private fun Activity.picks(n: Int) = rows(findViewById(R.id.rvResourceList), n)

    private fun approvals(wd: View = mine("zhuguan01", "Zg@2024mgr")): Activity {
        wd.tap(R.id.tvAccountApprovalSingle)
        return next().also { assertEquals(listOf("未审批", "已审批"), it.tabs()) }
    }

    @Test
    fun aRequestIsCheckedThenKeptAndListed() {
        val wd = mine("keyong01", "Ky@2024dept")
        wd.tap(R.id.viewAccountRequest)
        val form = next()
        form.submit("请输入客户姓名")
        form.type(R.id.etName, "冯科员")
        form.submit("请输入客户手机号")
        form.type(R.id.etPhone, "13900000011")
        form.submit("请输入客户邮箱")
        form.type(R.id.etEail, "fengky@example.com")
        form.submit("请选择客户角色")
        form.role(1)
        form.submit("请选择关联的委办局")
        form.choose(R.id.tvDept) {
            assertEquals(setOf("数字政务部", "智慧交通部"), it.picks(2).texts(R.id.tvName).toSet())
            it.type(R.id.etSearchHint, "交通")
            it.tap(R.id.ivSearch)
            assertEquals(listOf("智慧交通部"), it.picks(1).texts(R.id.tvName))
            it.tap(R.id.ivClear)
            it.picks(2)
            it.tap(R.id.ivCheck)
            assertEquals("已选2个委办局", it.text(R.id.tvCount))
            it.tap(R.id.tvConfirm)
        }
        assertEquals(2, form.text(R.id.tvDept).split(",").size)
        form.tap(R.id.rbMerge)
        form.submit("如需汇总查看多个委办局的数据，请输入汇总名称，否则请选择逐个委办局切换查看")
        form.type(R.id.etMergeDeptName, "政务交通汇总")
        form.type(R.id.etReason, "新入职科员")
        assertEquals("5/500", form.text(R.id.tvReasonCount))
        form.submit("该手机号已有审批中的申请")
        form.type(R.id.etPhone, "13900000016")
        form.submit("申请已提交")
        assertTrue(form.isFinishing)
        wd.tap(R.id.viewAccountList)
        next().page(0).shows(R.id.tvTitle, "冯科员的客户账号申请", "周科员的客户账号申请")
    }

    @Test
    fun theApplicationRoleTakesOneDepartmentAndItsApplications() {
        mine("keyong01", "Ky@2024dept").tap(R.id.viewAccountRequest)
        val form = next()
        form.type(R.id.etName, "褚工程师")
        form.type(R.id.etPhone, "13900000017")
        form.type(R.id.etEail, "chugc@example.com")
        form.type(R.id.etReason, "三方运维")
        form.role(1)
        form.choose(R.id.tvDept) { it.picks(2); it.tap(R.id.ivCheck); it.tap(R.id.tvConfirm) }
        form.role(2)
        assertEquals("请重新选择委办局", AppHost.lastToast())
        form.submit("请选择关联的委办局")
        form.choose(R.id.tvDept) {
            assertEquals(View.GONE, it.findViewById<View>(R.id.tvConfirm).visibility)
            it.picks(2).first { row -> row.text(R.id.tvName) == "智慧交通部" }.performClick()
        }
        form.submit("请选择关联的应用")
        form.choose(R.id.tvApplication) {
            it.picks(4).first { row -> row.text(R.id.tvName) == "交通信号平台" }.performClick()
            it.tap(R.id.tvConfirm)
        }
        assertEquals("智慧交通部" to "交通信号平台", form.text(R.id.tvDept) to form.text(R.id.tvApplication))
        form.submit("申请已提交")
    }

    @Test
    fun aRejectedRequestShowsItsChainAndIsResubmittedInPlace() {
        val wd = mine("keyong01", "Ky@2024dept")
        wd.tap(R.id.viewAccountList)
        next().page(2).rows(1)[0].performClick()
        val detail = next()
        assertTrue(AppHost.waitUntil { detail.text(R.id.tvName) == "郑访客" })
        val chain = listOf(R.id.tvRole, R.id.tvCurrent, R.id.tvZhiJieZhuGuanPerson, R.id.tvZhiJieZhuGuan2, R.id.tvZhiJieZhuGuanTime, R.id.tvZhiJieZhuGuan4)
        assertEquals(listOf("基础常规账号", "已驳回", "陈主管", "驳回", "2024-06-03 16:00", "用途说明不充分"), chain.map { detail.text(it) })
        detail.tap(R.id.tvSubmit)
        val form = next()
        assertTrue(AppHost.waitUntil { form.text(R.id.etPhone) == "13900000013" })
        form.type(R.id.etReason, "")
        form.submit("请输入申请原因")
        form.type(R.id.etReason, "项目验收期间查看平台概况")
        form.submit("申请已重新提交")
        assertTrue(AppHost.waitUntil { detail.text(R.id.tvCurrent) == "直接主管审批" })
        assertEquals("陈主管", detail.text(R.id.tvZhiJieZhuGuan1))
        assertEquals(View.GONE, detail.findViewById<View>(R.id.tvSubmit).visibility)
        wd.tap(R.id.viewAccountList)
        next().page(0).shows(R.id.tvTitle, "郑访客的客户账号申请", "周科员的客户账号申请")
    }

    @Test
    fun pendingRequestsArePassedByRegionAndTheRequesterSeesTheStep() {
        val wd = mine("zhuguan01", "Zg@2024mgr")
        val page = approvals(wd).pageFragment(0)
        val view = page.requireView()
        view.rows(2)
        assertEquals("合计：2个未审批", view.text(R.id.tvCount))
        view.tap(R.id.tvAdopt)
        toast("请选择要操作的申请信息")
        view.tap(R.id.tvRegion)
        val regions = rows(page.popup<PopupWindow>("mPop").contentView.findViewById(R.id.rvRegions), 3)
        assertEquals(listOf("全部基地", "华东", "华南"), regions.texts(R.id.tvContent))
        regions[2].performClick()
        view.shows(R.id.tvTitle, "钱访客的客户账号申请")
        view.tap(R.id.tvCheckAll)
        view.tap(R.id.tvAdopt)
        val dialog = AppHost.latestDialog()!!
        dialog.findViewById<View>(R.id.tvOK).performClick()
        toast("请输入审批意见")
        dialog.findViewById<EditText>(R.id.etApprovalOpinion).setText("同意")
        dialog.findViewById<View>(R.id.tvOK).performClick()
        assertTrue(AppHost.waitUntil { view.findViewById<View>(R.id.tvEmpty).visibility == View.VISIBLE })

        mine("yunwei01", "Yw@2024ops", wd).tap(R.id.viewAccountList)
        next().page(0).rows(2)[0].performClick()
        val detail = next()
        assertTrue(AppHost.waitUntil { detail.text(R.id.tvCurrent) == "产品管理审批" })
        val chain = listOf(R.id.tvName, R.id.tvZhiJieZhuGuanPerson, R.id.tvZhiJieZhuGuan2, R.id.tvZhiJieZhuGuan4, R.id.tvChanPinGuanLi1)
        assertEquals(listOf("钱访客", "陈主管", "通过", "同意", "张运维"), chain.map { detail.text(it) })
    }

    @Test
    fun approvedRequestsFilterByRegionAndStatus() {
        val page = approvals().pageFragment(1)
        val view = page.requireView()
        view.shows(R.id.tvTitle, "孙科员的客户账号申请", "吴工程师的客户账号申请", "郑访客的客户账号申请")
        assertEquals(listOf("已通过", "已通过", "已驳回"), view.rows(3).texts(R.id.tvStatus))
        view.tap(R.id.tvStatus)
        page.popup<ListPopupWindow>("mPop").performItemClick(2)
        view.shows(R.id.tvTitle, "郑访客的客户账号申请")
        view.tap(R.id.tvRegion)
        rows(page.popup<PopupWindow>("mRegionPop").contentView.findViewById(R.id.rvRegions), 3)[2].performClick()
        view.shows(R.id.tvTitle, "孙科员的客户账号申请")
        assertEquals("全部状态", view.text(R.id.tvStatus))
    }

    @Test
    fun oneRequestIsRejectedWithAnOpinion() {
        val view = approvals().page(0)
        view.rows(2)[0].performClick()
        val one = next()
        assertTrue(AppHost.waitUntil { one.text(R.id.tvName) == "钱访客" })
        assertEquals(listOf("华南基地", "直接主管审批"), listOf(one.text(R.id.tvRegion), one.text(R.id.tvCurrent)))
        one.tap(R.id.tvReject)
        toast("请输入审批意见")
        one.type(R.id.etOpinion, "用途不明确")
        one.tap(R.id.tvReject)
        toast("已驳回")
        assertTrue(one.isFinishing)
        assertTrue(AppHost.waitUntil { view.text(R.id.tvCount) == "合计：1个未审批" })
    }
}
