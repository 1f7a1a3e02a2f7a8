/*
 * Builds one of four pick lists, chosen first by workspaceList and otherwise by the user's role.
 * The ViewModel fills regionListLiveData. The observer sends the rows to the lettered ListView in
 * region mode and to the RecyclerView otherwise. A tap in either adapter goes through select,
 * which stores or posts the choice and then closes the screen. Workspace mode takes precedence
 * over the role checks in both getViewModelData and select.
 */
package com.huawei.ywhjzb.selectRegion

import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.visible
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.RegionBean
import com.huawei.ywhjzb.mvvm.model.WorkspaceBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Picks what the tabs show: a workspace (when opened with workspaceList), else by role a
 * department, an application or a region. The choice becomes current and is posted as
 * "ChangeWorkspace" or "ChangeRegion".
 */
@Route(path = "/ywhjzb/common/SelectRegionActivity")
class SelectRegionActivity : BaseVMActivity<SelectRegionViewModel>() {

    @Autowired
    @JvmField
    var title: String? = null

    /**
     * When non-null, this switches the screen to workspace mode, and its value is passed unchanged
     * to listWorkspace.
     */
    @Autowired
    @JvmField
    var workspaceList: String? = null

    override val layoutId: Int = R.layout.ywhjzb_activity_select_region

    /**
     * These getters read UserPresenter on every use, so they reflect whatever user is current when
     * they are called.
     */
    private val roleId get() = UserPresenter.userInfo?.roleId
    /**
     * isDept is true for either of two fixed role ids, and isApp for a third one. A user with none
     * of these roles falls to the region list.
     */
    private val isDept get() = "43e7531978b24f468bcaefee82d334af" == roleId || "091f20663588486699a846680396afb4" == roleId
    private val isApp get() = "2d87e6b0995b42a0a49a27e244079aaa" == roleId
    // Only the user's regions carry first letters: they go to the lettered list.
    private val isRegionList get() = workspaceList == null && !isDept && !isApp

    private val mSortAdapter by lazy { SortAdapter(this) }
    private val mAdapter by lazy { RegionAdapter() }

    override fun initView() {
        findViewById<ImageView>(R.id.ivBack).click { finish() }
        title?.let { findViewById<TextView>(R.id.tvTitle).text = it }
        mSortAdapter.setListener { _, item, _ -> select(item) }
        findViewById<ListView>(R.id.lvRegion).adapter = mSortAdapter
        mAdapter.listener = { item, _ -> item?.let { select(it) } }
        findViewById<RecyclerView>(R.id.rvData).adapter = mAdapter
    }

    override fun getViewModelData() {
        // Only region mode switches the two views. In the other modes the layout's own visibility
        // stands and the rows go to mAdapter.
        mViewModel.regionListLiveData.observe(this) {
            if (isRegionList) {
                findViewById<ListView>(R.id.lvRegion).visible()
                findViewById<RecyclerView>(R.id.rvData).gone()
                mSortAdapter.setData(it)
            } else {
                mAdapter.setData(it)
            }
        }
        when {
            workspaceList != null -> mViewModel.listWorkspace(workspaceList)
            isDept -> mViewModel.listDepartments()
            isApp -> mViewModel.listApplications()
            else -> mViewModel.listUserRegions()
        }
    }

    /**
     * Example: a department user taps a row, deptName takes its regionName, "ChangeRegion" is
     * posted and the screen closes. Region mode sets regionIP, region, fullVersionSafetyPage and
     * isTestData together before the post. isTestData becomes true when the row's isTestData is 0.
     */
    private fun select(item: RegionBean) {
        if (workspaceList != null) {
            // listWorkspace keeps showName in regionName, workspaceName in regionIp and workspaceId
            // in regionId.
            LiveEventBus.get<WorkspaceBean>("ChangeWorkspace")
                .post(WorkspaceBean(item.regionName, item.regionIp, item.regionId))
        } else {
            if (isDept) {
                UserPresenter.deptName = item.regionName
            } else if (isApp) {
                UserPresenter.appName = item.regionName
            } else {
                UserPresenter.regionIP = item.regionIp
                UserPresenter.region = item
                UserPresenter.fullVersionSafetyPage = item.loadFullVersionSafetyPage
                UserPresenter.isTestData = item.isTestData == 0
            }
            LiveEventBus.get<Boolean>("ChangeRegion").post(true)
        }
        // This closes the screen in every mode, after the choice has been stored or posted.
        finish()
    }
}
