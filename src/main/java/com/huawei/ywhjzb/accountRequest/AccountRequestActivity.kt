/*
 * Lets a user fill in and submit a customer account request, or edit an existing one when an id
 * arrives through routing. When an id is present, getViewModelData loads that account and fills
 * the form with decrypted values. initView wires up the role popup, the department and application
 * pickers, submit validation and the reason counter. Picker results return through
 * onActivityResult and rewrite the department and application texts. The role code in accountRole
 * decides which groups are shown, which checks run and which fields go into the
 * AccountRequestBean, and submit success closes the screen.
 */
package com.huawei.ywhjzb.accountRequest

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.common.ext.getStringByResID
import com.common.ext.gone
import com.common.ext.visible
import com.common.utils.AESCrypt
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.accountRequest.model.AccountRequestBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.jeremyliao.liveeventbus.LiveEventBus

@Route(path = "/ywhjzb/account/RequestAccountActivity")
class AccountRequestActivity : BaseVMActivity<AccountRequestViewModel>() {
    /**
     * Role code 0, 1 or 2, matching the else, 1 and 2 cases in the detail observer; null until a
     * role is picked or loaded, and submit refuses to run while it is null.
     */
    private var accountRole: Int? = null
    /**
     * Filled from the route's "id" extra when ARouter injection runs, so the field is public
     * rather than private; a non-empty value means an existing account is being edited.
     */
    @JvmField
    @Autowired(name = "id")
    var id_2:String?=null
    override val layoutId = R.layout.ywhjzb_activity_account_request

    /**
     * Each of these getters calls findViewById on every access, so they are only valid after the
     * layout is set.
     */
    private val ivBack get() = findViewById<View>(R.id.ivBack)
    private val tvRegion get() = findViewById<TextView>(R.id.tvRegion)
    private val tvRole get() = findViewById<TextView>(R.id.tvRole)
    private val tvDept get() = findViewById<TextView>(R.id.tvDept)
    private val tvApplication get() = findViewById<TextView>(R.id.tvApplication)
    private val etName get() = findViewById<EditText>(R.id.etName)
    private val etPhone get() = findViewById<EditText>(R.id.etPhone)
    private val etEail get() = findViewById<EditText>(R.id.etEail)
    private val etReason get() = findViewById<EditText>(R.id.etReason)
    private val tvReasonCount get() = findViewById<TextView>(R.id.tvReasonCount)
    private val etMergeDeptName get() = findViewById<EditText>(R.id.etMergeDeptName)
    private val groupDept get() = findViewById<Group>(R.id.groupDept)
    private val groupApplication get() = findViewById<Group>(R.id.groupApplication)
    private val groupMergeDept get() = findViewById<Group>(R.id.groupMergeDept)
    private val groupMergeDeptName get() = findViewById<Group>(R.id.groupMergeDeptName)
    private val rgMergeDept get() = findViewById<RadioGroup>(R.id.rgMergeDept)
    private val rbMerge get() = findViewById<RadioButton>(R.id.rbMerge)
    private val tvSubmit get() = findViewById<View>(R.id.tvSubmit)

    override fun getViewModelData() {

        // The detail is only requested when an id was routed in, so a new request starts with an
        // empty form.
        id_2?.let {
            mViewModel.getCustomerAccountDetail(it)
        }

        mViewModel.accountDetailLiveData.observe(this){
            // Name, phone, email, department and application names are stored encrypted and are
            // decrypted here before display; the reason text is shown as received.
            etName.setText(AESCrypt.getInstance().decrypt(it.account_name,true))
            etPhone.setText(AESCrypt.getInstance().decrypt(it.phone,true))
            etEail.setText(AESCrypt.getInstance().decrypt(it.email,true))
            accountRole = it.accountRole
            when (it.accountRole) {
                2 -> {
                    tvRole.setText(getStringByResID(R.string.account_role_app))
                    groupDept.visible()
                    groupApplication.visible()
                    tvDept.setText(AESCrypt.getInstance().decrypt(it.dept,true))
                    tvApplication.setText(AESCrypt.getInstance().decrypt(it.applicationNames,true))
                }
                1 -> {
                    tvRole.setText(getStringByResID(R.string.account_role_dept))
                    groupDept.visible()
                    groupApplication.gone()
                    tvDept.setText(AESCrypt.getInstance().decrypt(it.dept,true))
                }
                else -> {
                    tvRole.setText(getStringByResID(R.string.account_role_base))
                    groupDept.gone()
                    groupApplication.gone()
                }
            }
            etReason.setText(it.content)
        }

        // Only a true result acts; on false the screen stays open with its inputs kept.
        mViewModel.submitResultLiveData.observe(this) {
            if (it) {
                finish()
                // The success event is posted after finish() so other screens listening on
                // "AccountRequestSuccess" can refresh.
                LiveEventBus.get<Any>("AccountRequestSuccess").post(true)
                // Edits of an existing id log event 11, and new requests log event 10.
                if (!id_2.isNullOrEmpty()){
                    sendEventLog(11)
                }else{
                    sendEventLog(10)
                }
            }
        }
    }

    override fun initView() {
        ivBack.click {
            finish()
        }
        tvRegion.text = "${UserPresenter.getRegion()?.regionName}基地"
        // The adapter and item listener are rebuilt on each tap, while the lazily created mPop
        // popup is reused.
        tvRole.click {
            val adapter =
                ArrayAdapter(baseContext, R.layout.item_simple_textview, mViewModel.roleList)
            mPop.setAdapter(adapter)
            mPop.setOnItemClickListener { _, _, position, _ ->
                accountRole = position
                if (position == 0) {
                    groupDept.gone()
                    groupApplication.gone()
                } else if (1 == position) {
                    groupDept.visible()
                    groupApplication.gone()
                } else {
                    // The application role only allows one department (see singleCheck below), so
                    // a text holding several names, separated by newline or comma, is cleared and
                    // must be chosen again.
                    val sequence = tvDept.text.toString()
                    if (sequence.contains("\n")|| sequence.contains(",")) {
                        tvDept.setText("")
                        showToast("请重新选择委办局")
                    }
                    groupDept.visible()
                    groupApplication.visible()
                }
                tvRole.text = mViewModel.roleList[position]
                mPop.dismiss()
            }
            mPop.width = ViewGroup.LayoutParams.WRAP_CONTENT
            mPop.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mPop.isModal = true
            mPop.setDropDownGravity(Gravity.END)
            mPop.anchorView = tvRole
            mPop.show()
        }
        // request code 100: department selection
        tvDept.click {
            ARouter.getInstance().build("/ywhjzb/account/MultiChoiceDeptOrAppActivity")
                .withString("title", "关联委办局")
                .withString("selectNames", tvDept.text.toString())
                .withBoolean("singleCheck",getStringByResID(R.string.account_role_app) == tvRole.text.toString())
                .navigation(this@AccountRequestActivity, 100)
        }
        // request code 101: application selection
        tvApplication.click {
            ARouter.getInstance().build("/ywhjzb/account/MultiChoiceDeptOrAppActivity")
                .withString("title", "关联应用")
                .withString("selectNames", tvApplication.text.toString())
                .navigation(this@AccountRequestActivity, 101)
        }
        tvSubmit.click {
            // Checks run in a fixed order and stop at the first failure: name, phone, email, role,
            // then the departments and applications the role needs, then the merge name.
            if (TextUtils.isEmpty(etName.text.toString())) {
                showToast("请输入客户姓名")
                return@click
            }
            if (TextUtils.isEmpty(etPhone.text.toString())) {
                showToast("请输入客户手机号")
                return@click
            }
            if (TextUtils.isEmpty(etEail.text.toString())) {
                showToast("请输入客户邮箱")
                return@click
            }
            if (accountRole == null) {
                showToast("请选择客户角色")
                return@click
            }
            if (accountRole != null && 1 == accountRole && TextUtils.isEmpty(tvDept.text.toString())) {
                showToast("请选择关联的委办局")
                return@click
            }
            if (accountRole != null && 2 == accountRole) {
                if (TextUtils.isEmpty(tvDept.text.toString())) {
                    showToast("请选择关联的委办局")
                    return@click
                }
                if (TextUtils.isEmpty(tvApplication.text.toString())) {
                    showToast("请选择关联的应用")
                    return@click
                }
            }
            // The merge name is only required when role 1 has more than one department, e.g.
            // "A,B", and the merge option is checked; a single "A" skips this.
            if (accountRole != null && 1 == accountRole ) {
                val deptList = tvDept.text.toString().trim()
                if (deptList.contains(",") && rbMerge.isChecked ) {
                    val mergeDeptName = etMergeDeptName.text.toString().trim()
                    if (TextUtils.isEmpty(mergeDeptName)){
                        showToast("如需汇总查看多个委办局的数据，请输入汇总名称，否则请选择逐个委办局切换查看")
                        return@click
                    }
                }
            }
            // Sensitive fields are encrypted before sending, and the reason is sent trimmed and
            // unencrypted. The department is null for role 0, the application list is only sent
            // for role 2, and the merge name is "" unless the same role 1 multi-department merge
            // condition holds.
            mViewModel.createCustomerAccount(
                AccountRequestBean(
                    UserPresenter.getRegion()?.regionName,
                    id_2,
                    if (accountRole!=null&&accountRole==0){
                        null
                    }else{
                        AESCrypt.getInstance().encrypt(tvDept.text.toString())
                    },
                    AESCrypt.getInstance().encrypt(etName.text.toString()),
                    AESCrypt.getInstance().encrypt(etPhone.text.toString()),
                    AESCrypt.getInstance().encrypt(etEail.text.toString()),
                    etReason.text.toString().trim(),
                    if (accountRole != null && 2 == accountRole) {
                        AESCrypt.getInstance().encrypt(tvApplication.text.toString())
                    } else {
                        null
                    },
                    accountRole ?: 0,
                    if (accountRole != null && 1 == accountRole && tvDept.text.toString().trim().contains(",") && rbMerge.isChecked) {
                        etMergeDeptName.text.toString().trim()
                    } else {
                        ""
                    }
                )
            )
        }

        etReason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // Shows the current length over 500, e.g. 12 characters gives "12/500"; a null
                // editable counts as 0.
                tvReasonCount.text = "${editable?.length ?: 0}/500"
            }
        })

        // The single option hides the merge name input, and any other checked id, including the
        // merge button, shows it.
        rgMergeDept.setOnCheckedChangeListener { group, checkedId ->
            closeSoftKeyboard()
            if (R.id.rbSingle == checkedId ){
                groupMergeDeptName.gone()
            }else{
                groupMergeDeptName.visible()
            }
        }
    }

    /**
     * Created on first use and shared by every role tap, so only one popup instance exists.
     */
    private val mPop by lazy {
        ListPopupWindow(baseContext)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Read before the code checks so both picker branches share it; it may be null if the
        // picker returns no data.
        val stringExtra = data?.getStringExtra("selectNames")
        if (Activity.RESULT_OK == resultCode && 100 == requestCode) {
            // If the department selection changed, e.g. from "A" to "A,B", the chosen applications
            // are cleared, since they were picked for the old departments.
            if(!TextUtils.equals( tvDept.text.toString(),stringExtra)){
                tvApplication.text = ""
            }
            tvDept.text = stringExtra
            // The merge choice only appears for role 1 with a comma-separated result; otherwise
            // both merge groups are hidden so a stale merge name is not shown.
            if (accountRole != null && 1 == accountRole && stringExtra!=null&&stringExtra.contains(",")){
                groupMergeDept.visible()
            }else{
                groupMergeDept.gone()
                groupMergeDeptName.gone()
            }

        } else if (Activity.RESULT_OK == resultCode && 101 == requestCode ) {
            // Application results replace the text as they are; unlike departments, this affects
            // no other field.
            tvApplication.text = stringExtra
        }

    }

    /**
     * Fixed page index 107, used when this screen's access is logged.
     */
    override fun setAccessLogPageIndex(): Int? {
        return 107
    }
}
