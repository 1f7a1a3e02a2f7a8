/*
 * Pages one label's news through ZiXunTabViewModel, using page as a zero-based counter shared by
 * the requests and the observer. Refresh resets the counter to 0 and load-more raises it before
 * requesting. The observer reads the counter when a result arrives: on page 0 it replaces the
 * rows, on later pages it appends them. Load-more stays on only while a page brings at least 25
 * rows.
 */
package com.huawei.ywhjzb.main.fragment.zixun.ziXunTab

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMFragment
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.adapter.InfoAdapter
import com.huawei.ywhjzb.main.fragment.zixun.ziXunTab.viewModel.ZiXunTabViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * One news label's page of the news tab: its news, 25 at a time, newest first.
 */
@Route(path = "/ywhjzb/main/fragment/ZxTabFragment")
class ZxTabFragment : BaseVMFragment<ZiXunTabViewModel>() {
    @Autowired
    @JvmField
    var label: String? = null
    private var page = 0
    private val mAdapter by lazy { InfoAdapter() }

    override fun getLayoutId(): Int = R.layout.ywhjzb_fragment_zx_tab

    override fun getRefreshLayout(): SmartRefreshLayout? = view?.findViewById(R.id.refreshLayout)

    override fun initView() {
        // This fills label from the fragment's route arguments. It has to run before autoRefresh
        // below triggers onRefresh, which reads label.
        ARouter.getInstance().inject(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        mAdapter.listener = { item, _ ->
            ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
                .withString("title", "资讯详情")
                .withString("kind", "information")
                .withString("id", item?.INFORMATION_ID)
                .navigation()
        }
        // For example, a result for page 2 is appended. If it holds 24 rows, load-more is switched
        // off; with 25 it stays on.
        mViewModel.pageInfoListLiveData.observe(viewLifecycleOwner) {
            if (page == 0) mAdapter.setData(it) else mAdapter.addData(it)
            getRefreshLayout()?.setEnableLoadMore((it?.size ?: 0) >= 25)
        }
        getRefreshLayout()?.autoRefresh()
    }

    override fun onRefresh() {
        page = 0
        // A null label is sent as an empty string.
        mViewModel.loadPageInfo(label ?: "", page)
    }

    override fun onLoadMore() {
        // The counter is raised before the call, so the first load-more after a refresh asks for
        // page 1.
        mViewModel.loadPageInfo(label ?: "", ++page)
    }
}
