/*
 * Robolectric tests that drive the account request and approval screens through their views
 * against the stub server. Each test runs between AppHost.start and AppHost.stop, so the server
 * starts again from its seed and cached user state is cleared. The helpers act as a user would:
 * choose runs a picker activity and hands its result back, and popup reaches a screen's lazily
 * made popup through reflection.
 */
package com.huawei.ywhjzb

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.PopupWindow
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Before
    fun setUp() = AppHost.start()

    @After
    fun tearDown() = AppHost.stop()

    /** A screen's popup, made `by lazy`. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.popup(name: String) = (javaClass.getDeclaredField("$name\$delegate").apply { isAccessible = true }.get(this) as Lazy<T>).value

    /**
     * Each call names the message the form should answer a submit with, so consecutive calls check
     * the order in which the form validates its fields.
     */
    private fun Activity.submit(msg: String) = tap(R.id.tvSubmit).also { toast(msg) }
    /**
     * Reading mPop through popup makes its lazy create the popup if needed, then row i is clicked;
     * the tests use row 1 for a role with several departments and row 2 for one with a single
     * department and an application.
     */
    private fun Activity.role(i: Int) = tap(R.id.tvRole).also { popup<ListPopupWindow>("mPop").performItemClick(i) }

    /** Opens the picker from the form, picks there, and hands its result back. */
    private fun Activity.choose(id: Int, n: Int, pick: (Activity, List<View>) -> Unit) {
        tap(id)
        val p = next()
        pick(p, rows(p.findViewById(R.id.rvResourceList), n))
        // Robolectric does not deliver results itself; passing the picker's own intent as the
        // request lets the form's pending request for a result match it and receive the picker's
        // result code and data.
        shadowOf(this).receiveResult(p.intent, shadowOf(p).resultCode, shadowOf(p).resultIntent)
    }

    /**
     * Defaults to the screen of the zhuguan01 account.
     */
    private fun approvals(wd: View = mine("zhuguan01", "Zg@2024mgr")) = wd.tap(R.id.tvAccountApprovalSingle).let { next() }

    private fun Activity.chain(vararg ids: Int) = ids.map { text(it) }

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
        // Search narrows the two departments to one, clear brings both back, and check all selects
        // both before confirm.
        form.choose(R.id.tvDept, 2) { p, _ ->
            p.type(R.id.etSearchHint, "交通")
            p.tap(R.id.ivSearch)
            assertEquals(listOf("智慧交通部"), rows(p.findViewById(R.id.rvResourceList), 1).texts(R.id.tvName))
            p.tap(R.id.ivClear)
            p.tap(R.id.ivCheck)
            assertEquals("已选2个委办局", p.text(R.id.tvCount))
            p.tap(R.id.tvConfirm)
        }
        // Compared as a set, so the order of the comma-joined names is not checked.
        assertEquals(setOf("数字政务部", "智慧交通部"), form.text(R.id.tvDept).split(",").toSet())
        form.tap(R.id.rbMerge)
        form.submit("如需汇总查看多个委办局的数据，请输入汇总名称，否则请选择逐个委办局切换查看")
        form.type(R.id.etMergeDeptName, "政务交通汇总")
        form.type(R.id.etReason, "新入职科员")
        assertEquals("5/500", form.text(R.id.tvReasonCount))
        // This phone number belongs to a request still in approval, so the form refuses it.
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
        listOf(R.id.etName to "褚工程师", R.id.etPhone to "13900000017", R.id.etEail to "chu@example.com", R.id.etReason to "运维").forEach { form.type(it.first, it.second) }
        form.role(1)
        form.choose(R.id.tvDept, 2) { p, _ -> p.tap(R.id.ivCheck); p.tap(R.id.tvConfirm) }
        form.role(2)
        // Switching to the single-department role clears the departments already picked.
        assertEquals("请重新选择委办局" to "", AppHost.lastToast() to form.text(R.id.tvDept))
        // In this mode the picker has no confirm button: tapping a row picks it.
        form.choose(R.id.tvDept, 2) { p, rows ->
            assertEquals(View.GONE, p.findViewById<View>(R.id.tvConfirm).visibility)
            rows.first { it.text(R.id.tvName) == "智慧交通部" }.performClick()
        }
        form.submit("请选择关联的应用")
        form.choose(R.id.tvApplication, 4) { p, rows ->
            rows.first { it.text(R.id.tvName) == "交通信号平台" }.performClick()
            p.tap(R.id.tvConfirm)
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
        same("郑访客") { detail.text(R.id.tvName) }
        assertEquals(listOf("基础常规账号", "已驳回", "陈主管", "驳回", "2024-06-03 16:00", "用途说明不充分"),
            detail.chain(R.id.tvRole, R.id.tvCurrent, R.id.tvZhiJieZhuGuanPerson, R.id.tvZhiJieZhuGuan2, R.id.tvZhiJieZhuGuanTime, R.id.tvZhiJieZhuGuan4))
        detail.tap(R.id.tvSubmit)
        val form = next()
        same("13900000013") { form.text(R.id.etPhone) }
        form.type(R.id.etReason, "")
        form.submit("请输入申请原因")
        form.type(R.id.etReason, "项目验收期间查看")
        form.submit("申请已重新提交")
        // The detail screen below the form is updated in place: the chain restarts at the direct
        // supervisor step and resubmitting is no longer offered.
        same(listOf("直接主管审批", "陈主管")) { detail.chain(R.id.tvCurrent, R.id.tvZhiJieZhuGuan1) }
        assertEquals(View.GONE, detail.findViewById<View>(R.id.tvSubmit).visibility)
        wd.tap(R.id.viewAccountList)
        next().page(0).shows(R.id.tvTitle, "郑访客的客户账号申请", "周科员的客户账号申请")
    }

    @Test
    fun pendingRequestsArePassedByRegionAndTheRequesterSeesTheStep() {
        val wd = mine("zhuguan01", "Zg@2024mgr")
        val list = approvals(wd)
        assertEquals(listOf("未审批", "已审批"), list.tabs())
        val page = list.pageFragment(0)
        val view = page.requireView()
        view.rows(2)
        assertEquals("合计：2个未审批", view.text(R.id.tvCount))
        view.tap(R.id.tvAdopt)
        toast("请选择要操作的申请信息")
        view.tap(R.id.tvRegion)
        // The region popup has an all-regions row and one row per region; the third row leaves one
        // pending request.
        val regions = rows(page.popup<PopupWindow>("mPop").contentView.findViewById(R.id.rvRegions), 3)
        assertEquals(listOf("全部基地", "华东", "华南"), regions.texts(R.id.tvContent))
        regions[2].performClick()
        view.shows(R.id.tvTitle, "钱访客的客户账号申请")
        view.tap(R.id.tvCheckAll)
        view.tap(R.id.tvAdopt)
        // Adopting the checked requests opens a dialog that requires an opinion before passing
        // them.
        val dialog = AppHost.latestDialog()!!
        dialog.findViewById<View>(R.id.tvOK).performClick()
        toast("请输入审批意见")
        dialog.findViewById<EditText>(R.id.etApprovalOpinion).setText("同意")
        dialog.findViewById<View>(R.id.tvOK).performClick()
        same(View.VISIBLE) { view.findViewById<View>(R.id.tvEmpty).visibility }

        // The next approver sees the same request at the product management step, with the
        // supervisor's pass and opinion recorded.
        mine("yunwei01", "Yw@2024ops", wd).tap(R.id.viewAccountList)
        next().page(0).rows(2)[0].performClick()
        val detail = next()
        same(listOf("钱访客", "产品管理审批", "陈主管", "通过", "同意", "张运维")) {
            detail.chain(R.id.tvName, R.id.tvCurrent, R.id.tvZhiJieZhuGuanPerson, R.id.tvZhiJieZhuGuan2, R.id.tvZhiJieZhuGuan4, R.id.tvChanPinGuanLi1)
        }
    }

    @Test
    fun approvedRequestsFilterByRegionAndStatus() {
        val page = approvals().pageFragment(1)
        val view = page.requireView()
        view.shows(R.id.tvTitle, "孙科员的客户账号申请", "吴工程师的客户账号申请", "郑访客的客户账号申请")
        view.shows(R.id.tvStatus, "已通过", "已通过", "已驳回")
        view.tap(R.id.tvStatus)
        // This page keeps its status popup in mPop and its region popup in mRegionPop, while the
        // pending page holds its region popup in mPop.
        page.popup<ListPopupWindow>("mPop").performItemClick(2)
        view.shows(R.id.tvTitle, "郑访客的客户账号申请")
        view.tap(R.id.tvRegion)
        rows(page.popup<PopupWindow>("mRegionPop").contentView.findViewById(R.id.rvRegions), 3)[2].performClick()
        view.shows(R.id.tvTitle, "孙科员的客户账号申请")
        // Choosing a region resets the status filter to all states, so only the region filters the
        // final list.
        assertEquals("全部状态", view.text(R.id.tvStatus))
    }

    @Test
    fun oneRequestIsRejectedWithAnOpinion() {
        val view = approvals().page(0)
        view.rows(2)[0].performClick()
        val one = next()
        same(listOf("钱访客", "华南基地", "直接主管审批")) { one.chain(R.id.tvName, R.id.tvRegion, R.id.tvCurrent) }
        one.tap(R.id.tvReject)
        toast("请输入审批意见")
        one.type(R.id.etOpinion, "用途不明确")
        one.tap(R.id.tvReject)
        toast("已驳回")
        assertTrue(one.isFinishing)
        // Rejecting closes the detail screen, and the pending list below drops from two requests
        // to one.
        same("合计：1个未审批") { view.text(R.id.tvCount) }
    }
}
