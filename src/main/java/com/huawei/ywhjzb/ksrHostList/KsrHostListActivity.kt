package com.huawei.ywhjzb.ksrHostList

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Hosts of a department or application whose usage calls for scaling: hostListType "1" lists the
 * hosts to scale up (queryType 1), "2" the hosts that can be scaled down (queryType 2). Pages of
 * 25 rows; a row opens its advice in KsrHostDetailActivity.
 */
@Route(path = "/ywhjzb/resource/KsrHostListActivity")
class KsrHostListActivity : BaseVMActivity<KsrHostListViewModel>() {

    override val layoutId: Int = R.layout.ywhjzb_activity_ksr_host_list

    @Autowired
    @JvmField
    var deptName: String? = null

    @Autowired
    @JvmField
    var applicationName: String? = null

    @Autowired
    @JvmField
    var hostListType: String? = null

    private val mAdapter by lazy {
        KsrHostListAdapter()
    }

    /**
     * Zero-based page of the next request; 0 replaces the rows, later pages are appended.
     */
    private var mPage = 0

    override fun initView() {
        findViewById<ImageView>(R.id.ivBack).click { finish() }
        findViewById<TextView>(R.id.tvTitle).text =
            if ("1" == hostListType) "需扩容主机" else "可缩容主机"
        findViewById<RecyclerView>(R.id.rvData).adapter = mAdapter
        mAdapter.listener = { item, _ ->
            ARouter.getInstance()
                .build("/ywhjzb/resource/KsrHostDetailActivity")
                .withString("hostId", item?.id)
                .withBoolean("isKuoRongData", "1" == hostListType)
                .navigation()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun getRefreshLayout(): SmartRefreshLayout? = findViewById(R.id.refreshLayout)

    override fun onRefresh() {
        super.onRefresh()
        mPage = 0
        getData()
    }

    override fun onLoadMore() {
        super.onLoadMore()
        mPage++
        getData()
    }

    private fun getData() {
        mViewModel.listKsrHost(
            QueryParamBean(
                regionName = UserPresenter.region?.regionName,
                deptName = deptName,
                applicationName = applicationName,
                queryType = if ("1" == hostListType) 1 else 2,
                currPage = mPage,
                pageSize = 25
            )
        )
    }

    override fun getViewModelData() {
        mViewModel.listLiveData.observe(this) {
            // a page shorter than the page size means there is nothing more to load
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(25 <= (it?.size ?: 0))
            if (mPage == 0) {
                mAdapter.setData(it)
            } else {
                mAdapter.addData(it)
            }
        }
    }
}
