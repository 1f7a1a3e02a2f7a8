package com.huawei.ywhjzb.accountRequest

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.BaseVMActivity
import com.common.constants.RouterUri
import com.common.ext.click
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.suggestDetail.model.GetDetailParam

/**
 * One message of 客户账号申请结果, opened by its id: the request's status, the account and password
 * it got when approved, and the remark. Fetching it marks the message read.
 */
@Route(path = RouterUri.ACCOUNT_MESSAGE_ACTIVITY)
class AccountMessageActivity : BaseVMActivity<AccountMessageViewModel>() {
    @JvmField
    @Autowired
    var id: String? = null

    override val layoutId = R.layout.ywhjzb_activity_account_message

    override fun initView() {
        findViewById<View>(R.id.ivBack).click { finish() }
    }

    override fun getViewModelData() {
        mViewModel.accountMessageLiveData.observe(this) { data ->
            data ?: return@observe
            findViewById<TextView>(R.id.tvTitle).text = data.title
            findViewById<TextView>(R.id.tvStatus).text = when (data.status) {
                1 -> "已通过"
                2 -> "被驳回"
                else -> "申请中"
            }
            findViewById<TextView>(R.id.tvAccount).text = data.account
            findViewById<TextView>(R.id.tvPassword).text = data.password
            findViewById<TextView>(R.id.tvRemark).text = data.remark
        }
        // type "3": a message about an account request.
        id?.let { mViewModel.getAccountMessage(GetDetailParam(it, "3")) }
    }
}
