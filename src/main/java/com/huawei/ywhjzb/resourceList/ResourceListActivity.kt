/*
 * Shows one paged, searchable list whose kind is picked by the level extra. initView reads level
 * once to set the headers, the search hint, the starting sort field and the access-log page index.
 * It then wires the sort popup, the search box, the clear button and row clicks. Every fetch goes
 * through getData, which sends one QueryParamBean built from mPage, mOrderField and mKeyword to
 * the view model. Results come back through listLiveData in getViewModelData. Browse pages and
 * search pages are kept in separate lists, so clearing a search shows the browse list again
 * without a new request.
 */
package com.huawei.ywhjzb.resourceList

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.visible
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.yunying.adapter.Top5Adapter
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Opened by this route path. The level string decides the query method, the detail route, the
 * headers and the sort options; a level matching no branch gets only a title and no request from
 * getData.
 */
@Route(path = "/ywhjzb/yunying/resourceList/ResourceListActivity")
class ResourceListActivity : BaseVMActivity<ResourceListViewModel>() {

    override val layoutId: Int = R.layout.ywhjzb_activity_resource_list

    /**
     * Compared against the same fixed strings in initView, the popup handler, the row click
     * listener and getData, so a level value must match in each of them for that screen to behave
     * as one kind.
     */
    @Autowired
    @JvmField
    var level: String? = null

    @Autowired
    @JvmField
    var title: String? = null

    /**
     * Sent in queries for every matched level except department and application.
     */
    @Autowired
    @JvmField
    var applicationName: String? = null

    /**
     * Sent in queries for every matched level except department.
     */
    @Autowired
    @JvmField
    var deptName: String? = null

    /**
     * Page id handed to sendAccessLog. It stays null when level matches no branch, and for
     * department and application it moves with the chosen sort option.
     */
    private var pageIndex: Int? = null

    /**
     * Value sent as orderField. Its numbering differs per level; the popup handler shows how each
     * option maps to it.
     */
    private var mOrderField = 0
    /**
     * Zero-based page requested next. The observer also reads it: 0 means replace the shown list,
     * anything higher means append.
     */
    private var mPage = 0
    /**
     * Browse page put back into mPage when the search is cleared.
     */
    private var mSavedPage = 0
    /**
     * True while the list shows search results, so mSavedPage holds the browse page.
     */
    private var mSearchActive = false

    /**
     * Created once and reused; every tap on the sort header gives it a new adapter and a new click
     * listener.
     */
    private val mPop by lazy {
        ListPopupWindow(baseContext)
    }

    private val mAdapter by lazy {
        Top5Adapter(0)
    }

    private var mKeyword: String = ""

    /**
     * Browse results gathered across pages. It is left alone while a search runs, so the clear
     * button can show it again without asking the server.
     */
    private val mPageData = mutableListOf<BaseItemData>()
    /**
     * Results for the current keyword, gathered across pages, kept apart from the browse list.
     */
    private val mSearchData = mutableListOf<BaseItemData>()


    override fun initView() {
        findViewById<ImageView>(R.id.ivBack).click {
            finish()
        }
        // Each branch sets the headers, the hint, the starting sort field and the page index. Only
        // department, application and 云数据库 keep the sort header visible, so the popup can open
        // only for those three.
        if (level == "department") {
            pageIndex = 14
            findViewById<TextView>(R.id.tvTitle).text =
                title ?: "部门列表"
            findViewById<TextView>(R.id.tvName).text = "委办部门"
            findViewById<TextView>(R.id.tvOrderField).text = "上云应用"
            findViewById<TextView>(R.id.tvOrderField).visible()
            findViewById<TextView>(R.id.tvCount).text = "上云应用数"
            findViewById<EditText>(R.id.etSearchHint).hint = "请输入部门名称"
            mOrderField = 0
        } else if (level == "application") {
            pageIndex = 28
            findViewById<TextView>(R.id.tvTitle).text =
                title ?: "应用列表"
            findViewById<TextView>(R.id.tvName).text = "应用名称"
            findViewById<TextView>(R.id.tvOrderField).text = "云主机"
            findViewById<TextView>(R.id.tvOrderField).visible()
            findViewById<TextView>(R.id.tvCount).text = "云主机数"
            findViewById<EditText>(R.id.etSearchHint).hint = "请输入应用名称"
            mOrderField = 1
        } else if (level == "云硬盘") {
            pageIndex = 48
            findViewById<TextView>(R.id.tvTitle).text =
                title ?: "云硬盘列表"
            findViewById<TextView>(R.id.tvName).text = "云硬盘名称"
            findViewById<TextView>(R.id.tvOrderField).gone()
            findViewById<TextView>(R.id.tvCount).text = "    容量    "
            findViewById<EditText>(R.id.etSearchHint).hint = "请输入云硬盘名称"
            mOrderField = 6
        } else if (level == "镜像") {
            pageIndex = 49
            findViewById<TextView>(R.id.tvTitle).text =
                title ?: "镜像列表"
            findViewById<TextView>(R.id.tvName).text = "镜像名称"
            findViewById<TextView>(R.id.tvOrderField).gone()
            findViewById<TextView>(R.id.tvCount).text = "磁盘容量"
            findViewById<EditText>(R.id.etSearchHint).hint = "请输入镜像名称"
            mOrderField = 5
        } else if (level == "安全组") {
            pageIndex = 50
            findViewById<TextView>(R.id.tvTitle).text =
                title ?: "安全组列表"
            findViewById<TextView>(R.id.tvName).text = "安全组名称"
            findViewById<TextView>(R.id.tvOrderField).gone()
            findViewById<TextView>(R.id.tvCount).text = "安全组规则"
            findViewById<EditText>(R.id.etSearchHint).hint = "请输入安全组名称"
            mOrderField = 7
        } else if (level == "虚拟私有云") {
            pageIndex = 51
            findViewById<TextView>(R.id.tvTitle).text =
                title ?: "虚拟私有云列表"
            findViewById<TextView>(R.id.tvName).text = "虚拟私有云名称"
            findViewById<TextView>(R.id.tvOrderField).gone()
            findViewById<TextView>(R.id.tvCount).text = "     IPv4网段     "
            findViewById<EditText>(R.id.etSearchHint).hint = "请输入虚拟私有云名称"
            mOrderField = 8
        } else if (level == "弹性公网IP") {
            pageIndex = 52
            findViewById<TextView>(R.id.tvTitle).text =
                title ?: "弹性公网IP列表"
            findViewById<TextView>(R.id.tvName).text = "弹性公网IP"
            findViewById<TextView>(R.id.tvOrderField).gone()
            findViewById<TextView>(R.id.tvCount).text = "  带宽大小  "
            findViewById<EditText>(R.id.etSearchHint).hint = "请输入弹性公网IP"
            mOrderField = 9
        } else if (level == "网关") {
            pageIndex = 53
            findViewById<TextView>(R.id.tvTitle).text =
                title ?: "NAT网关列表"
            findViewById<TextView>(R.id.tvName).text = "NAT网关名称"
            findViewById<TextView>(R.id.tvOrderField).gone()
            findViewById<TextView>(R.id.tvCount).text = "  规格  "
            findViewById<EditText>(R.id.etSearchHint).hint = "请输入NAT网关名称"
            mOrderField = 10
        } else if (level == "弹性负载均衡") {
            pageIndex = 54
            findViewById<TextView>(R.id.tvTitle).text =
                title ?: "弹性负载均衡列表"
            findViewById<TextView>(R.id.tvName).text = "弹性负载均衡名称"
            findViewById<TextView>(R.id.tvOrderField).gone()
            findViewById<TextView>(R.id.tvCount).text = "   状态   "
            findViewById<EditText>(R.id.etSearchHint).hint = "请输入弹性负载均衡名称"
            mOrderField = 11
        } else if (level == "云数据库") {
            pageIndex = 55
            findViewById<TextView>(R.id.tvTitle).text =
                title ?: "云数据库列表"
            findViewById<TextView>(R.id.tvName).text = "云数据库名称"
            findViewById<TextView>(R.id.tvCount).text = "vCPU（核）"
            findViewById<TextView>(R.id.tvOrderField).text = "vCPU"
            findViewById<TextView>(R.id.tvOrderField).visible()
            findViewById<EditText>(R.id.etSearchHint).hint = "请输入云数据库名称"
            // The popup maps vCPU to 0, the same starting field, so picking vCPU here needs no
            // change; the header already reads "vCPU" and equal labels are ignored.
            mOrderField = 0
        } else {
            findViewById<TextView>(R.id.tvTitle).text =
                title ?: "资源列表"
            findViewById<TextView>(R.id.tvOrderField).gone()
        }
        // Each tap builds two parallel arrays: the label to show in the sort header and the
        // matching column title for tvCount, both read at the same position. Levels without
        // options get empty arrays.
        findViewById<TextView>(R.id.tvOrderField).click {
            val arrData4Data = when (level) {
                "department" -> {
                    arrayOf(
                        "上云应用",
                        "云主机",
                        "vCPU",
                        "存储",
                        "内存",
                        "镜像",
                        "云硬盘",
                        "虚拟防火墙",
                        "虚拟私有云",
                        "弹性IP",
                        "网关",
                        "弹性负载均衡",
                        "云数据库"
                    )
                }
                "application" -> {
                    arrayOf(
                        "云主机",
                        "vCPU",
                        "存储",
                        "内存",
                        "镜像",
                        "云硬盘",
                        "虚拟防火墙",
                        "虚拟私有云"
                    )
                }
                "云数据库" -> {
                    arrayOf(
                        "vCPU",
                        "内存",
                        "磁盘",
                        "CPU使用率",
                        "内存使用率",
                        "磁盘使用率"
                    )
                }
                else -> {
                    emptyArray<String>()
                }
            }
            val arrData4Text = when (level) {
                "department" -> {
                    arrayOf(
                        "上云应用数",
                        "云主机数",
                        "vCPU（核）",
                        "存储（GB）",
                        "内存（GB）",
                        "镜像数",
                        "云硬盘数",
                        "虚拟防火墙数",
                        "虚拟私有云数",
                        "弹性IP数",
                        "网关数",
                        "弹性负载均衡数",
                        "云数据库数"
                    )
                }
                "application" -> {
                    arrayOf(
                        "云主机数",
                        "vCPU（核）",
                        "存储（GB）",
                        "内存（GB）",
                        "镜像数",
                        "云硬盘数",
                        "虚拟防火墙数",
                        "虚拟私有云数"
                    )
                }
                "云数据库" -> {
                    arrayOf(
                        "vCPU（核）",
                        "内存（GB）",
                        "磁盘（GB）",
                        "CPU使用率",
                        "内存使用率",
                        "磁盘使用率"
                    )
                }
                else -> {
                    emptyArray<String>()
                }
            }
            val adapter = ArrayAdapter(baseContext, R.layout.item_simple_textview, arrData4Data)
            mPop.setAdapter(adapter)
            // Picking the label already shown in the header does nothing but close the popup.
            mPop.setOnItemClickListener { _, _, position, _ ->
                if (!TextUtils.equals(
                        findViewById<TextView>(R.id.tvOrderField).text.toString(),
                        arrData4Data[position]
                    )
                ) {
                    // Logs the time spent under the old page index before pageIndex changes, then
                    // restarts the timer for the new option.
                    sendAccessLog(pageIndex, startTime)
                    startTime = System.currentTimeMillis()
                    // Both pages go back to 0 so the next response replaces the shown list instead
                    // of being appended to rows sorted the old way.
                    mPage = 0
                    mSavedPage = 0
                    findViewById<TextView>(R.id.tvCount).text = arrData4Text[position]
                    findViewById<TextView>(R.id.tvOrderField).text = arrData4Data[position]
                    if (level == "department") {
                        // Department options map straight to their position. For example, 内存 at
                        // position 4 gives pageIndex 18 and orderField 4.
                        pageIndex = 14 + position
                        mOrderField = position
                    } else if (level == "application") {
                        // Application options start at 云主机, whose field is 1, hence position + 1.
                        // For example, 存储 at position 2 gives pageIndex 30 and orderField 3.
                        // pageIndex is left unchanged for 云数据库.
                        pageIndex = 28 + position
                        mOrderField = position + 1
                    } else if (level == "云数据库") {
                        // Positions 0 to 3 pass through unchanged, 内存使用率 at position 4 sends 5,
                        // and 磁盘使用率 at position 5 sends 7.
                        if (position < 4) {
                            mOrderField = position
                        } else if (4 == position) {
                            mOrderField = 5
                        } else if (5 == position) {
                            mOrderField = 7
                        }
                    }
                    getData()
                    sendEventLog(3)
                }
                mPop.dismiss()
            }
            mPop.width = ViewGroup.LayoutParams.WRAP_CONTENT
            mPop.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mPop.isModal = true
            // Anchored to the sort header and aligned to its end edge. Modal, so a touch outside
            // closes it first.
            mPop.setDropDownGravity(Gravity.END)
            mPop.anchorView = findViewById(R.id.tvOrderField)
            mPop.show()
        }

        findViewById<EditText>(R.id.etSearchHint).addTextChangedListener(object :
            TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Shows the clear icon only while the box holds text.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    findViewById<ImageView>(R.id.ivClear).gone()
                } else {
                    findViewById<ImageView>(R.id.ivClear).visible()
                }
            }
        })

        // Acts only on the key-down of search or enter and consumes it. Other events return false
        // and pass through. An empty or all-blank keyword shows a toast and leaves the current
        // list as it is.
        findViewById<EditText>(R.id.etSearchHint).setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_ENTER == keyCode)) {
                closeSoftKeyboard()
                mKeyword = findViewById<EditText>(R.id.etSearchHint).text.toString().trim()
                if (TextUtils.isEmpty(mKeyword)) {
                    showToast("搜索关键字不能为空")
                } else {
                    onRefresh()
                }
                true
            } else {
                false
            }
        }

        // Same search path as the keyboard action, for taps on the search icon.
        findViewById<ImageView>(R.id.ivSearch).click {
            closeSoftKeyboard()
            mKeyword = findViewById<EditText>(R.id.etSearchHint).text.toString().trim()
            if (TextUtils.isEmpty(mKeyword)) {
                showToast("搜索关键字不能为空")
            } else {
                onRefresh()
            }
        }

        // Restores the browse view locally: no request is made. mPage goes back to the saved page,
        // so the next load-more continues after the pages already in mPageData.
        findViewById<ImageView>(R.id.ivClear).click {
            findViewById<EditText>(R.id.etSearchHint).setText("")
            mKeyword = ""
            mSearchActive = false
            mPage = mSavedPage
            mAdapter.setData(mPageData, findViewById<TextView>(R.id.tvCount).text.toString())
        }

        findViewById<RecyclerView>(R.id.rvResourceList).adapter = mAdapter

        // Routes a tapped row by level. Department and application open their own detail screens
        // with names and the current region. The other matched levels open one shared detail
        // screen with a type code and the item id. A level matching none of these does nothing.
        mAdapter.listener = { item, position ->
            if (level == "department") {
                ARouter.getInstance()
                    .build("/ywhjzb/yunying/departmentDetail/DepartmentDetailActivity")
                    .withString("departmentName", item?.name)
                    .withString("regionName", UserPresenter.getRegion()?.regionName)
                    .navigation()
            } else if (level == "application") {
                ARouter.getInstance()
                    .build("/ywhjzb/yunying/applicationDetail/ApplicationDetailActivity")
                    .withString("departmentName", item?.dept)
                    .withString("applicationName", item?.name)
                    .withString("regionName", UserPresenter.getRegion()?.regionName)
                    .navigation()
            } else if (level == "云硬盘") {
                ARouter.getInstance()
                    .build("/ywhjzb/yunying/ResourceDetailActivity")
                    .withString("type", "evs")
                    .withString("id", item?.id)
                    .navigation()
            } else if (level == "镜像") {
                ARouter.getInstance()
                    .build("/ywhjzb/yunying/ResourceDetailActivity")
                    .withString("type", "image")
                    .withString("id", item?.id)
                    .navigation()
            } else if (level == "安全组") {
                ARouter.getInstance()
                    .build("/ywhjzb/yunying/ResourceDetailActivity")
                    .withString("type", "group")
                    .withString("id", item?.id)
                    .navigation()
            } else if (level == "虚拟私有云") {
                ARouter.getInstance()
                    .build("/ywhjzb/yunying/ResourceDetailActivity")
                    .withString("type", "vpc")
                    .withString("id", item?.id)
                    .navigation()
            } else if (level == "弹性公网IP") {
                ARouter.getInstance()
                    .build("/ywhjzb/yunying/ResourceDetailActivity")
                    .withString("type", "eip")
                    .withString("id", item?.id)
                    .navigation()
            } else if (level == "网关") {
                ARouter.getInstance()
                    .build("/ywhjzb/yunying/ResourceDetailActivity")
                    .withString("type", "nat")
                    .withString("id", item?.id)
                    .navigation()
            } else if (level == "弹性负载均衡") {
                ARouter.getInstance()
                    .build("/ywhjzb/yunying/ResourceDetailActivity")
                    .withString("type", "lvs")
                    .withString("id", item?.id)
                    .navigation()
            } else if (level == "云数据库") {
                ARouter.getInstance()
                    .build("/ywhjzb/yunying/ResourceDetailActivity")
                    .withString("type", "rds")
                    .withString("id", item?.id)
                    .navigation()
            }
        }

        // Starts the first load through the refresh layout that getRefreshLayout returns, rather
        // than calling getData directly here.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun getRefreshLayout(): SmartRefreshLayout? =
        findViewById(R.id.refreshLayout)

    /**
     * Runs for pull-to-refresh and for each search. When a search starts, the browse page is saved
     * before mPage is reset to 0.
     */
    override fun onRefresh() {
        super.onRefresh()
        // Saves the browse page only when moving from browsing into search. For example, browsing
        // at mPage 2 and then searching "abc" saves 2. A second search while still searching keeps
        // 2, because mSearchActive is already true.
        if (!TextUtils.isEmpty(mKeyword) && !mSearchActive) {
            mSavedPage = mPage
        }
        // A pull-to-refresh with an empty keyword ends search mode and reloads the browse list
        // from page 0.
        mSearchActive = !TextUtils.isEmpty(mKeyword)
        mPage = 0
        getData()
    }

    /**
     * Sends one request per call with a page size of 25, the same size the observer uses to decide
     * whether more pages exist. Department queries carry no deptName or applicationName,
     * application queries carry no applicationName, and every other matched level sends both. A
     * level matching no branch sends nothing.
     */
    private fun getData() {
        if (level == "department") {
            mViewModel.listDepartment(
                QueryParamBean(
                    regionName = UserPresenter.getRegion()?.regionName,
                    orderField = mOrderField,
                    currPage = mPage,
                    pageSize = 25,
                    keyword = mKeyword
                )
            )
        } else if (level == "application") {
            mViewModel.listApplication(
                QueryParamBean(
                    regionName = UserPresenter.getRegion()?.regionName,
                    deptName = deptName,
                    orderField = mOrderField,
                    currPage = mPage,
                    pageSize = 25,
                    keyword = mKeyword
                )
            )
        } else if (level == "云硬盘") {
            mViewModel.listEvs(
                QueryParamBean(
                    regionName = UserPresenter.getRegion()?.regionName,
                    deptName = deptName,
                    applicationName = applicationName,
                    orderField = mOrderField,
                    currPage = mPage,
                    pageSize = 25,
                    keyword = mKeyword
                )
            )
        } else if (level == "镜像") {
            mViewModel.listImage(
                QueryParamBean(
                    regionName = UserPresenter.getRegion()?.regionName,
                    deptName = deptName,
                    applicationName = applicationName,
                    orderField = mOrderField,
                    currPage = mPage,
                    pageSize = 25,
                    keyword = mKeyword
                )
            )
        } else if (level == "安全组") {
            mViewModel.listGroup(
                QueryParamBean(
                    regionName = UserPresenter.getRegion()?.regionName,
                    deptName = deptName,
                    applicationName = applicationName,
                    orderField = mOrderField,
                    currPage = mPage,
                    pageSize = 25,
                    keyword = mKeyword
                )
            )
        } else if (level == "虚拟私有云") {
            mViewModel.listVPC(
                QueryParamBean(
                    regionName = UserPresenter.getRegion()?.regionName,
                    deptName = deptName,
                    applicationName = applicationName,
                    orderField = mOrderField,
                    currPage = mPage,
                    pageSize = 25,
                    keyword = mKeyword
                )
            )
        } else if (level == "弹性公网IP") {
            mViewModel.listEip(
                QueryParamBean(
                    regionName = UserPresenter.getRegion()?.regionName,
                    deptName = deptName,
                    applicationName = applicationName,
                    orderField = mOrderField,
                    currPage = mPage,
                    pageSize = 25,
                    keyword = mKeyword
                )
            )
        } else if (level == "网关") {
            mViewModel.listNat(
                QueryParamBean(
                    regionName = UserPresenter.getRegion()?.regionName,
                    deptName = deptName,
                    applicationName = applicationName,
                    orderField = mOrderField,
                    currPage = mPage,
                    pageSize = 25,
                    keyword = mKeyword
                )
            )
        } else if (level == "弹性负载均衡") {
            mViewModel.listElb(
                QueryParamBean(
                    regionName = UserPresenter.getRegion()?.regionName,
                    deptName = deptName,
                    applicationName = applicationName,
                    orderField = mOrderField,
                    currPage = mPage,
                    pageSize = 25,
                    keyword = mKeyword
                )
            )
        } else if (level == "云数据库") {
            mViewModel.listRds(
                QueryParamBean(
                    regionName = UserPresenter.getRegion()?.regionName,
                    deptName = deptName,
                    applicationName = applicationName,
                    orderField = mOrderField,
                    currPage = mPage,
                    pageSize = 25,
                    keyword = mKeyword
                )
            )
        }
    }

    override fun onLoadMore() {
        super.onLoadMore()
        // Asks for the next page. The observer then appends, because mPage is above 0.
        mPage++
        getData()
    }

    override fun getViewModelData() {
        // Each response is routed by mKeyword, not by mSearchActive. An empty keyword fills the
        // browse list; any other keyword fills the search list.
        mViewModel.listLiveData.observe(this) {

            // a page shorter than the page size means there is nothing more to load
            if (25 > it.size) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
            } else {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
            }

            if (TextUtils.isEmpty(mKeyword)) {
                // Page 0 means a fresh list after a refresh, a search or a sort change, so old
                // rows are dropped and the view jumps to the top. Later pages are added at the
                // end.
                if (mPage == 0) {
                    mPageData.clear()
                    findViewById<RecyclerView>(R.id.rvResourceList).scrollToPosition(0)
                }
                mPageData.addAll(it)
                // The current tvCount header text is handed to the adapter together with the rows.
                mAdapter.setData(mPageData, findViewById<TextView>(R.id.tvCount).text.toString())
            } else {
                if (mPage == 0) {
                    mSearchData.clear()
                    findViewById<RecyclerView>(R.id.rvResourceList).scrollToPosition(0)
                }
                mSearchData.addAll(it)
                mAdapter.setData(mSearchData, findViewById<TextView>(R.id.tvCount).text.toString())
            }
        }
    }

    /**
     * Start of the timing span reported by sendAccessLog. It is reset on every resume and whenever
     * the sort option changes.
     */
    private var startTime = 0L

    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // Reports the span since the last resume or sort change under the current pageIndex, which
        // may be null for an unmatched level.
        sendAccessLog(pageIndex, startTime)
    }

}
