/*
 * Shows a paged list of hosts that can be sorted by one of five metrics in portrait, narrowed to
 * chosen metric columns in landscape, and searched by keyword. Each fetch goes through getData to
 * the view model's listHost. The observer in getViewModelData writes the returned rows into
 * mPageData when browsing or mSearchData when searching, then hands that list to both adapters.
 * mPage, mSavedPage and mSearchActive together let a search run from page 0 while keeping the
 * browse paging position, which comes back when the search box is emptied. On a configuration
 * change, onConfigurationChanged re-inflates the layout and must call setListener again before it
 * restores the sort or column selection and the rows already shown.
 */
package com.huawei.ywhjzb.resourceList

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.putSpValue
import com.common.ext.sp
import com.common.ext.visible
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.yunying.adapter.Top5Adapter
import com.huawei.ywhjzb.main.fragment.yunying.adapter.Top5LandAdapter
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 *  @desc: 主机列表页面 - 资源列表页
 */
@Route(path = "/ywhjzb/yunying/resourceList/HostListActivity")
class HostListActivity : BaseVMActivity<ResourceListViewModel>() {

    /**
     * onConfigurationChanged passes the same layout id straight to setContentView, so both must
     * change together.
     */
    override val layoutId: Int
        get() = R.layout.ywhjzb_activity_host_list
    /**
     * Portrait adapter; each setData call gives it the rows together with the current tvCount
     * label.
     */
    private val mPortAdapter by lazy {
        Top5Adapter()
    }
    /**
     * Landscape adapter; it gets the rows through setData and the five column flags through
     * setSelectState.
     */
    private val mLandAdapter by lazy {
        Top5LandAdapter()
    }
    /**
     * Search term sent with every request. Empty means browse mode, and getViewModelData reads it
     * to choose between mPageData and mSearchData.
     */
    private var mKeyword = ""
    /**
     * Sort code sent as orderField. The codes 2, 3, 4, 13 and 14 belong to tvKind1 to tvKind5 in
     * that order, and portrait redraws the selected button from this value.
     */
    private var mOrderField = 2
    /**
     * Rows gathered page by page while browsing. They are kept during a search, so clearing the
     * box can show them again without a request.
     */
    private val mPageData: MutableList<BaseItemData> = ArrayList()
    /**
     * Rows gathered for the current keyword; the list is emptied whenever page 0 of a search
     * arrives.
     */
    private val mSearchData: MutableList<BaseItemData> = ArrayList()
    /**
     * Landscape column flags, one per tvKind button. All five are set back to true whenever
     * landscape is entered, and hasSingleUsages stops the last true one from being cleared.
     */
    private var mHasCpuUsage = true
    private var mHasRomUsage = true
    private var mHasRamUsage = true
    private var mHasOutNet = true
    private var mHasInNet = true
    @Autowired
    @JvmField
    var deptName: String? = null
    /**
     * Route extra passed unchanged into every listHost query, null included.
     */
    @Autowired
    @JvmField
    var applicationName: String? = null
    /**
     * Page heading; setListener uses a fixed text when this is null.
     */
    @Autowired
    @JvmField
    var title: String? = null
    /**
     * Zero-based page index sent as currPage. onRefresh and the portrait sort buttons reset it to
     * 0, and onLoadMore adds one before each request.
     */
    private var mPage = 0
    /**
     * Browse page to return to after a search. onRefresh sets it when a search starts,
     * afterTextChanged sets it when the box empties outside a search, and the sort buttons reset
     * it to 0.
     */
    private var mSavedPage = 0
    /**
     * True while the list shows search results, so mSavedPage holds the browse page.
     */
    private var mSearchActive = false
    /**
     * True when the last page arrived full with 25 rows. The value is kept here so the re-inflated
     * refresh layout can get the same load-more state after rotation.
     */
    private var mEnableLoadMore = true

    /**
     * Start of the current access-log interval. It is reset in onResume and after each portrait
     * sort change.
     */
    private var startTime: Long = 0L
    /**
     * Page code passed to sendAccessLog. Each portrait sort button first logs the interval under
     * the old code, then sets its own code from 37 to 41.
     */
    private var pageIndex = 37

    override fun onResume() {
        super.onResume()
        // The hint stays shown until the user closes it; the stored flag counts as true when it
        // has never been written.
        if(sp("integration").getBoolean("ShowHostListHint",true)){
            findViewById<Group>(R.id.groupHint).visible()
        }else{
            findViewById<Group>(R.id.groupHint).gone()
        }
        // Starts a new timing interval that onPause reports.
        startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // Reports the time since startTime under the current pageIndex.
        sendAccessLog(pageIndex, startTime)
    }

    /**
     * setListener binds all handlers before any styling. The final autoRefresh fires the refresh
     * listener bound there, so onRefresh loads page 0 with the current sort.
     */
    override fun initView() {
        setListener()

        // In landscape every column starts selected and styled as selected, and the landscape
        // adapter receives all five flags.
        if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
            mHasCpuUsage = true
            mHasRamUsage = true
            mHasRomUsage = true
            mHasOutNet = true
            mHasInNet = true
            findViewById<TextView>(R.id.tvKind1).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.tvKind2).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.tvKind3).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.tvKind4).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.tvKind5).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.tvKind1)
                .setBackgroundResource(R.drawable.shape_submit_suggest_selected)
            findViewById<TextView>(R.id.tvKind2)
                .setBackgroundResource(R.drawable.shape_submit_suggest_selected)
            findViewById<TextView>(R.id.tvKind3)
                .setBackgroundResource(R.drawable.shape_submit_suggest_selected)
            findViewById<TextView>(R.id.tvKind4)
                .setBackgroundResource(R.drawable.shape_submit_suggest_selected)
            findViewById<TextView>(R.id.tvKind5)
                .setBackgroundResource(R.drawable.shape_submit_suggest_selected)
            findViewById<RecyclerView>(R.id.rvResourceList).adapter = mLandAdapter
            mLandAdapter.setSelectState(
                mHasCpuUsage, mHasRamUsage,
                mHasRomUsage, mHasOutNet,
                mHasInNet
            )
            // Code 6 is sent in the landscape path both here and when rotating into landscape.
            sendEventLog(6)
        } else {
            // Portrait highlights the button that matches mOrderField. selectOptions takes the
            // chosen view first and the other four after it; a code outside the five cases leaves
            // the buttons unstyled.
            when (mOrderField) {
                2 -> {
                    val tvKind1 = findViewById<TextView>(R.id.tvKind1)
                    val tvKind2 = findViewById<TextView>(R.id.tvKind2)
                    val tvKind3 = findViewById<TextView>(R.id.tvKind3)
                    val tvKind4 = findViewById<TextView>(R.id.tvKind4)
                    val tvKind5 = findViewById<TextView>(R.id.tvKind5)
                    selectOptions(tvKind1, tvKind2, tvKind3, tvKind4, tvKind5)
                }
                3 -> {
                    val tvKind2 = findViewById<TextView>(R.id.tvKind2)
                    val tvKind1 = findViewById<TextView>(R.id.tvKind1)
                    val tvKind3 = findViewById<TextView>(R.id.tvKind3)
                    val tvKind4 = findViewById<TextView>(R.id.tvKind4)
                    val tvKind5 = findViewById<TextView>(R.id.tvKind5)
                    selectOptions(tvKind2, tvKind1, tvKind3, tvKind4, tvKind5)
                }
                4 -> {
                    val tvKind3 = findViewById<TextView>(R.id.tvKind3)
                    val tvKind1 = findViewById<TextView>(R.id.tvKind1)
                    val tvKind2 = findViewById<TextView>(R.id.tvKind2)
                    val tvKind4 = findViewById<TextView>(R.id.tvKind4)
                    val tvKind5 = findViewById<TextView>(R.id.tvKind5)
                    selectOptions(tvKind3, tvKind1, tvKind2, tvKind4, tvKind5)
                }
                13 -> {
                    val tvKind4 = findViewById<TextView>(R.id.tvKind4)
                    val tvKind1 = findViewById<TextView>(R.id.tvKind1)
                    val tvKind2 = findViewById<TextView>(R.id.tvKind2)
                    val tvKind3 = findViewById<TextView>(R.id.tvKind3)
                    val tvKind5 = findViewById<TextView>(R.id.tvKind5)
                    selectOptions(tvKind4, tvKind1, tvKind2, tvKind3, tvKind5)
                }
                14 -> {
                    val tvKind5 = findViewById<TextView>(R.id.tvKind5)
                    val tvKind1 = findViewById<TextView>(R.id.tvKind1)
                    val tvKind2 = findViewById<TextView>(R.id.tvKind2)
                    val tvKind3 = findViewById<TextView>(R.id.tvKind3)
                    val tvKind4 = findViewById<TextView>(R.id.tvKind4)
                    selectOptions(tvKind5, tvKind1, tvKind2, tvKind3, tvKind4)
                }
            }
            // The portrait adapter replaces whatever adapter the list had before.
            findViewById<RecyclerView>(R.id.rvResourceList).adapter = mPortAdapter
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun onBackPressed() {
        // In landscape, back asks for portrait instead of leaving, so the first back press returns
        // to the sortable list. In portrait it finishes.
        if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
            requestedOrientation = Configuration.ORIENTATION_PORTRAIT
        } else {
            finish()
        }
    }

    /**
     * Binds every handler on the current view tree and sets the title. It runs from initView and
     * again after onConfigurationChanged re-inflates the layout, because the new views start
     * without listeners.
     */
    private fun setListener() {
        findViewById<TextView>(R.id.tvTitle).text = title ?: "主机列表"
        getRefreshLayout()?.run {
            // Load more stays off until getViewModelData sees a full page. Content is blocked from
            // interaction while a refresh or a load runs.
            setEnableLoadMore(false)
            setEnableAutoLoadMore(true)
            setDisableContentWhenLoading(true)
            setDisableContentWhenRefresh(true)
            setEnableScrollContentWhenLoaded(true)
            setEnableScrollContentWhenRefreshed(true)
            setOnRefreshListener {
                onRefresh()
            }
            setOnLoadMoreListener {
                onLoadMore()
            }
        }
        // Follows the same orientation rule as onBackPressed.
        findViewById<ImageView>(R.id.ivBack).click {
            if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
                requestedOrientation = Configuration.ORIENTATION_PORTRAIT
            } else {
                finish()
            }
        }

        // Hides the hint now and stores ShowHostListHint as false, which onResume reads to decide
        // whether to show the hint.
        findViewById<ImageView>(R.id.ivCloseHint).click {
            findViewById<Group>(R.id.groupHint).gone()
            putSpValue("ShowHostListHint", false)
        }
        // In landscape this toggles the CPU column; in portrait it sorts by orderField 2. Both
        // paths end in sendEventLog(3) unless the toggle is refused.
        findViewById<TextView>(R.id.tvKind1).click {
            if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
                if (mHasCpuUsage) {
                    // Refuses to clear the last selected column. With only CPU selected,
                    // hasSingleUsages counts 1 and returns true, so the click returns early and no
                    // event is logged.
                    if (hasSingleUsages()) return@click
                    findViewById<TextView>(R.id.tvKind1).setTextColor(Color.BLACK)
                    findViewById<TextView>(R.id.tvKind1)
                        .setBackgroundResource(R.drawable.shape_submit_suggest_normal)
                    // The ?. skips the header change when that view is not found in the current
                    // layout.
                    findViewById<TextView>(R.id.tvCountCpu)?.gone()
                } else {
                    findViewById<TextView>(R.id.tvKind1).setTextColor(Color.WHITE)
                    findViewById<TextView>(R.id.tvKind1)
                        .setBackgroundResource(R.drawable.shape_submit_suggest_selected)
                    findViewById<TextView>(R.id.tvCountCpu)?.visible()
                }
                // The flag flips after the view is restyled. The adapter always receives all five
                // flags, in its own order: cpu, ram, rom, out, in.
                mHasCpuUsage = !mHasCpuUsage
                mLandAdapter.setSelectState(
                    mHasCpuUsage, mHasRamUsage,
                    mHasRomUsage, mHasOutNet,
                    mHasInNet
                )
            } else {
                // A new sort restarts paging at 0 and drops the saved browse page. mKeyword is
                // kept, so a search in progress is fetched again in the new order.
                mPage = 0
                mSavedPage = 0
                mOrderField = 2
                selectOptions(
                    findViewById<TextView>(R.id.tvKind1),
                    findViewById<TextView>(R.id.tvKind2),
                    findViewById<TextView>(R.id.tvKind3),
                    findViewById<TextView>(R.id.tvKind4),
                    findViewById<TextView>(R.id.tvKind5)
                )
                // tvCount holds the column label that the portrait adapter receives with each
                // setData call.
                findViewById<TextView>(R.id.tvCount).text = "使用率"
                // getData is called directly rather than through onRefresh, so mSearchActive keeps
                // its value.
                getData()
                // Logs the time under the old pageIndex before the timer and the page code switch
                // to this sort.
                sendAccessLog(pageIndex, startTime)
                startTime = System.currentTimeMillis()
                pageIndex = 37
            }
            sendEventLog(3)
        }

        // Same pattern as tvKind1. Landscape toggles the ROM flag and tvCountRom; portrait sorts
        // by orderField 3 with page code 38.
        findViewById<TextView>(R.id.tvKind2).click {
            if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
                if (mHasRomUsage) {
                    if (hasSingleUsages()) return@click
                    findViewById<TextView>(R.id.tvKind2).setTextColor(Color.BLACK)
                    findViewById<TextView>(R.id.tvKind2)
                        .setBackgroundResource(R.drawable.shape_submit_suggest_normal)
                    findViewById<TextView>(R.id.tvCountRom)?.gone()
                } else {
                    findViewById<TextView>(R.id.tvKind2).setTextColor(Color.WHITE)
                    findViewById<TextView>(R.id.tvKind2)
                        .setBackgroundResource(R.drawable.shape_submit_suggest_selected)
                    findViewById<TextView>(R.id.tvCountRom)?.visible()
                }
                mHasRomUsage = !mHasRomUsage
                mLandAdapter.setSelectState(
                    mHasCpuUsage, mHasRamUsage,
                    mHasRomUsage, mHasOutNet,
                    mHasInNet
                )
            } else {
                mPage = 0
                mSavedPage = 0
                mOrderField = 3
                selectOptions(
                    findViewById<TextView>(R.id.tvKind2),
                    findViewById<TextView>(R.id.tvKind1),
                    findViewById<TextView>(R.id.tvKind3),
                    findViewById<TextView>(R.id.tvKind4),
                    findViewById<TextView>(R.id.tvKind5)
                )
                findViewById<TextView>(R.id.tvCount).text = "使用率"
                getData()
                sendAccessLog(pageIndex, startTime)
                startTime = System.currentTimeMillis()
                pageIndex = 38
            }
            sendEventLog(3)
        }

        // Landscape toggles the RAM flag and tvCountRam; portrait sorts by orderField 4 with page
        // code 39.
        findViewById<TextView>(R.id.tvKind3).click {
            if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
                if (mHasRamUsage) {
                    if (hasSingleUsages()) return@click
                    findViewById<TextView>(R.id.tvKind3).setTextColor(Color.BLACK)
                    findViewById<TextView>(R.id.tvKind3)
                        .setBackgroundResource(R.drawable.shape_submit_suggest_normal)
                    findViewById<TextView>(R.id.tvCountRam)?.gone()
                } else {
                    findViewById<TextView>(R.id.tvKind3).setTextColor(Color.WHITE)
                    findViewById<TextView>(R.id.tvKind3)
                        .setBackgroundResource(R.drawable.shape_submit_suggest_selected)
                    findViewById<TextView>(R.id.tvCountRam)?.visible()
                }
                mHasRamUsage = !mHasRamUsage
                mLandAdapter.setSelectState(
                    mHasCpuUsage, mHasRamUsage,
                    mHasRomUsage, mHasOutNet,
                    mHasInNet
                )
            } else {
                mPage = 0
                mSavedPage = 0
                mOrderField = 4
                selectOptions(
                    findViewById<TextView>(R.id.tvKind3),
                    findViewById<TextView>(R.id.tvKind1),
                    findViewById<TextView>(R.id.tvKind2),
                    findViewById<TextView>(R.id.tvKind4),
                    findViewById<TextView>(R.id.tvKind5)
                )
                findViewById<TextView>(R.id.tvCount).text = "使用率"
                getData()
                sendAccessLog(pageIndex, startTime)
                startTime = System.currentTimeMillis()
                pageIndex = 39
            }
            sendEventLog(3)
        }

        // Landscape toggles the outbound network flag and tvOutNet. Portrait sorts by orderField
        // 13, sets the outbound bandwidth label and uses page code 40.
        findViewById<TextView>(R.id.tvKind4).click {
            if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
                if (mHasOutNet) {
                    if (hasSingleUsages()) return@click
                    findViewById<TextView>(R.id.tvKind4).setTextColor(Color.BLACK)
                    findViewById<TextView>(R.id.tvKind4)
                        .setBackgroundResource(R.drawable.shape_submit_suggest_normal)
                    findViewById<TextView>(R.id.tvOutNet)?.gone()
                } else {
                    findViewById<TextView>(R.id.tvKind4).setTextColor(Color.WHITE)
                    findViewById<TextView>(R.id.tvKind4)
                        .setBackgroundResource(R.drawable.shape_submit_suggest_selected)
                    findViewById<TextView>(R.id.tvOutNet)?.visible()
                }
                mHasOutNet = !mHasOutNet
                mLandAdapter.setSelectState(
                    mHasCpuUsage, mHasRamUsage,
                    mHasRomUsage, mHasOutNet,
                    mHasInNet
                )
            } else {
                mPage = 0
                mSavedPage = 0
                mOrderField = 13
                selectOptions(
                    findViewById<TextView>(R.id.tvKind4),
                    findViewById<TextView>(R.id.tvKind1),
                    findViewById<TextView>(R.id.tvKind2),
                    findViewById<TextView>(R.id.tvKind3),
                    findViewById<TextView>(R.id.tvKind5)
                )
                findViewById<TextView>(R.id.tvCount).text = "出方向带宽"
                getData()
                sendAccessLog(pageIndex, startTime)
                startTime = System.currentTimeMillis()
                pageIndex = 40
            }
            sendEventLog(3)
        }

        // Landscape toggles the inbound network flag and tvInNet. Portrait sorts by orderField 14,
        // sets the inbound bandwidth label and uses page code 41.
        findViewById<TextView>(R.id.tvKind5).click {
            if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
                if (mHasInNet) {
                    if (hasSingleUsages()) return@click
                    findViewById<TextView>(R.id.tvKind5).setTextColor(Color.BLACK)
                    findViewById<TextView>(R.id.tvKind5)
                        .setBackgroundResource(R.drawable.shape_submit_suggest_normal)
                    findViewById<TextView>(R.id.tvInNet)?.gone()
                } else {
                    findViewById<TextView>(R.id.tvKind5).setTextColor(Color.WHITE)
                    findViewById<TextView>(R.id.tvKind5)
                        .setBackgroundResource(R.drawable.shape_submit_suggest_selected)
                    findViewById<TextView>(R.id.tvInNet)?.visible()
                }
                mHasInNet = !mHasInNet
                mLandAdapter.setSelectState(
                    mHasCpuUsage, mHasRamUsage,
                    mHasRomUsage, mHasOutNet,
                    mHasInNet
                )
            } else {
                mPage = 0
                mSavedPage = 0
                mOrderField = 14
                selectOptions(
                    findViewById<TextView>(R.id.tvKind5),
                    findViewById<TextView>(R.id.tvKind1),
                    findViewById<TextView>(R.id.tvKind2),
                    findViewById<TextView>(R.id.tvKind3),
                    findViewById<TextView>(R.id.tvKind4)
                )
                findViewById<TextView>(R.id.tvCount).text = "入方向带宽"
                getData()
                sendAccessLog(pageIndex, startTime)
                startTime = System.currentTimeMillis()
                pageIndex = 41
            }
            sendEventLog(3)
        }
        // Only an emptied box changes state. Typing text just shows the clear button; no search
        // runs until the search key or the search icon is used.
        findViewById<EditText>(R.id.etSearchHint).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(edit: Editable?) {
                if (TextUtils.isEmpty(edit)) {
                    findViewById<ImageView>(R.id.ivClear).gone()
                    // If no search was running, the current page is the browse page, so it is
                    // saved and then restored unchanged. Otherwise the page saved by onRefresh
                    // comes back. Example: browse reached page 2, a search set mSavedPage to 2 and
                    // mPage to 0, clearing the box sets mPage back to 2, and the next load-more
                    // asks for page 3.
                    if (!mSearchActive) {
                        mSavedPage = mPage
                    }
                    mSearchActive = false
                    mKeyword = ""
                    mPage = mSavedPage
                    // Shows the kept browse rows at once, without a new request.
                    mPortAdapter.setData(
                        mPageData,
                        findViewById<TextView>(R.id.tvCount).text.toString()
                    )
                    mLandAdapter.setData(mPageData)
                } else {
                    findViewById<ImageView>(R.id.ivClear).visible()
                }
            }
        })
        // Enter or the search key on key-down runs the search. The listener returns true only for
        // those keys, so other keys still reach the EditText.
        findViewById<EditText>(R.id.etSearchHint).setOnKeyListener { _, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN && (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_ENTER == keyCode)) {
                closeSoftKeyboard()
                mKeyword = findViewById<EditText>(R.id.etSearchHint).text.toString().trim()
                if (TextUtils.isEmpty(mKeyword)) {
                    // mKeyword already holds the trimmed text, so a blank entry also leaves
                    // mKeyword empty and the list as it is.
                    showToast("搜索关键字不能为空")
                } else {
                    onRefresh()
                }
                true
            } else {
                false
            }
        }
        // The search icon does the same as the search key.
        findViewById<ImageView>(R.id.ivSearch).click {
            closeSoftKeyboard()
            mKeyword = findViewById<EditText>(R.id.etSearchHint).text.toString().trim()
            if (TextUtils.isEmpty(mKeyword)) {
                showToast("搜索关键字不能为空")
            } else {
                onRefresh()
            }
        }
        // setText("") also fires afterTextChanged, which restores browse mode first; the lines
        // after it set the same keyword, page and browse rows again.
        findViewById<ImageView>(R.id.ivClear).click {
            findViewById<EditText>(R.id.etSearchHint).setText("")
            mKeyword = ""
            mPage = mSavedPage
            mPortAdapter.setData(mPageData, findViewById<TextView>(R.id.tvCount).text.toString())
            mLandAdapter.setData(mPageData)
        }
        // Item callbacks on both adapters do nothing.
        mPortAdapter.listener = { _, _ -> }
        mLandAdapter.listener = { _, _ -> }
    }

    /**
     * Runs for pull-to-refresh, autoRefresh and a submitted search, always from page 0. The browse
     * page is saved only when a search starts from browse mode, so a second search in a row keeps
     * the first saved page instead of overwriting it with a search page. With an empty keyword, it
     * leaves search mode and reloads page 0 of the browse list.
     */
    override fun onRefresh() {
        super.onRefresh()
        if (!TextUtils.isEmpty(mKeyword) && !mSearchActive) {
            mSavedPage = mPage
        }
        mSearchActive = !TextUtils.isEmpty(mKeyword)
        mPage = 0
        getData()
    }

    // At least one indicator must stay selected in landscape mode
    private fun hasSingleUsages(): Boolean{
        // Counts the five column flags. Callers check the result only before clearing a flag, so
        // switching a column on is never blocked.
        var usageCount = 0
        if (mHasCpuUsage) {
            usageCount ++
        }
        if (mHasRomUsage) {
            usageCount ++
        }
        if (mHasRamUsage) {
            usageCount ++
        }
        if (mHasOutNet) {
            usageCount ++
        }
        if (mHasInNet) {
            usageCount ++
        }
        // True means at most one column is left. For example, CPU and RAM on gives a count of 2
        // and returns false, so one of them may still be cleared.
        return usageCount < 2
    }
    /**
     * setListener configures the layout returned here. It is looked up on each call, so it follows
     * re-inflation.
     */
    override fun getRefreshLayout(): SmartRefreshLayout? {
        return findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    }

    /**
     * Builds one page request from the current fields: region from UserPresenter, the route
     * extras, the sort code, the zero-based page, a fixed page size of 25 and the keyword. Results
     * arrive later in the observer from getViewModelData, which reads mKeyword and mPage as they
     * are at arrival.
     */
    private fun getData() {
        mViewModel.listHost(
            QueryParamBean(
                regionName = UserPresenter.region?.regionName,
                deptName = deptName,
                applicationName = applicationName,
                orderField = mOrderField,
                currPage = mPage,
                pageSize = 25,
                keyword = mKeyword
            )
        )
    }

    override fun onLoadMore() {
        super.onLoadMore()
        // Requests the next page; because mPage is no longer 0, the observer appends it.
        mPage += 1
        getData()
    }

    override fun getViewModelData() {
        // Bound to this activity's lifecycle. Each result replaces the shown list on page 0 and is
        // appended on later pages.
        mViewModel.listLiveData.observe(this) {
            // Only a full page keeps load-more on: 25 rows keep it on, while 12 rows or an empty
            // list turn it off.
            mEnableLoadMore = 25 <= it.size
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(mEnableLoadMore)
            // The keyword at arrival time picks the target list, so browse rows and search rows
            // are kept in separate lists.
            if (TextUtils.isEmpty(mKeyword)) {
                if (mPage == 0) {
                    mPageData.clear()
                    // Scrolls to the top so a new first page is seen from its first row.
                    findViewById<RecyclerView>(R.id.rvResourceList).scrollToPosition(0)
                }
                mPageData.addAll(it)
                mLandAdapter.setData(mPageData)
                mPortAdapter.setData(
                    mPageData,
                    findViewById<TextView>(R.id.tvCount)?.text.toString()
                )
            } else {
                if (mPage == 0) {
                    mSearchData.clear()
                    findViewById<RecyclerView>(R.id.rvResourceList).scrollToPosition(0)
                }
                mSearchData.addAll(it)
                mLandAdapter.setData(mSearchData)
                mPortAdapter.setData(
                    mSearchData,
                    findViewById<TextView>(R.id.tvCount)?.text.toString()
                )
            }
        }
    }

    /**
     * Styles the first view as the chosen sort, with white text and the selected background, and
     * the other four as unchosen. Callers pass the chosen view first, then the remaining four in
     * any order.
     */
    private fun selectOptions(
        tvSelectOption: TextView,
        tvUnSelectOption1: TextView,
        tvUnSelectOption2: TextView,
        tvUnSelectOption3: TextView,
        tvUnSelectOption4: TextView
    ) {
        tvSelectOption.setTextColor(Color.WHITE)
        tvUnSelectOption1.setTextColor(Color.BLACK)
        tvUnSelectOption2.setTextColor(Color.BLACK)
        tvUnSelectOption3.setTextColor(Color.BLACK)
        tvUnSelectOption4.setTextColor(Color.BLACK)
        tvSelectOption.setBackgroundResource(R.drawable.shape_submit_suggest_selected)
        tvUnSelectOption1.setBackgroundResource(R.drawable.shape_submit_suggest_normal)
        tvUnSelectOption2.setBackgroundResource(R.drawable.shape_submit_suggest_normal)
        tvUnSelectOption3.setBackgroundResource(R.drawable.shape_submit_suggest_normal)
        tvUnSelectOption4.setBackgroundResource(R.drawable.shape_submit_suggest_normal)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Runs instead of recreation, so the fields keep their values while the views are rebuilt.
        // setContentView creates views without listeners, adapters or state, so the steps below
        // bind listeners again, restore load-more from mEnableLoadMore and show the loaded rows
        // without a request.
        super.onConfigurationChanged(newConfig)
        setContentView(R.layout.ywhjzb_activity_host_list)
        // Sizes the status bar spacer to the system status_bar_height dimension, looked up by name
        // in the android package.
        findViewById<View>(R.id.status_view)?.run {
            val activityResources: Resources? = this@HostListActivity.resources
            if (activityResources != null) {
                val resourceId =
                    activityResources.getIdentifier("status_bar_height", "dimen", "android")
                val statusBarHeight = this@HostListActivity.resources.getDimensionPixelSize(resourceId)
                layoutParams?.height = statusBarHeight
            }
        }
        setListener()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(mEnableLoadMore)
        // Entering landscape resets every column to selected, so columns cleared in an earlier
        // landscape session come back.
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            mHasCpuUsage = true
            mHasRamUsage = true
            mHasRomUsage = true
            mHasOutNet = true
            mHasInNet = true
            findViewById<TextView>(R.id.tvKind1).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.tvKind2).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.tvKind3).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.tvKind4).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.tvKind5).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.tvKind1)
                .setBackgroundResource(R.drawable.shape_submit_suggest_selected)
            findViewById<TextView>(R.id.tvKind2)
                .setBackgroundResource(R.drawable.shape_submit_suggest_selected)
            findViewById<TextView>(R.id.tvKind3)
                .setBackgroundResource(R.drawable.shape_submit_suggest_selected)
            findViewById<TextView>(R.id.tvKind4)
                .setBackgroundResource(R.drawable.shape_submit_suggest_selected)
            findViewById<TextView>(R.id.tvKind5)
                .setBackgroundResource(R.drawable.shape_submit_suggest_selected)
            findViewById<RecyclerView>(R.id.rvResourceList).adapter = mLandAdapter
            mLandAdapter.setSelectState(
                mHasCpuUsage, mHasRamUsage,
                mHasRomUsage, mHasOutNet,
                mHasInNet
            )
            sendEventLog(6)
        } else {
            // Portrait redraws the sort selection from mOrderField and also rewrites the tvCount
            // label, since the new view holds only the text from the layout.
            when (mOrderField) {
                2 -> {
                    val tvKind1 = findViewById<TextView>(R.id.tvKind1)
                    val tvKind2 = findViewById<TextView>(R.id.tvKind2)
                    val tvKind3 = findViewById<TextView>(R.id.tvKind3)
                    val tvKind4 = findViewById<TextView>(R.id.tvKind4)
                    val tvKind5 = findViewById<TextView>(R.id.tvKind5)
                    selectOptions(tvKind1, tvKind2, tvKind3, tvKind4, tvKind5)
                    findViewById<TextView>(R.id.tvCount).text = "使用率"
                }
                3 -> {
                    val tvKind2 = findViewById<TextView>(R.id.tvKind2)
                    val tvKind1 = findViewById<TextView>(R.id.tvKind1)
                    val tvKind3 = findViewById<TextView>(R.id.tvKind3)
                    val tvKind4 = findViewById<TextView>(R.id.tvKind4)
                    val tvKind5 = findViewById<TextView>(R.id.tvKind5)
                    selectOptions(tvKind2, tvKind1, tvKind3, tvKind4, tvKind5)
                    findViewById<TextView>(R.id.tvCount).text = "使用率"
                }
                4 -> {
                    val tvKind3 = findViewById<TextView>(R.id.tvKind3)
                    val tvKind1 = findViewById<TextView>(R.id.tvKind1)
                    val tvKind2 = findViewById<TextView>(R.id.tvKind2)
                    val tvKind4 = findViewById<TextView>(R.id.tvKind4)
                    val tvKind5 = findViewById<TextView>(R.id.tvKind5)
                    selectOptions(tvKind3, tvKind1, tvKind2, tvKind4, tvKind5)
                    findViewById<TextView>(R.id.tvCount).text = "使用率"
                }
                13 -> {
                    val tvKind4 = findViewById<TextView>(R.id.tvKind4)
                    val tvKind1 = findViewById<TextView>(R.id.tvKind1)
                    val tvKind2 = findViewById<TextView>(R.id.tvKind2)
                    val tvKind3 = findViewById<TextView>(R.id.tvKind3)
                    val tvKind5 = findViewById<TextView>(R.id.tvKind5)
                    selectOptions(tvKind4, tvKind1, tvKind2, tvKind3, tvKind5)
                    findViewById<TextView>(R.id.tvCount).text = "出方向带宽"
                }
                14 -> {
                    val tvKind5 = findViewById<TextView>(R.id.tvKind5)
                    val tvKind1 = findViewById<TextView>(R.id.tvKind1)
                    val tvKind2 = findViewById<TextView>(R.id.tvKind2)
                    val tvKind3 = findViewById<TextView>(R.id.tvKind3)
                    val tvKind4 = findViewById<TextView>(R.id.tvKind4)
                    selectOptions(tvKind5, tvKind1, tvKind2, tvKind3, tvKind4)
                    findViewById<TextView>(R.id.tvCount).text = "入方向带宽"
                }
            }
            findViewById<RecyclerView>(R.id.rvResourceList).adapter = mPortAdapter
        }
        // Shows the list for the current mode with the label just set. mPage is left untouched, so
        // load-more continues from where it stopped.
        if (TextUtils.isEmpty(mKeyword)){
            mLandAdapter.setData(mPageData)
            mPortAdapter.setData(mPageData, findViewById<TextView>(R.id.tvCount)?.text.toString())
        } else {
            mLandAdapter.setData(mSearchData)
            mPortAdapter.setData(mSearchData, findViewById<TextView>(R.id.tvCount)?.text.toString())
        }
    }
}
