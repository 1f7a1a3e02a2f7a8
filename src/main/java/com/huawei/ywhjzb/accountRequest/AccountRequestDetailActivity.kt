/*
 * Shows one account request, loaded by id, and draws its approval progress as a chain of nodes in
 * a fixed order: ZhiJieZhuGuan, ChanPinGuanLi, DiQuBu, then YeWuBu. getViewModelData asks the view
 * model for the detail and observes accountDetailLiveData. Each emission fills the applicant
 * fields, picks the rows for the account role, sets the resubmit and check buttons, and then walks
 * the chain. Each judge method draws its node from a status value (1 drawn complete, 2 drawn
 * refused, anything else pending) and calls the next one, passing a flag that decides how a
 * pending next node is drawn. A post on the AccountRequestSuccess event reloads the same id.
 */
package com.huawei.ywhjzb.accountRequest

import android.app.AlertDialog
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.common.ext.getColorByResID
import com.common.ext.getStringByResID
import com.common.ext.gone
import com.common.ext.invisible
import com.common.ext.visible
import com.common.utils.AESCrypt
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.AccountDetailBean
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Registered with ARouter under the same path that the tvCheck handler navigates to, so a parent
 * request opens in a new instance of this same screen.
 */
@Route(path = "/ywhjzb/account/RequestAccountDetailActivity")
class AccountRequestDetailActivity : BaseVMActivity<AccountRequestViewModel>() {

    @JvmField
    @Autowired
    var id: String? = null

    override val layoutId = R.layout.ywhjzb_activity_account_request_detail

    /**
     * Sets up only click and event handlers here; all data-driven visibility is decided later in
     * the accountDetailLiveData observer.
     */
    override fun initView() {
        findViewById<View>(R.id.ivBack).click { finish() }
        // Opens the request form with this request's id; the button is shown only when status is 2
        // and resubmitTime is empty, as decided in the observer.
        findViewById<TextView>(R.id.tvSubmit).click {
            ARouter.getInstance().build("/ywhjzb/account/RequestAccountActivity")
                .withString("id", id).navigation()
        }
        // parentId is read from the LiveData's current value at click time, so if no detail has
        // arrived yet the extra passed is null.
        findViewById<TextView>(R.id.tvCheck).click {
            //查看父申请详情
            ARouter.getInstance().build("/ywhjzb/account/RequestAccountDetailActivity")
                .withString("id", mViewModel.accountDetailLiveData.value?.parentId).navigation()

        }

        //申请成功后刷新数据
        LiveEventBus.get<Boolean>("AccountRequestSuccess").observe(this) {
            // The Boolean payload is ignored; any post on AccountRequestSuccess triggers a reload
            // with the same id, and the observer is bound to this activity's lifecycle.
            id?.let { mViewModel.getCustomerAccountDetail(it) }
        }
    }

    override fun getViewModelData() {
        // The request is issued before observing, which is harmless because LiveData hands its
        // latest value to an observer when it becomes active.
        id?.let { mViewModel.getCustomerAccountDetail(it) }
        // This observer can run more than once (initial load, then each reload), and it writes
        // into the same views each time.
        mViewModel.accountDetailLiveData.observe(this) { data ->
            findViewById<TextView>(R.id.tvRegion).text = data.region + "基地"
            findViewById<TextView>(R.id.tvName).text =
                AESCrypt.getInstance().decrypt(data.account_name, true)
            // The phone is decrypted once and kept, because it is shown here and reused as the
            // username and password source when status is 1.
            val phone = AESCrypt.getInstance().decrypt(data.phone, true)
            findViewById<TextView>(R.id.tvPhone).text = phone
            findViewById<TextView>(R.id.tvEmail).text =
                AESCrypt.getInstance().decrypt(data.email, true)
            // Chooses the role rows: 2 shows both dept and app groups, 1 shows dept plus the merge
            // rows, and any other value (including null) falls to the base label with merge rows
            // hidden.
            when {
                2 == data.accountRole -> {
                    findViewById<TextView>(R.id.tvRole).text = getStringByResID(R.string.account_role_app)
                    findViewById<Group>(R.id.groupDept).visible()
                    findViewById<Group>(R.id.groupApp).visible()
                    findViewById<TextView>(R.id.tvDept).text =
                        AESCrypt.getInstance().decrypt(data.dept, true)
                    val appName = AESCrypt.getInstance().decrypt(data.applicationNames, true)
                    // A comma means several applications: "a,b,c" splits into 3 items, so the
                    // account_apps format receives 3, the text turns colorPrimary and a tap lists
                    // all three names. A single name is shown as is.
                    if (appName != null && appName.contains(",")) {
                        findViewById<TextView>(R.id.tvApp).text = String.format(
                            getStringByResID(R.string.account_apps),
                            appName.split(",").size
                        )
                        findViewById<TextView>(R.id.tvApp).setTextColor(getColorByResID(R.color.colorPrimary))
                        findViewById<TextView>(R.id.tvApp).click { showListDialog(appName.split(",")) }
                    } else {
                        findViewById<TextView>(R.id.tvApp).text = appName
                    }
                    // The app role never shows merge information, so both merge groups are removed
                    // here.
                    findViewById<Group>(R.id.groupMerge).gone()
                    findViewById<Group>(R.id.groupMergeName).gone()
                }
                1 == data.accountRole -> {
                    findViewById<TextView>(R.id.tvRole).text = getStringByResID(R.string.account_role_dept)
                    findViewById<Group>(R.id.groupDept).visible()
                    val dept = AESCrypt.getInstance().decrypt(data.dept, true)
                    // Same rule as the app list: "d1,d2" shows the account_depts format with 2 and
                    // opens a two-item list on tap, while one dept is shown directly.
                    if (dept != null && dept.contains(",")) {
                        findViewById<TextView>(R.id.tvDept).text = String.format(
                            getStringByResID(R.string.account_depts),
                            dept.split(",").size
                        )
                        findViewById<TextView>(R.id.tvDept).setTextColor(getColorByResID(R.color.colorPrimary))
                        findViewById<TextView>(R.id.tvDept).click { showListDialog(dept.split(",")) }
                    } else {
                        findViewById<TextView>(R.id.tvDept).text = dept
                    }
                    //按部门展示，需要根据是否汇总信息来区分
                    findViewById<Group>(R.id.groupMerge).visible()
                    // An empty or null mergeDeptName hides the merge-name row and shows the
                    // per-bureau label; otherwise the summary label is shown together with the
                    // name.
                    if (TextUtils.isEmpty(data.mergeDeptName)) {
                        findViewById<Group>(R.id.groupMergeName).gone()
                        findViewById<TextView>(R.id.tvMerge).text = "逐个委办局切换查看"
                    } else {
                        findViewById<Group>(R.id.groupMergeName).visible()
                        findViewById<TextView>(R.id.tvMerge).text = "汇总查看"
                        findViewById<TextView>(R.id.tvMergeName).text = data.mergeDeptName
                    }
                }
                else -> {
                    //基地账户
                    findViewById<TextView>(R.id.tvRole).text = getStringByResID(R.string.account_role_base)
                    // Base accounts show neither dept, app nor merge rows beyond what the layout
                    // already hides; only the merge groups are removed explicitly here.
                    findViewById<Group>(R.id.groupMerge).gone()
                    findViewById<Group>(R.id.groupMergeName).gone()
                }
            }

            // content and currentPoint are shown as received, without decryption.
            findViewById<TextView>(R.id.tvReason).text = data.content
            findViewById<TextView>(R.id.tvCurrent).text = data.currentPoint
            // Commas in the decrypted creator name become two tabs, for example "A,B" becomes
            // "A\t\tB"; the same text goes to tvRequest and tvRequestPerson.
            findViewById<TextView>(R.id.tvRequest).text =
                AESCrypt.getInstance().decrypt(data.createPersonName, true)?.replace(",",
                    "\t\t", false)
            findViewById<TextView>(R.id.tvRequestPerson).text =
                AESCrypt.getInstance().decrypt(data.createPersonName, true)?.replace(",",
                    "\t\t", false)
            // createTime is decrypted, unlike the node times further down, which are shown raw.
            findViewById<TextView>(R.id.tvRequestTime).text =
                AESCrypt.getInstance().decrypt(data.createTime, true)


            // For status 2, an empty resubmitTime offers tvSubmit; a present one swaps to tvCheck
            // so the parent can be opened instead. Other statuses hide tvSubmit and leave tvCheck
            // as it is.
            if (2 == data.status) {
                //已驳回
                if(data.resubmitTime.isNullOrEmpty()){
                    findViewById<TextView>(R.id.tvSubmit).visible()
                    findViewById<TextView>(R.id.tvCheck).gone()
                } else {
                    findViewById<TextView>(R.id.tvSubmit).gone()
                    findViewById<TextView>(R.id.tvCheck).visible()
                }
            } else {
                findViewById<TextView>(R.id.tvSubmit).gone()
            }

            // Status 1 shows the login block: the username is the phone and the password is its
            // last six characters, for example "12345678901" gives substring(5), "678901".
            if(1 == data.status){
                findViewById<TextView>(R.id.tvUsername).text = phone
                findViewById<TextView>(R.id.tvPassword).text = phone.substring(phone.length - 6)
                findViewById<Group>(R.id.groupUserInfo).visible()
            } else {
                findViewById<Group>(R.id.groupUserInfo).gone()
            }

            //直接主管为空时，跳过当前节点
            if("null" == data.direct_supervisor_id){
                //隐藏节点信息与布局
                zhiJieZhuGuanGone()
                // The id is compared with the literal text "null", not a Kotlin null. On a match
                // the ZhiJieZhuGuan node is removed and the chain starts at ChanPinGuanLi with
                // true, so a pending ChanPinGuanLi is drawn as processing.
                judgeChanPinGuanLi(data,true)
            } else {
                //显示节点信息与布局
                zhiJieZhuGuanVisible()
                // Visibility is restored first because the judge methods set only content and
                // shapes, and an earlier emission may have removed these views.
                judgeZhiJieZhuGuan(data)
            }
            //单级审批时，隐藏产品管理部、地区部、业务部节点
            if("0" == data.accountSingleApproval){
                // This runs after the chain, so it removes these three nodes whatever the judge
                // methods drew, and it rewrites ivFinish: status 0 gets the not-arrived shape, any
                // other status the complete shape.
                chanPinGuanLiGone()
                diQuBuGone()
                yeWuBuGone()
                if(0 == data.status){
                    findViewById<View>(R.id.ivFinish).setBackgroundResource(R.drawable.ywhjzb_shape_process_not_arrived)
                } else{
                    findViewById<View>(R.id.ivFinish).setBackgroundResource(R.drawable.ywhjzb_shape_process_complete)
                }
            }

        }
    }

    //弹窗展示完整列表
    private fun showListDialog(items: List<String>) {
        // Display-only list with a null item listener, used for multiple apps, depts or approvers.
        AlertDialog.Builder(this).setItems(items.toTypedArray(), null).show()
    }

    //产品管理部节点判断
    private fun judgeChanPinGuanLi(data: AccountDetailBean, isZhiJieZhuGuanIsSpace: Boolean) {
        if (2 == data.zlyt_response_status) {
            //地区部、业务部都不展示
            findViewById<View>(R.id.ivChanPinGuanLi).setBackgroundResource(R.drawable.ywhjzb_shape_process_refuse)
            // A refusal ends the chain, so the finish marker is drawn complete and the later nodes
            // are removed.
            findViewById<View>(R.id.ivFinish).setBackgroundResource(R.drawable.ywhjzb_shape_process_complete)
            findViewById<TextView>(R.id.tvChanPinGuanLiPerson).text =
                AESCrypt.getInstance().decrypt(data.zlyt_response_name, true)?.replace(",",
                    "\t\t", false)
            findViewById<TextView>(R.id.tvChanPinGuanLi2).text = "驳回"
            findViewById<TextView>(R.id.tvChanPinGuanLiTime).text = data.zlyt_response_time
            findViewById<TextView>(R.id.tvChanPinGuanLi4).text = data.zlyt_response_remark
            diQuBuGone()
            yeWuBuGone()
        } else if (1 == data.zlyt_response_status) {
            findViewById<View>(R.id.ivChanPinGuanLi).setBackgroundResource(R.drawable.ywhjzb_shape_process_complete)
            findViewById<TextView>(R.id.tvChanPinGuanLiPerson).text =
                AESCrypt.getInstance().decrypt(data.zlyt_response_name, true)?.replace(",",
                    "\t\t", false)
            findViewById<TextView>(R.id.tvChanPinGuanLi2).text = "通过"
            findViewById<TextView>(R.id.tvChanPinGuanLiTime).text = data.zlyt_response_time
            findViewById<TextView>(R.id.tvChanPinGuanLi4).text = data.zlyt_response_remark

            // Passing true means a pending DiQuBu is drawn as the current processing node.
            judgeDiQuBu(data,true)
        } else {
            // Pending: drawn as processing only when the previous node has finished; otherwise it
            // has not been reached yet.
            if (isZhiJieZhuGuanIsSpace) {
                findViewById<View>(R.id.ivChanPinGuanLi).setBackgroundResource(R.drawable.ywhjzb_shape_processing)
            } else {
                findViewById<View>(R.id.ivChanPinGuanLi).setBackgroundResource(R.drawable.ywhjzb_shape_process_not_arrived)
            }
            val name = AESCrypt.getInstance().decrypt(data.zlyt_response_name, true)
            // A ";" marks multiple approvers: "A;B" shows the multi-approver label and a colored
            // link whose tap lists A and B. The result rows are made invisible rather than gone,
            // so they keep their space.
            if (name!= null && name.contains(";")) {
                findViewById<TextView>(R.id.tvChanPinGuanLi1).text = "多人审批"
                findViewById<TextView>(R.id.tvChanPinGuanLiPerson).text = getStringByResID(R.string.look_approval_users)
                findViewById<TextView>(R.id.tvChanPinGuanLiPerson)
                    .setTextColor(getColorByResID(R.color.colorPrimary))
                findViewById<TextView>(R.id.tvChanPinGuanLiPerson).click { showListDialog(name.split(";")) }
                findViewById<TextView>(R.id.tvChanPinGuanLi2).invisible()
                findViewById<TextView>(R.id.tvChanPinGuanLi3).invisible()
                findViewById<TextView>(R.id.tvChanPinGuanLi4).invisible()
                findViewById<TextView>(R.id.tvChanPinGuanLiTime).invisible()
            } else {
                // A single approver is shown in tvChanPinGuanLi1, with commas replaced by two
                // tabs, while the result rows stay invisible.
                findViewById<TextView>(R.id.tvChanPinGuanLi1).text =
                    AESCrypt.getInstance().decrypt(data.zlyt_response_name, true)?.replace(",",
                        "\t\t", false)
                findViewById<TextView>(R.id.tvChanPinGuanLi2).invisible()
                findViewById<TextView>(R.id.tvChanPinGuanLi3).invisible()
                findViewById<TextView>(R.id.tvChanPinGuanLi4).invisible()
                findViewById<TextView>(R.id.tvChanPinGuanLiTime).invisible()
            }
            // A pending node passes false, so every later pending node is drawn as not arrived.
            judgeDiQuBu(data,false)
        }
    }


    //地区部节点判断
    private fun judgeDiQuBu(data: AccountDetailBean, isChanPinGuanLiIsSpace: Boolean) {
        if (2 == data.area_supervisor_status) {
            //业务部不展示
            findViewById<View>(R.id.ivDiQuBu).setBackgroundResource(R.drawable.ywhjzb_shape_process_refuse)
            findViewById<View>(R.id.ivFinish).setBackgroundResource(R.drawable.ywhjzb_shape_process_complete)
            findViewById<TextView>(R.id.tvDiQuBuPerson).text =
                AESCrypt.getInstance().decrypt(data.area_supervisor_name, true)?.replace(",",
                    "\t\t", false)
            findViewById<TextView>(R.id.tvDiQuBu2).text = "驳回"
            findViewById<TextView>(R.id.tvDiQuBuTime).text = data.area_supervisor_time
            findViewById<TextView>(R.id.tvDiQuBu4).text = data.area_supervisor_remark
            yeWuBuGone()
        } else if (1 == data.area_supervisor_status) {
            findViewById<View>(R.id.ivDiQuBu).setBackgroundResource(R.drawable.ywhjzb_shape_process_complete)
            findViewById<TextView>(R.id.tvDiQuBuPerson).text =
                AESCrypt.getInstance().decrypt(data.area_supervisor_name, true)?.replace(",",
                    "\t\t", false)
            findViewById<TextView>(R.id.tvDiQuBu2).text = "通过"
            findViewById<TextView>(R.id.tvDiQuBuTime).text = data.area_supervisor_time
            findViewById<TextView>(R.id.tvDiQuBu4).text = data.area_supervisor_remark

            // Passing true makes a pending YeWuBu the current processing node.
            judgeYeWuBu(data,true)
        } else {
            if (isChanPinGuanLiIsSpace) {
                findViewById<View>(R.id.ivDiQuBu).setBackgroundResource(R.drawable.ywhjzb_shape_processing)
            } else {
                findViewById<View>(R.id.ivDiQuBu).setBackgroundResource(R.drawable.ywhjzb_shape_process_not_arrived)
            }
            val name = AESCrypt.getInstance().decrypt(data.area_supervisor_name, true)
            // Multiple approvers are split on ";" into the dialog list; one approver is shown in
            // tvDiQuBu1 with commas replaced by tabs.
            if (name!= null && name.contains(";")) {
                findViewById<TextView>(R.id.tvDiQuBu1).text = "多人审批"
                findViewById<TextView>(R.id.tvDiQuBuPerson).text = getStringByResID(R.string.look_approval_users)
                findViewById<TextView>(R.id.tvDiQuBuPerson)
                    .setTextColor(getColorByResID(R.color.colorPrimary))
                findViewById<TextView>(R.id.tvDiQuBuPerson).click { showListDialog(name.split(";")) }
                findViewById<TextView>(R.id.tvDiQuBu2).invisible()
                findViewById<TextView>(R.id.tvDiQuBu3).invisible()
                findViewById<TextView>(R.id.tvDiQuBu4).invisible()
                findViewById<TextView>(R.id.tvDiQuBuTime).invisible()
            } else {
                findViewById<TextView>(R.id.tvDiQuBu1).text =
                    AESCrypt.getInstance().decrypt(data.area_supervisor_name, true)?.replace(",",
                        "\t\t", false)
                findViewById<TextView>(R.id.tvDiQuBu2).invisible()
                findViewById<TextView>(R.id.tvDiQuBu3).invisible()
                findViewById<TextView>(R.id.tvDiQuBu4).invisible()
                findViewById<TextView>(R.id.tvDiQuBuTime).invisible()
            }
            // Because DiQuBu is still pending, YeWuBu receives false and is drawn as not arrived.
            judgeYeWuBu(data,false)
        }
    }

    //业务部节点判断
    private fun judgeYeWuBu(data: AccountDetailBean, isDiQuBuIsSpace: Boolean) {
        if (2 == data.business_supervisor_status) {
            findViewById<View>(R.id.ivYeWuBu).setBackgroundResource(R.drawable.ywhjzb_shape_process_refuse)
            findViewById<View>(R.id.ivFinish).setBackgroundResource(R.drawable.ywhjzb_shape_process_complete)
            findViewById<TextView>(R.id.tvYeWuBuPerson).text =
                AESCrypt.getInstance().decrypt(data.business_supervisor_name, true)?.replace(",",
                    "\t\t", false)
            findViewById<TextView>(R.id.tvYeWuBu2).text = "驳回"
            findViewById<TextView>(R.id.tvYeWuBuTime).text = data.business_supervisor_time
            findViewById<TextView>(R.id.tvYeWuBu4).text = data.business_supervisor_remark
        } else if (1 == data.business_supervisor_status) {
            findViewById<View>(R.id.ivYeWuBu).setBackgroundResource(R.drawable.ywhjzb_shape_process_complete)
            findViewById<View>(R.id.ivFinish).setBackgroundResource(R.drawable.ywhjzb_shape_process_complete)
            findViewById<TextView>(R.id.tvYeWuBuPerson).text =
                AESCrypt.getInstance().decrypt(data.business_supervisor_name, true)?.replace(",",
                    "\t\t", false)
            findViewById<TextView>(R.id.tvYeWuBu2).text = "通过"
            findViewById<TextView>(R.id.tvYeWuBuTime).text = data.business_supervisor_time
            findViewById<TextView>(R.id.tvYeWuBu4).text = data.business_supervisor_remark
        } else {
            // A pending YeWuBu leaves ivFinish as drawn by earlier steps or by the single-approval
            // branch.
            if (isDiQuBuIsSpace) {
                findViewById<View>(R.id.ivYeWuBu).setBackgroundResource(R.drawable.ywhjzb_shape_processing)
            } else {
                findViewById<View>(R.id.ivYeWuBu).setBackgroundResource(R.drawable.ywhjzb_shape_process_not_arrived)
            }
            val name = AESCrypt.getInstance().decrypt(data.business_supervisor_name, true)
            // Same ";" split as the other nodes, for example "A;B;C" gives a three-entry dialog.
            if (name!= null && name.contains(";")) {
                findViewById<TextView>(R.id.tvYeWuBu1).text = "多人审批"
                findViewById<TextView>(R.id.tvYeWuBuPerson).text = getStringByResID(R.string.look_approval_users)
                findViewById<TextView>(R.id.tvYeWuBuPerson)
                    .setTextColor(getColorByResID(R.color.colorPrimary))
                findViewById<TextView>(R.id.tvYeWuBuPerson).click { showListDialog(name.split(";")) }
                findViewById<TextView>(R.id.tvYeWuBu2).invisible()
                findViewById<TextView>(R.id.tvYeWuBu3).invisible()
                findViewById<TextView>(R.id.tvYeWuBu4).invisible()
                findViewById<TextView>(R.id.tvYeWuBuTime).invisible()
            } else {
                findViewById<TextView>(R.id.tvYeWuBu1).text =
                    AESCrypt.getInstance().decrypt(data.business_supervisor_name, true)?.replace(",",
                        "\t\t", false)
                findViewById<TextView>(R.id.tvYeWuBu2).invisible()
                findViewById<TextView>(R.id.tvYeWuBu3).invisible()
                findViewById<TextView>(R.id.tvYeWuBu4).invisible()
                findViewById<TextView>(R.id.tvYeWuBuTime).invisible()
            }
        }
    }


    /**
     * Undoes zhiJieZhuGuanGone, which a previous emission may have applied. It lists the node's
     * full view set so both helpers stay symmetric.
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
     * Uses gone so the node and its connecting line take no space and the chain closes up.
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
     * The first node of the chain has no predecessor, so a pending status is always drawn as
     * processing here.
     */
    private fun judgeZhiJieZhuGuan(data: AccountDetailBean) {
        // Status 2 ends the chain at the first node: ivFinish is drawn complete and all three
        // later nodes are removed.
        if (2 == data.direct_supervisor_status) {
            //直接主管驳回，地区部、产品管理部、业务部都不展示
            findViewById<View>(R.id.ivZhiJieZhuGuan).setBackgroundResource(R.drawable.ywhjzb_shape_process_refuse)
            findViewById<View>(R.id.ivFinish).setBackgroundResource(R.drawable.ywhjzb_shape_process_complete)
            findViewById<TextView>(R.id.tvZhiJieZhuGuanPerson).text =
                AESCrypt.getInstance().decrypt(data.direct_supervisor_name, true)?.replace(",",
                    "\t\t", false)
            findViewById<TextView>(R.id.tvZhiJieZhuGuan2).text = "驳回"
            findViewById<TextView>(R.id.tvZhiJieZhuGuanTime).text = data.direct_supervisor_time
            findViewById<TextView>(R.id.tvZhiJieZhuGuan4).text = data.direct_supervisor_remark
            //产品、地区、业务都不展示
            chanPinGuanLiGone()
            diQuBuGone()
            yeWuBuGone()
        } else if (1 == data.direct_supervisor_status) {
            //直接主管通过，判断产品管理部
            findViewById<View>(R.id.ivZhiJieZhuGuan).setBackgroundResource(R.drawable.ywhjzb_shape_process_complete)
            findViewById<TextView>(R.id.tvZhiJieZhuGuanPerson).text =
                AESCrypt.getInstance().decrypt(data.direct_supervisor_name, true)?.replace(",",
                    "\t\t", false)
            findViewById<TextView>(R.id.tvZhiJieZhuGuan2).text = "通过"
            findViewById<TextView>(R.id.tvZhiJieZhuGuanTime).text = data.direct_supervisor_time
            findViewById<TextView>(R.id.tvZhiJieZhuGuan4).text = data.direct_supervisor_remark

            // A pass hands control on with true, so a pending ChanPinGuanLi shows as processing.
            judgeChanPinGuanLi(data,true)
        } else {
            //待审核，或多人审核
            findViewById<View>(R.id.ivZhiJieZhuGuan).setBackgroundResource(R.drawable.ywhjzb_shape_processing)
            //多人审批时可点击查看审批人
            val name = AESCrypt.getInstance().decrypt(data.direct_supervisor_name, true)
            // Several approvers are split on ";" into the dialog list, while one approver is shown
            // in tvZhiJieZhuGuan1 with commas replaced by tabs.
            if (name!= null && name.contains(";")) {
                findViewById<TextView>(R.id.tvZhiJieZhuGuan1).text = "多人审批"
                findViewById<TextView>(R.id.tvZhiJieZhuGuanPerson).text = getStringByResID(R.string.look_approval_users)
                findViewById<TextView>(R.id.tvZhiJieZhuGuanPerson)
                    .setTextColor(getColorByResID(R.color.colorPrimary))
                findViewById<TextView>(R.id.tvZhiJieZhuGuanPerson).click { showListDialog(name.split(";")) }
                findViewById<TextView>(R.id.tvZhiJieZhuGuan2).invisible()
                findViewById<TextView>(R.id.tvZhiJieZhuGuan3).invisible()
                findViewById<TextView>(R.id.tvZhiJieZhuGuan4).invisible()
                findViewById<TextView>(R.id.tvZhiJieZhuGuanTime).invisible()
            } else {
                findViewById<TextView>(R.id.tvZhiJieZhuGuan1).text =
                    AESCrypt.getInstance().decrypt(data.direct_supervisor_name, true)?.replace(",",
                        "\t\t", false)
                findViewById<TextView>(R.id.tvZhiJieZhuGuan2).invisible()
                findViewById<TextView>(R.id.tvZhiJieZhuGuan3).invisible()
                findViewById<TextView>(R.id.tvZhiJieZhuGuan4).invisible()
                findViewById<TextView>(R.id.tvZhiJieZhuGuanTime).invisible()
            }
            // While this node is pending, the rest of the chain is still drawn, with false, so
            // those nodes show as not arrived.
            judgeChanPinGuanLi(data,false)
        }
    }


    /**
     * Removes every view of the ChanPinGuanLi node with gone. No matching helper makes them
     * visible again, so once removed they stay removed for later emissions.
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
     * Same removal for the DiQuBu node, called on an earlier refusal and by the single-approval
     * branch.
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
     * Same removal for the YeWuBu node, called by any earlier refusal and by the single-approval
     * branch.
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
     * Returns a fixed value to the base class's access-log hook.
     */
    override fun setAccessLogPageIndex(): Int? {
        return 111
    }

}
