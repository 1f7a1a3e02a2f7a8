/*
 * Shows one account request's details and approval timeline, and lets the reviewer approve or
 * reject it. getViewModelData asks the view model for the detail of the request id in id_2, then
 * renders each accountDetailLiveData emission: decrypted applicant fields, either a status badge
 * or the action buttons, role-specific sections, and a timeline of four steps. The steps are
 * judged in the order ZhiJieZhuGuan, ChanPinGuanLi, DiQuBu, YeWuBu. Each judge method colours its
 * own step, then calls the next with a flag that says whether its step passed, and a rejection
 * hides all later steps. The two buttons in initView send a SubmitApprovalRequestBean through
 * submitApproval, and the submitLiveData observer broadcasts a list refresh and closes the screen.
 */
package com.huawei.ywhjzb.accountRequest

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.BaseVMActivity
import com.common.ext.getColorByResID
import com.common.ext.getStringByResID
import com.common.ext.gone
import com.common.ext.invisible
import com.common.ext.click
import com.common.ext.visible
import com.common.utils.AESCrypt
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.AccountDetailBean
import com.huawei.ywhjzb.mvvm.model.SubmitApprovalRequestBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The route path is how other screens open this one through ARouter, and they pass the request id
 * under the "id" key that id_2 is bound to.
 */
@Route(path = "/ywhjzb/account/AccountApprovalActivity")
class AccountApprovalActivity : BaseVMActivity<AccountRequestViewModel>() {

    /**
     * Layout inflated by BaseVMActivity, and it must contain every view id looked up below. Each
     * findViewById call here has a non-null return type, so a missing id throws at runtime.
     */
    override val layoutId = R.layout.ywhjzb_activity_account_approval
    /**
     * The request id, injected from the "id" extra the approval lists send.
     */
    @JvmField
    @Autowired(name = "id")
    var id_2:String? = null

    /**
     * Wires the back arrow and the two decision buttons. The approve and reject handlers are
     * identical except for the decision code in the last argument of SubmitApprovalRequestBean: 1
     * for approve and 2 for reject. These match the status codes the detail observer reads back.
     */
    override fun initView() {
        findViewById<ImageView>(R.id.ivBack).click {
            finish()
        }

        //通过
        findViewById<TextView>(R.id.tvAdopt).click {
            // The opinion is trimmed first, so an input of only spaces counts as empty and shows
            // the prompt toast instead of submitting.
            val inputApproval = findViewById<android.widget.EditText>(R.id.etOpinion).text.toString().trim()
            if (android.text.TextUtils.isEmpty(inputApproval)) {
                showToast("请输入审批意见")
                return@click
            }
            // With no id, the click does nothing at all: no toast and no request.
            id_2?.let {
                val models = listOf<String>(
                    it
                )
                // Approver fields come from three separate getUserInfo() calls, and each one
                // becomes null if no user info is available. The request ids go in as a
                // one-element list built from id_2.
                val submitRequestBean =
                    SubmitApprovalRequestBean(
                        UserPresenter.getUserInfo()?.userId,
                        UserPresenter.getUserInfo()?.roleId,
                        UserPresenter.getUserInfo()?.name,
                        models,
                        inputApproval,
                        1
                    )
                // Nothing else happens in this handler. The server's reply arrives through
                // submitLiveData, which getViewModelData observes.
                mViewModel.submitApproval(submitRequestBean)

            }
        }

        //驳回
        findViewById<TextView>(R.id.tvReject).click {
            // Same validation as the approve button: text that is empty after trimming stops the
            // submit with a toast.
            val inputApproval = findViewById<android.widget.EditText>(R.id.etOpinion).text.toString().trim()
            if (android.text.TextUtils.isEmpty(inputApproval)) {
                showToast("请输入审批意见")
                return@click
            }
            // Rejects only the single request in id_2. Decision code 2 marks it as rejected.
            id_2?.let {
                val models = listOf<String>(
                    it
                )
                val submitRequestBean =
                    SubmitApprovalRequestBean(
                        UserPresenter.getUserInfo()?.userId,
                        UserPresenter.getUserInfo()?.roleId,
                        UserPresenter.getUserInfo()?.name,
                        models,
                        inputApproval,
                        2
                    )
                // Like the approve path, the result is handled by the submitLiveData observer and
                // not here.
                mViewModel.submitApproval(submitRequestBean)
            }
        }
    }

    /**
     * Issues the detail request, then registers both observers with this activity as owner. The
     * detail observer re-runs the whole render on every emission, which resets visibility, texts
     * and click handlers from the new bean.
     */
    override fun getViewModelData() {
        id_2?.let {
            mViewModel.getCustomerAccountDetail(it)
        }

        // Name, phone and email arrive encrypted and are decrypted before display. The region is
        // shown with a fixed suffix, so a region "X" renders as "X基地".
        mViewModel.accountDetailLiveData.observe(this) {
            findViewById<TextView>(R.id.tvRegion).text = "${it.region}基地"
            findViewById<TextView>(R.id.tvName).text =
                AESCrypt.getInstance().decrypt(it.account_name, true)
            findViewById<TextView>(R.id.tvPhone).text =
                AESCrypt.getInstance().decrypt(it.phone, true)
            findViewById<TextView>(R.id.tvEmail).text =
                AESCrypt.getInstance().decrypt(it.email, true)
            //"(1：已审批通过    2：已驳回   0：待审批)
            if (1 == it?.status) {
                // Writing the remark before disabling the field makes a decided request show its
                // recorded opinion, which cannot be edited.
                findViewById<android.widget.EditText>(R.id.etOpinion).setText(it?.remark)
                findViewById<android.widget.EditText>(R.id.etOpinion).isEnabled = false
                findViewById<TextView>(R.id.tvStatus).text = "已通过"
                findViewById<TextView>(R.id.tvStatus).setBackgroundResource(R.drawable.shape_account_adopt)
                findViewById<TextView>(R.id.tvStatus).visible()
                findViewById<TextView>(R.id.tvAdopt).gone()
                findViewById<TextView>(R.id.tvReject).gone()
            } else if (2 == it?.status) {
                findViewById<android.widget.EditText>(R.id.etOpinion).setText(it?.remark)
                findViewById<android.widget.EditText>(R.id.etOpinion).isEnabled = false
                findViewById<TextView>(R.id.tvStatus).text = "已驳回"
                findViewById<TextView>(R.id.tvStatus).setBackgroundResource(R.drawable.shape_account_reject)
                findViewById<TextView>(R.id.tvStatus).visible()
                findViewById<TextView>(R.id.tvAdopt).gone()
                findViewById<TextView>(R.id.tvReject).gone()
            } else {
                // Pending requests re-enable the opinion box, so re-rendering after a status
                // change does not leave it locked.
                findViewById<android.widget.EditText>(R.id.etOpinion).isEnabled = true
                findViewById<TextView>(R.id.tvStatus).gone()
                findViewById<TextView>(R.id.tvAdopt).visible()
                findViewById<TextView>(R.id.tvReject).visible()

            }
            //角色 0 基础常规账号  1 业务管理部门账号  2 应用管理员账号
            if ((2 == it?.accountRole)) {
                // Role 2 shows both the department and the application groups and hides both merge
                // groups.
                findViewById<TextView>(R.id.tvRole).text = getStringByResID(R.string.account_role_app)
                //业务管理部门
                findViewById<Group>(R.id.groupDept).visible()
                findViewById<Group>(R.id.groupApp).visible()
                // The department is decrypted and shown as plain text here. Only the role-1 branch
                // collapses several departments into a count.
                findViewById<TextView>(R.id.tvDept).text = AESCrypt.getInstance().decrypt(it?.dept, true)

                //应用系统权限，多个应用时展示数量，点击查看
                val applicationNames = AESCrypt.getInstance().decrypt(it?.applicationNames, true)
                // A comma in the decrypted names switches to count mode. For "A,B,C", split gives
                // 3 items, so the account_apps format shows 3 and the text turns into a link that
                // opens AccountApplicationsDialog with the full string. A single name, or an empty
                // or null result, is shown as is.
                if (!applicationNames.isNullOrEmpty() && applicationNames.contains(",")) {
                    findViewById<TextView>(R.id.tvApp).text =
                        String.format(getStringByResID(R.string.account_apps), applicationNames.split(",").size)
                    findViewById<TextView>(R.id.tvApp).setTextColor(getColorByResID(R.color.colorPrimary))
                    findViewById<TextView>(R.id.tvApp).click {
                        AccountApplicationsDialog(this, applicationNames).peekDialog()
                    }
                } else {
                    findViewById<TextView>(R.id.tvApp).text = applicationNames
                }
                //排汇权限
                findViewById<Group>(R.id.groupMerge).gone()
                findViewById<Group>(R.id.groupMergeName).gone()
            }
            else if ((1 == it?.accountRole)){
                // Role 1 shows the department group and the merge group.
                findViewById<TextView>(R.id.tvRole).text = getStringByResID(R.string.account_role_dept)
                //业务管理部门
                findViewById<Group>(R.id.groupDept).visible()
                // Same count rule as the application names: "D1,D2" shows 2 through account_depts
                // and opens AccountDataRangeDialog on click, while one department is shown as
                // plain text.
                val dept = AESCrypt.getInstance().decrypt(it?.dept, true)
                //多个部门（逗号隔开）时展示数量，点击查看
                if (!dept.isNullOrEmpty() && dept.contains(",")) {
                    findViewById<TextView>(R.id.tvDept).text =
                        String.format(getStringByResID(R.string.account_depts), dept.split(",").size)
                    findViewById<TextView>(R.id.tvDept).setTextColor(getColorByResID(R.color.colorPrimary))
                    findViewById<TextView>(R.id.tvDept).click {
                        AccountDataRangeDialog(this, dept, "", false,true).peekDialog()
                    }
                } else {
                    findViewById<TextView>(R.id.tvDept).text = dept
                }
                //排汇权限
                findViewById<Group>(R.id.groupMerge).visible()
                // TextUtils.isEmpty treats both null and "" as empty. Either one hides the
                // merge-name row and shows the per-bureau wording, and a non-empty name shows the
                // summary wording together with the name.
                if (TextUtils.isEmpty(it?.mergeDeptName)) {
                    findViewById<Group>(R.id.groupMergeName).gone()
                    findViewById<TextView>(R.id.tvMerge).text = "逐个委办局切换查看"
                } else {
                    findViewById<Group>(R.id.groupMergeName).visible()
                    findViewById<TextView>(R.id.tvMerge).text = "汇总查看"
                    findViewById<TextView>(R.id.tvMergeName).text = it?.mergeDeptName
                }
            } else {
                // Any other role value, including 0, shows the base label and hides the merge
                // groups. This branch leaves groupDept and groupApp in whatever state they already
                // had.
                findViewById<TextView>(R.id.tvRole).text = getStringByResID(R.string.account_role_base)
                findViewById<Group>(R.id.groupMerge).gone()
                findViewById<Group>(R.id.groupMergeName).gone()
            }
            // The reason and the current point are shown without decryption, unlike the personal
            // fields above.
            findViewById<TextView>(R.id.tvReason).text = it?.content
            findViewById<TextView>(R.id.tvCurrent).text = it?.currentPoint
            //多个姓名之间的逗号替换为制表符
            findViewById<TextView>(R.id.tvRequest).text =
                AESCrypt.getInstance().decrypt(it?.createPersonName, true)?.replace(",", "\t\t")
            // The same decrypted applicant names fill a second view. Each comma becomes two tabs,
            // so "A,B" shows as "A\t\tB".
            findViewById<TextView>(R.id.tvRequestPerson).text =
                AESCrypt.getInstance().decrypt(it?.createPersonName, true)?.replace(",", "\t\t")
            // The creation time is stored encrypted as well and is shown after decryption.
            findViewById<TextView>(R.id.tvRequestTime).text =
                AESCrypt.getInstance().decrypt(it?.createTime, true)
            // This compares against the literal text "null", not a Kotlin null. That string hides
            // the ZhiJieZhuGuan step and starts the chain at ChanPinGuanLi with the flag set to
            // true, so a pending ChanPinGuanLi shows as in progress. Any other value, a real null
            // included, shows and judges the ZhiJieZhuGuan step.
            if ("null" == it.direct_supervisor_id) {
                //无直接主管时隐藏该环节，从产品管理开始判断
                zhiJieZhuGuanGone()
                judgeChanPinGuanLi(it, true)
            } else {
                zhiJieZhuGuanVisible()
                judgeZhiJieZhuGuan(it)
            }

            //"0"为单人审批
            if ("0" == it.accountSingleApproval) {
                //隐藏产品管理、区总部、业务部审批
                chanPinGuanLiGone()
                // This block runs after the chain has been judged, so its hiding and its ivFinish
                // drawable override whatever the judge methods set for these steps and for the
                // finish marker.
                diQuBuGone()
                yeWuBuGone()
                // Single-approval requests mark the finish node from the overall status alone:
                // status 0 shows it as not reached, and any other value shows it as complete.
                if (it.status == 0) {
                    //设置未到达
                    findViewById<View>(R.id.ivFinish).setBackgroundResource(R.drawable.ywhjzb_shape_process_not_arrived)
                } else {
                    //设置已完成
                    findViewById<View>(R.id.ivFinish).setBackgroundResource(R.drawable.ywhjzb_shape_process_complete)
                }
            }
        }

        // Each submit result broadcasts true on the "RefreshApprovalList" LiveEventBus channel, so
        // list screens observing it can reload. It then shows the result as a toast and closes
        // this screen.
        mViewModel.submitLiveData.observe(this) {
            LiveEventBus.get<Any>("RefreshApprovalList").post(true)
            showToast(it)
            finish()
        }
    }

    /**
     * Restores all nine views of the ZhiJieZhuGuan step. The judge method that runs next may then
     * make the result fields invisible again.
     */
    private fun zhiJieZhuGuanVisible() {
        findViewById<View>(R.id.ivZhiJieZhuGuan).visible()
        findViewById<TextView>(R.id.tvZhiJieZhuGuan).visible()
        findViewById<View>(R.id.lineZhiJieZhuGuan).visible()
        findViewById<TextView>(R.id.tvZhiJieZhuGuan1).visible()
        findViewById<TextView>(R.id.tvZhiJieZhuGuan2).visible()
        findViewById<TextView>(R.id.tvZhiJieZhuGuan3).visible()
        findViewById<TextView>(R.id.tvZhiJieZhuGuan4).visible()
        findViewById<TextView>(R.id.tvZhiJieZhuGuanPerson).visible()
        findViewById<TextView>(R.id.tvZhiJieZhuGuanTime).visible()
    }

    /**
     * Uses gone rather than invisible, so the step's space collapses in the layout.
     */
    private fun zhiJieZhuGuanGone() {
        findViewById<View>(R.id.ivZhiJieZhuGuan).gone()
        findViewById<TextView>(R.id.tvZhiJieZhuGuan).gone()
        findViewById<View>(R.id.lineZhiJieZhuGuan).gone()
        findViewById<TextView>(R.id.tvZhiJieZhuGuan1).gone()
        findViewById<TextView>(R.id.tvZhiJieZhuGuan2).gone()
        findViewById<TextView>(R.id.tvZhiJieZhuGuan3).gone()
        findViewById<TextView>(R.id.tvZhiJieZhuGuan4).gone()
        findViewById<TextView>(R.id.tvZhiJieZhuGuanPerson).gone()
        findViewById<TextView>(R.id.tvZhiJieZhuGuanTime).gone()
    }

    /**
     * Reads direct_supervisor_status: 2 means rejected, 1 means passed, and any other value means
     * pending. Rejection marks the finish node complete and hides every later step. A pass calls
     * judgeChanPinGuanLi with true. Pending calls it with false, so each later pending step shows
     * as not reached instead of in progress.
     */
    private fun judgeZhiJieZhuGuan(data: AccountDetailBean) {
        //direct_supervisor_status： 驳回是2  通过是1
        if (2 == data.direct_supervisor_status) {
            // A rejection is final, so the finish node is drawn as complete even though later
            // steps never ran.
            findViewById<View>(R.id.ivZhiJieZhuGuan).setBackgroundResource(R.drawable.ywhjzb_shape_process_refuse)
            //设置已完成
            findViewById<View>(R.id.ivFinish).setBackgroundResource(R.drawable.ywhjzb_shape_process_complete)
            //多个审批人之间的逗号替换为制表符
            findViewById<TextView>(R.id.tvZhiJieZhuGuanPerson).text =
                AESCrypt.getInstance().decrypt(data.direct_supervisor_name, true)?.replace(",", "\t\t")
            findViewById<TextView>(R.id.tvZhiJieZhuGuan2).text = "驳回"
            findViewById<TextView>(R.id.tvZhiJieZhuGuanTime).text = data.direct_supervisor_time
            findViewById<TextView>(R.id.tvZhiJieZhuGuan4).text = data.direct_supervisor_remark

            //上级直接驳回，产品管理等就不存在了
            chanPinGuanLiGone()
            diQuBuGone()
            yeWuBuGone()
        } else if (1 == data.direct_supervisor_status) {
            // On a pass the step shows the approver, the time and the remark. The finish node is
            // left unchanged, because later steps still decide it.
            findViewById<View>(R.id.ivZhiJieZhuGuan).setBackgroundResource(R.drawable.ywhjzb_shape_process_complete)
            //多个审批人之间的逗号替换为制表符
            findViewById<TextView>(R.id.tvZhiJieZhuGuanPerson).text =
                AESCrypt.getInstance().decrypt(data.direct_supervisor_name, true)?.replace(",", "\t\t")
            findViewById<TextView>(R.id.tvZhiJieZhuGuan2).text = "通过"
            findViewById<TextView>(R.id.tvZhiJieZhuGuanTime).text = data.direct_supervisor_time
            findViewById<TextView>(R.id.tvZhiJieZhuGuan4).text = data.direct_supervisor_remark

            //上级直接通过，产品管理等就看审批情况变色
            judgeChanPinGuanLi(data, true)
        } else {
            // A semicolon in the decrypted approver names means several approvers. The step then
            // shows a fixed label and a link that opens ApprovalUsersDialog with the raw decrypted
            // string. Without a semicolon, the names go into tvZhiJieZhuGuan1 with each comma
            // turned into two tabs.
            findViewById<View>(R.id.ivZhiJieZhuGuan).setBackgroundResource(R.drawable.ywhjzb_shape_processing)


            //如果是多人审批
            if (AESCrypt.getInstance().decrypt(data.direct_supervisor_name, true)?.contains(";") ?: false) {
                //单人：展示姓名   多人：多人审批
                findViewById<TextView>(R.id.tvZhiJieZhuGuan1).text = "多人审批"
                // The link text replaces the name list, so the full list is only available through
                // the dialog.
                findViewById<TextView>(R.id.tvZhiJieZhuGuanPerson).text = getStringByResID(R.string.look_approval_users)
                findViewById<TextView>(R.id.tvZhiJieZhuGuanPerson).setTextColor(getColorByResID(R.color.colorPrimary))
                findViewById<TextView>(R.id.tvZhiJieZhuGuanPerson).click {
                    ApprovalUsersDialog(this, AESCrypt.getInstance().decrypt(data.direct_supervisor_name, true)).peekDialog()
                }
                //直接审批，驳回时间审批意见不展示
                findViewById<TextView>(R.id.tvZhiJieZhuGuan2).invisible()
                // Invisible keeps the result rows' space while there is no decision, so the
                // timeline keeps its height.
                findViewById<TextView>(R.id.tvZhiJieZhuGuan3).invisible()
                findViewById<TextView>(R.id.tvZhiJieZhuGuan4).invisible()
                findViewById<TextView>(R.id.tvZhiJieZhuGuanTime).invisible()
            } else {
                //多个审批人之间的逗号替换为制表符
                findViewById<TextView>(R.id.tvZhiJieZhuGuan1).text =
                    AESCrypt.getInstance().decrypt(data.direct_supervisor_name, true)?.replace(",", "\t\t")
                //直接审批，驳回时间审批意见不展示
                findViewById<TextView>(R.id.tvZhiJieZhuGuan2).invisible()
                // Same hiding as the multi-approver branch, because a pending step has no
                // decision, time or remark to show.
                findViewById<TextView>(R.id.tvZhiJieZhuGuan3).invisible()
                findViewById<TextView>(R.id.tvZhiJieZhuGuan4).invisible()
                findViewById<TextView>(R.id.tvZhiJieZhuGuanTime).invisible()
            }

            // False tells every later pending step to show as not reached, since this step has not
            // passed yet.
            judgeChanPinGuanLi(data, false)
        }
    }

    /**
     * The flag only matters while zlyt_response_status is pending. True draws the step as in
     * progress and false draws it as not reached. For example, if ZhiJieZhuGuan passed and this
     * status is 0, the step shows in progress, and DiQuBu and YeWuBu receive false.
     */
    private fun judgeChanPinGuanLi(data: AccountDetailBean, isChanPinGuanLiNeedJudgeStatus: Boolean) {
        //zlyt_response_status： 驳回是2  通过是1
        if (2 == data.zlyt_response_status) {
            // A rejection here completes the finish node and hides DiQuBu and YeWuBu.
            // ZhiJieZhuGuan is unaffected.
            findViewById<View>(R.id.ivChanPinGuanLi).setBackgroundResource(R.drawable.ywhjzb_shape_process_refuse)
            //设置已完成
            findViewById<View>(R.id.ivFinish).setBackgroundResource(R.drawable.ywhjzb_shape_process_complete)
            //多个审批人之间的逗号替换为制表符
            findViewById<TextView>(R.id.tvChanPinGuanLiPerson).text =
                AESCrypt.getInstance().decrypt(data.zlyt_response_name, true)?.replace(",", "\t\t")
            findViewById<TextView>(R.id.tvChanPinGuanLi2).text = "驳回"
            findViewById<TextView>(R.id.tvChanPinGuanLiTime).text = data.zlyt_response_time
            findViewById<TextView>(R.id.tvChanPinGuanLi4).text = data.zlyt_response_remark

            //产品管理驳回，区总部与业务部门就不存在了
            diQuBuGone()
            yeWuBuGone()
        } else if (1 == data.zlyt_response_status) {
            // On a pass, DiQuBu is judged next with true, so if it is pending it shows as the
            // active step.
            findViewById<View>(R.id.ivChanPinGuanLi).setBackgroundResource(R.drawable.ywhjzb_shape_process_complete)

            findViewById<TextView>(R.id.tvChanPinGuanLiPerson).text =
                AESCrypt.getInstance().decrypt(data.zlyt_response_name, true)?.replace(",", "\t\t")
            findViewById<TextView>(R.id.tvChanPinGuanLi2).text = "通过"
            findViewById<TextView>(R.id.tvChanPinGuanLiTime).text = data.zlyt_response_time
            findViewById<TextView>(R.id.tvChanPinGuanLi4).text = data.zlyt_response_remark

            judgeDiQuBu(data, true)
        } else {
            // The pending branch shows names in the same way as ZhiJieZhuGuan: a semicolon
            // switches to the multi-approver link, and otherwise commas become double tabs.
            if (isChanPinGuanLiNeedJudgeStatus) {//前一步已通过时，才将自己置为审批中
                findViewById<View>(R.id.ivChanPinGuanLi).setBackgroundResource(R.drawable.ywhjzb_shape_processing)
            } else {
                findViewById<View>(R.id.ivChanPinGuanLi).setBackgroundResource(R.drawable.ywhjzb_shape_process_not_arrived)
            }

            //如果是多人审批
            if (AESCrypt.getInstance().decrypt(data.zlyt_response_name, true)?.contains(";") ?: false) {
                //单人：展示姓名   多人：多人审批
                findViewById<TextView>(R.id.tvChanPinGuanLi1).text = "多人审批"
                // Each click handler is set again on every render, and it captures the current
                // bean's names.
                findViewById<TextView>(R.id.tvChanPinGuanLiPerson).text = getStringByResID(R.string.look_approval_users)
                findViewById<TextView>(R.id.tvChanPinGuanLiPerson).setTextColor(getColorByResID(R.color.colorPrimary))
                findViewById<TextView>(R.id.tvChanPinGuanLiPerson).click {
                    ApprovalUsersDialog(this, AESCrypt.getInstance().decrypt(data.zlyt_response_name, true)).peekDialog()
                }
                //直接审批，驳回时间审批意见不展示
                findViewById<TextView>(R.id.tvChanPinGuanLi2).invisible()
                findViewById<TextView>(R.id.tvChanPinGuanLi3).invisible()
                findViewById<TextView>(R.id.tvChanPinGuanLi4).invisible()
                findViewById<TextView>(R.id.tvChanPinGuanLiTime).invisible()
            } else {
                //单人直接展示姓名
                findViewById<TextView>(R.id.tvChanPinGuanLi1).text =
                    AESCrypt.getInstance().decrypt(data.zlyt_response_name, true)?.replace(",", "\t\t")
                //直接审批，驳回时间审批意见不展示
                findViewById<TextView>(R.id.tvChanPinGuanLi2).invisible()
                findViewById<TextView>(R.id.tvChanPinGuanLi3).invisible()
                findViewById<TextView>(R.id.tvChanPinGuanLi4).invisible()
                findViewById<TextView>(R.id.tvChanPinGuanLiTime).invisible()
            }

            // False here keeps YeWuBu at not reached as well.
            judgeDiQuBu(data, false)
        }
    }

    /**
     * Reads area_supervisor_status with the same 2 / 1 / pending codes. A rejection hides YeWuBu
     * only, and a pass hands true to judgeYeWuBu.
     */
    private fun judgeDiQuBu(data: AccountDetailBean, isDiQuBuNeedJudgeStatus: Boolean) {
        //area_supervisor_status： 驳回是2  通过是1
        if (2 == data.area_supervisor_status) {
            // A rejection at DiQuBu ends the flow, so the finish node is set to complete.
            findViewById<View>(R.id.ivDiQuBu).setBackgroundResource(R.drawable.ywhjzb_shape_process_refuse)
            //设置已完成
            findViewById<View>(R.id.ivFinish).setBackgroundResource(R.drawable.ywhjzb_shape_process_complete)

            //多个审批人之间的逗号替换为制表符
            findViewById<TextView>(R.id.tvDiQuBuPerson).text =
                AESCrypt.getInstance().decrypt(data.area_supervisor_name, true)?.replace(",", "\t\t")
            findViewById<TextView>(R.id.tvDiQuBu2).text = "驳回"
            findViewById<TextView>(R.id.tvDiQuBuTime).text = data.area_supervisor_time
            findViewById<TextView>(R.id.tvDiQuBu4).text = data.area_supervisor_remark

            //区总部驳回，业务部门就不存在了
            yeWuBuGone()
        } else if (1 == data.area_supervisor_status) {
            // On a pass, judgeYeWuBu is called with true.
            findViewById<View>(R.id.ivDiQuBu).setBackgroundResource(R.drawable.ywhjzb_shape_process_complete)

            findViewById<TextView>(R.id.tvDiQuBuPerson).text =
                AESCrypt.getInstance().decrypt(data.area_supervisor_name, true)?.replace(",", "\t\t")
            findViewById<TextView>(R.id.tvDiQuBu2).text = "通过"
            findViewById<TextView>(R.id.tvDiQuBuTime).text = data.area_supervisor_time
            findViewById<TextView>(R.id.tvDiQuBu4).text = data.area_supervisor_remark

            // Only a pass here lets YeWuBu show as in progress.
            judgeYeWuBu(data, true)
        } else {
            // The flag passed in by judgeChanPinGuanLi decides in progress versus not reached.
            if (isDiQuBuNeedJudgeStatus) {//前一步已通过时，才将自己置为审批中
                findViewById<View>(R.id.ivDiQuBu).setBackgroundResource(R.drawable.ywhjzb_shape_processing)
            } else {
                findViewById<View>(R.id.ivDiQuBu).setBackgroundResource(R.drawable.ywhjzb_shape_process_not_arrived)
            }

            //如果是多人审批
            if (AESCrypt.getInstance().decrypt(data.area_supervisor_name, true)?.contains(";") ?: false) {
                //单人：展示姓名   多人：多人审批
                findViewById<TextView>(R.id.tvDiQuBu1).text = "多人审批"
                // The multi-approver link opens the dialog with this step's own decrypted names.
                findViewById<TextView>(R.id.tvDiQuBuPerson).text = getStringByResID(R.string.look_approval_users)
                findViewById<TextView>(R.id.tvDiQuBuPerson).setTextColor(getColorByResID(R.color.colorPrimary))
                findViewById<TextView>(R.id.tvDiQuBuPerson).click {
                    ApprovalUsersDialog(this, AESCrypt.getInstance().decrypt(data.area_supervisor_name, true)).peekDialog()
                }
                //直接审批，驳回时间审批意见不展示
                findViewById<TextView>(R.id.tvDiQuBu2).invisible()
                findViewById<TextView>(R.id.tvDiQuBu3).invisible()
                findViewById<TextView>(R.id.tvDiQuBu4).invisible()
                findViewById<TextView>(R.id.tvDiQuBuTime).invisible()
            } else {
                //单人直接展示姓名
                findViewById<TextView>(R.id.tvDiQuBu1).text =
                    AESCrypt.getInstance().decrypt(data.area_supervisor_name, true)?.replace(",", "\t\t")
                //直接审批，驳回时间审批意见不展示
                findViewById<TextView>(R.id.tvDiQuBu2).invisible()
                findViewById<TextView>(R.id.tvDiQuBu3).invisible()
                findViewById<TextView>(R.id.tvDiQuBu4).invisible()
                findViewById<TextView>(R.id.tvDiQuBuTime).invisible()
            }

            // Passes false on, since this step has not passed yet.
            judgeYeWuBu(data, false)
        }
    }

    //业务管理部门为最后一环
    private fun judgeYeWuBu(data: AccountDetailBean, isYeWuBuNeedJudgeStatus: Boolean) {
        //business_supervisor_status： 驳回是2  通过是1
        if (2 == data.business_supervisor_status) {
            // YeWuBu is the last step, so both a rejection and a pass mark the finish node
            // complete. A pending YeWuBu leaves the finish node unchanged, and no further step is
            // called.
            findViewById<View>(R.id.ivYeWuBu).setBackgroundResource(R.drawable.ywhjzb_shape_process_refuse)
            //设置已完成   业务部门审批完后也需要设置已完成
            findViewById<View>(R.id.ivFinish).setBackgroundResource(R.drawable.ywhjzb_shape_process_complete)
            findViewById<TextView>(R.id.tvYeWuBuPerson).text =
                AESCrypt.getInstance().decrypt(data.business_supervisor_name, true)?.replace(",", "\t\t")
            findViewById<TextView>(R.id.tvYeWuBu2).text = "驳回"
            findViewById<TextView>(R.id.tvYeWuBuTime).text = data.business_supervisor_time
            findViewById<TextView>(R.id.tvYeWuBu4).text = data.business_supervisor_remark
        } else if (1 == data.business_supervisor_status) {
            // A pass at the last step completes the flow.
            findViewById<View>(R.id.ivYeWuBu).setBackgroundResource(R.drawable.ywhjzb_shape_process_complete)
            //设置已完成
            findViewById<View>(R.id.ivFinish).setBackgroundResource(R.drawable.ywhjzb_shape_process_complete)

            findViewById<TextView>(R.id.tvYeWuBuPerson).text =
                AESCrypt.getInstance().decrypt(data.business_supervisor_name, true)?.replace(",", "\t\t")
            findViewById<TextView>(R.id.tvYeWuBu2).text = "通过"
            findViewById<TextView>(R.id.tvYeWuBuTime).text = data.business_supervisor_time
            findViewById<TextView>(R.id.tvYeWuBu4).text = data.business_supervisor_remark
        } else {
            // As in the earlier steps, only a pass at DiQuBu makes this step show as in progress.
            if (isYeWuBuNeedJudgeStatus) {//前一步已通过时，才将自己置为审批中
                findViewById<View>(R.id.ivYeWuBu).setBackgroundResource(R.drawable.ywhjzb_shape_processing)
            } else {
                findViewById<View>(R.id.ivYeWuBu).setBackgroundResource(R.drawable.ywhjzb_shape_process_not_arrived)
            }

            //如果是多人审批
            if (AESCrypt.getInstance().decrypt(data.business_supervisor_name, true)?.contains(";") ?: false) {
                //单人：展示姓名   多人：多人审批
                findViewById<TextView>(R.id.tvYeWuBu1).text = "多人审批"
                // The multi-approver link shows the business_supervisor_name list through
                // ApprovalUsersDialog.
                findViewById<TextView>(R.id.tvYeWuBuPerson).text = getStringByResID(R.string.look_approval_users)
                findViewById<TextView>(R.id.tvYeWuBuPerson).setTextColor(getColorByResID(R.color.colorPrimary))
                findViewById<TextView>(R.id.tvYeWuBuPerson).click {
                    ApprovalUsersDialog(this, AESCrypt.getInstance().decrypt(data.business_supervisor_name, true)).peekDialog()
                }
                //直接审批，驳回时间审批意见不展示
                findViewById<TextView>(R.id.tvYeWuBu2).invisible()
                findViewById<TextView>(R.id.tvYeWuBu3).invisible()
                findViewById<TextView>(R.id.tvYeWuBu4).invisible()
                findViewById<TextView>(R.id.tvYeWuBuTime).invisible()
            } else {
                //单人直接展示姓名
                findViewById<TextView>(R.id.tvYeWuBu1).text =
                    AESCrypt.getInstance().decrypt(data.business_supervisor_name, true)?.replace(",", "\t\t")
                //直接审批，驳回时间审批意见不展示
                findViewById<TextView>(R.id.tvYeWuBu2).invisible()
                findViewById<TextView>(R.id.tvYeWuBu3).invisible()
                findViewById<TextView>(R.id.tvYeWuBu4).invisible()
                findViewById<TextView>(R.id.tvYeWuBuTime).invisible()
            }
        }
    }

    /**
     * Hides all nine ChanPinGuanLi views, title included. Nothing in this class makes them visible
     * again, so a later emission with a different outcome still finds them hidden.
     */
    private fun chanPinGuanLiGone() {
        findViewById<TextView>(R.id.tvChanPinGuanLi).gone()
        findViewById<View>(R.id.ivChanPinGuanLi).gone()
        findViewById<TextView>(R.id.tvChanPinGuanLi1).gone()
        findViewById<TextView>(R.id.tvChanPinGuanLiPerson).gone()
        findViewById<View>(R.id.lineChanPinGuanLi).gone()
        findViewById<TextView>(R.id.tvChanPinGuanLi2).gone()
        findViewById<TextView>(R.id.tvChanPinGuanLiTime).gone()
        findViewById<TextView>(R.id.tvChanPinGuanLi3).gone()
        findViewById<TextView>(R.id.tvChanPinGuanLi4).gone()
    }

    /**
     * Hides DiQuBu completely. Callers are a rejection at ZhiJieZhuGuan or ChanPinGuanLi, or a
     * single-approval request.
     */
    private fun diQuBuGone() {
        findViewById<TextView>(R.id.tvDiQuBu).gone()
        findViewById<View>(R.id.ivDiQuBu).gone()
        findViewById<TextView>(R.id.tvDiQuBu1).gone()
        findViewById<TextView>(R.id.tvDiQuBuPerson).gone()
        findViewById<View>(R.id.lineDiQuBu).gone()
        findViewById<TextView>(R.id.tvDiQuBu2).gone()
        findViewById<TextView>(R.id.tvDiQuBuTime).gone()
        findViewById<TextView>(R.id.tvDiQuBu3).gone()
        findViewById<TextView>(R.id.tvDiQuBu4).gone()
    }

    /**
     * Hides YeWuBu completely. Callers are a rejection at any earlier step, or a single-approval
     * request.
     */
    private fun yeWuBuGone() {
        findViewById<TextView>(R.id.tvYeWuBu).gone()
        findViewById<View>(R.id.ivYeWuBu).gone()
        findViewById<TextView>(R.id.tvYeWuBu1).gone()
        findViewById<TextView>(R.id.tvYeWuBuPerson).gone()
        findViewById<View>(R.id.lineYeWuBu).gone()
        findViewById<TextView>(R.id.tvYeWuBu2).gone()
        findViewById<TextView>(R.id.tvYeWuBuTime).gone()
        findViewById<TextView>(R.id.tvYeWuBu3).gone()
        findViewById<TextView>(R.id.tvYeWuBu4).gone()
    }

    /**
     * Returns a fixed page index to the base class's access-log hook.
     */
    override fun setAccessLogPageIndex(): Int? {
        return 115
    }

}
