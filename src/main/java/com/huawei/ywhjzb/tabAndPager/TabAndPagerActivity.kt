/*
 * Shows a refreshable, tabbed list whose tabs and ViewPager2 pages are rebuilt from the tab list
 * the view model loads. The routed title decides three things: which query onRefresh sends, which
 * page indexes tab switches are logged under, and which back and add behaviour applies. initView
 * sets up the buttons and the tab listener, picks the first page index and starts a refresh.
 * getViewModelData rebuilds the adapter, page callback and mediator on every emission, then moves
 * to currentPage. startTime and pageIndex together form an open timing window that is closed by
 * sendAccessLog on each logged tab switch and in onPause, and reopened in onResume and after each
 * switch.
 */
package com.huawei.ywhjzb.tabAndPager

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMActivity
import com.common.base.http.NormalModel
import com.common.ext.click
import com.common.ext.invisible
import com.common.ext.visible
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout

@Route(path = "/ywhjzb/tabAndPager/TabAndPagerActivity")
class TabAndPagerActivity : BaseVMActivity<TabAndPagerViewModel>() {
    /**
     * Compared as an exact string throughout the file. A null or unlisted title shows the fallback
     * heading, sends no query in onRefresh and logs no tab switches.
     */
    @JvmField
    @Autowired
    var title: String?= null

    /**
     * The page the pager jumps to after each rebuild. The first-tab skip in onTabSelected only
     * applies while this is 0.
     */
    @JvmField
    @Autowired
    var currentPage: Int = 0

    //请求的类型
    var requestType = 0

    /**
     * Kept so the previous callback can be unregistered before a new one is registered on each
     * data emission; otherwise callbacks would pile up on the pager.
     */
    private var onPageChangeCallback: OnPageChangeCallback?=null;

    override val layoutId = R.layout.ywhjzb_activity_refresh_and_tab_viewpager

    /**
     * Start of the current timing window. It is passed to sendAccessLog together with pageIndex.
     */
    private var startTime: Long = 0L

    /**
     * Overwritten in initView with the first-tab index for known titles; stays 56 for any other
     * title.
     */
    private var pageIndex = 56

    // True only while the mediator (re)builds the tabs; the selection it fires then is no user's
    // choice.
    private var attachingTabs = false

    /**
     * Reads a flag that is true only between the two assignments around
     * tabLayoutMediator.attach().
     */
    private fun skipInitialSelection(): Boolean = attachingTabs

    /**
     * Detached before each rebuild so the old mediator stops syncing the tab layout and the pager.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun initView() {
        // For "待我审批" the back button only posts true on the "back" bus channel and does not finish
        // here; for every other title it closes the activity.
        findViewById<ImageView>(R.id.ivBack).click {
            if ("待我审批" == title) {
                LiveEventBus.get<Any>("back").post(true)
            }else{
                finish()
            }
        }
        // Passes the currently loaded tab list as "types". Before the first emission the LiveData
        // value is still null.
        findViewById<ImageView>(R.id.ivAdd).click {
            ARouter.getInstance().build("/ywhjzb/about/SubmitWorkOrderActivity").withParcelableArrayList("types", mViewModel.noticeTabLiveData.value).navigation()
        }
        findViewById<TextView>(R.id.tvTitle).text = title ?: "带分类的列表"
        // Starts the first load when the screen opens; later loads come from pull-to-refresh and
        // the AccountRequestSuccess event.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        // Styles tabs on selection and, for seven titles, logs the time spent on the tab being
        // left. Other titles, such as "公告中心", only get the styling.
        findViewById<TabLayout>(R.id.tab).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Selected style: visible indicator, blue, 15dip, bold. It matches the style the
                // mediator gives position 0, so a rebuilt first tab looks the same as one the user
                // selected.
                tab?.customView?.let {
                    it.findViewById<View>(R.id.viewIndicator).visible()
                    it.findViewById<TextView>(R.id.tvName).setTextColor(Color.parseColor("#315ded"))
                    it.findViewById<TextView>(R.id.tvName).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                    it.findViewById<TextView>(R.id.tvName).typeface = Typeface.DEFAULT_BOLD
                }
                // Each titled branch closes the window under the old pageIndex, restarts startTime
                // and maps the new tab's label to its index. Example: on "我的工单" at 全部 (56),
                // tapping 资源申请 sends log(56, start) and sets pageIndex to 57. A label not in the
                // chain keeps the previous index, so the next window is logged under the old tab.
                if ("我的工单" == title) {
                    // When the tabs are (re)built on the first tab, the selection the mediator fires
                    // is skipped, so no access log is sent and startTime and pageIndex keep the
                    // values set in initView and onResume. Later selections of that tab by the user
                    // are logged as usual.
                    if(currentPage==0 && skipInitialSelection()){
                        // The skip needs both the flag and the first tab's label. If currentPage
                        // is not 0, the rebuild selection is logged, closing the window opened in
                        // onResume.
                        if(tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "全部"){
                            return;
                        }
                    }
                    sendAccessLog(pageIndex, startTime)
                    startTime = System.currentTimeMillis()
                    pageIndex = if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "全部") {
                        56
                    } else if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "资源申请") {
                        57
                    } else if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "资源变更") {
                        58
                    } else if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "业务需求") {
                        59
                    } else if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "系统报障") {
                        60
                    } else if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "其他问题") {
                        96
                    } else {
                        pageIndex
                    }
                } else if ("我的建议" == title) {
                    if(currentPage==0 && skipInitialSelection()){
                        if(tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "全部"){
                            return;
                        }
                    }
                    sendAccessLog(pageIndex, startTime)
                    startTime = System.currentTimeMillis()
                    pageIndex = if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "全部") {
                        100
                    } else if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "功能建议") {
                        102
                    } else if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "用户体验") {
                        103
                    } else if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "产品缺陷") {
                        104
                    } else if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "其它建议") {
                        105
                    } else {
                        pageIndex
                    }
                } else if ("我的申请" == title) {
                    if(currentPage==0 && skipInitialSelection()){
                        if(tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "申请中"){
                            return;
                        }
                    }
                    sendAccessLog(pageIndex, startTime)
                    startTime = System.currentTimeMillis()
                    pageIndex = if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "申请中") {
                        110
                    } else if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "功能建议") {
                        112
                    } else if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "用户体验") {
                        113
                    } else {
                        pageIndex
                    }
                } else if ("待我审批" == title) {
                    if(currentPage==0 && skipInitialSelection()){
                        if(tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "未审批"){
                            return;
                        }
                    }
                    sendAccessLog(pageIndex, startTime)
                    startTime = System.currentTimeMillis()
                    pageIndex = if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "未审批") {
                        114
                    } else if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "已审批") {
                        116
                    } else {
                        pageIndex
                    }
                } else if ("建议进度" == title) {
                    if(currentPage==0 && skipInitialSelection()){
                        if(tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "全部"){
                            return;
                        }
                    }
                    sendAccessLog(pageIndex, startTime)
                    startTime = System.currentTimeMillis()
                    pageIndex = if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "全部") {
                        127
                    } else if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "已完成") {
                        128
                    } else if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "改进中") {
                        129
                    } else {
                        pageIndex
                    }
                } else if ("工单进度" == title) {
                    if(currentPage==0 && skipInitialSelection()){
                        if(tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "全部"){
                            return;
                        }
                    }
                    sendAccessLog(pageIndex, startTime)
                    startTime = System.currentTimeMillis()
                    pageIndex = if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "全部") {
                        130
                    } else if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "已完成") {
                        131
                    } else if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "处理中") {
                        132
                    } else {
                        pageIndex
                    }
                } else if ("客户账号申请结果" == title) {
                    if(currentPage==0 && skipInitialSelection()){
                        if(tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "全部"){
                            return;
                        }
                    }
                    sendAccessLog(pageIndex, startTime)
                    startTime = System.currentTimeMillis()
                    pageIndex = if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "全部") {
                        133
                    } else if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "已通过") {
                        134
                    } else if (tab?.customView?.findViewById<TextView>(R.id.tvName)?.text == "被驳回") {
                        135
                    } else {
                        pageIndex
                    }
                }
            }

            // Undoes the selected style, so exactly one tab shows the indicator after each switch.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    it.findViewById<View>(R.id.viewIndicator).invisible()
                    it.findViewById<TextView>(R.id.tvName).setTextColor(Color.parseColor("#666666"))
                    it.findViewById<TextView>(R.id.tvName).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    it.findViewById<TextView>(R.id.tvName).typeface = Typeface.DEFAULT
                }
            }

            // Tapping the current tab again neither logs nor restyles.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        // Reloads the tabs only when the last onRefresh chose requestType 7, which happens only
        // for "我的申请".
        LiveEventBus.get<Any>("AccountRequestSuccess").observe(this) {
            if (7 == requestType) {
                onRefresh()
            }
        }
        // Sets each known title's index to that of its first tab, so the window from opening until
        // the first logged switch or pause is counted under the first tab.
        if ("我的工单" == title) {
            pageIndex = 56
        } else if ("我的建议" == title) {
            pageIndex = 100
        } else if ("我的申请" == title) {
            pageIndex = 110
        } else if ("待我审批" == title) {
            pageIndex = 114
        } else if ("建议进度" == title) {
            pageIndex = 127
        } else if ("工单进度" == title) {
            pageIndex = 130
        } else if ("客户账号申请结果" == title) {
            pageIndex = 133
        }
    }


    /**
     * Supplies the refresh layout that getViewModelData later finishes after each emission.
     */
    override fun getRefreshLayout(): SmartRefreshLayout? {
        return findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    }

    /**
     * Each title sends a query whose eighth argument is also stored in requestType. Example:
     * "我的申请" sends 7 and stores 7, which enables the AccountRequestSuccess reload. An unlisted
     * title sends nothing and leaves requestType unchanged.
     */
    override fun onRefresh() {
        super.onRefresh()
        when (title) {
            "公告中心" -> {
                mViewModel.loadNoticeTabData(QueryParamBean(null, null, null, null, null, null, 0, 0, 0, 0, 0))
                requestType = 0
            }
            "工单进度" -> {
                mViewModel.loadNoticeTabData(QueryParamBean(null, null, null, null, null, null, 0, 3, 0, 0, 0))
                requestType = 3
            }
            "待我审批" -> {
                mViewModel.loadNoticeTabData(QueryParamBean(null, null, null, null, null, null, 0, 5, 0, 0, 0))
                requestType = 5
            }
            "建议进度" -> {
                mViewModel.loadNoticeTabData(QueryParamBean(null, null, null, null, null, null, 0, 4, 0, 0, 0))
                requestType = 4
            }
            "我的工单" -> {
                mViewModel.loadNoticeTabData(QueryParamBean(null, null, null, null, null, null, 0, 1, 0, 0, 0))
                requestType = 1
                // The add button is made visible only for "我的工单"; for other titles it keeps
                // whatever visibility the layout gives it.
                findViewById<ImageView>(R.id.ivAdd).visible()
            }
            "我的建议" -> {
                mViewModel.loadNoticeTabData(QueryParamBean(null, null, null, null, null, null, 0, 2, 0, 0, 0))
                requestType = 2
            }
            "我的申请" -> {
                mViewModel.loadNoticeTabData(QueryParamBean(null, null, null, null, null, null, 0, 7, 0, 0, 0))
                requestType = 7
            }
            "客户账号申请结果" -> {
                mViewModel.loadNoticeTabData(QueryParamBean(null, null, null, null, null, null, 0, 8, 0, 0, 0))
                requestType = 8
            }
        }
    }

    /**
     * Rebuilds the tabs on every emission, including repeated refreshes of the same title.
     */
    override fun getViewModelData() {
        // Every emission builds a new adapter and replaces the page callback and the mediator, so
        // each refresh rebuilds all tabs.
        mViewModel.noticeTabLiveData.observe(this, Observer<List<NormalModel>> { it ->
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            // With swiping off, pages change only through tab taps or the currentItem assignment
            // below.
            findViewById<ViewPager2>(R.id.viewpager).isUserInputEnabled = false//禁止viewpager滑动
            // Old listeners must be released before the new adapter is set, or the stale mediator
            // and callback would keep reacting to the new pages.
            tabLayoutMediator?.detach()
            onPageChangeCallback?.let {
                findViewById<ViewPager2>(R.id.viewpager).unregisterOnPageChangeCallback(it)
            }
            findViewById<ViewPager2>(R.id.viewpager).adapter = NoticeTabPagerAdapter(it,this)
            onPageChangeCallback = PageChangeListener(this)
            onPageChangeCallback?.let {
                findViewById<ViewPager2>(R.id.viewpager).registerOnPageChangeCallback(it)
            }
            // Inflates a custom tab view per position, labels it with that item's name and
            // pre-styles position 0 as selected, since that tab is the one selected after attach.
            tabLayoutMediator = TabLayoutMediator(findViewById<TabLayout>(R.id.tab), findViewById<ViewPager2>(R.id.viewpager)) { tab, position ->
                val view = LayoutInflater.from(baseContext).inflate(R.layout.ywhjzb_layout_tab, tab.view as ViewGroup, false)
                view.findViewById<TextView>(R.id.tvName).text = it[position].name
                if (position == 0) {
                    view.findViewById<View>(R.id.viewIndicator).visible()
                    view.findViewById<TextView>(R.id.tvName).setTextColor(Color.parseColor("#315ded"))
                    view.findViewById<TextView>(R.id.tvName).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                    view.findViewById<TextView>(R.id.tvName).typeface = Typeface.DEFAULT_BOLD
                } else {
                    view.findViewById<View>(R.id.viewIndicator).invisible()
                    view.findViewById<TextView>(R.id.tvName).setTextColor(Color.parseColor("#666666"))
                    view.findViewById<TextView>(R.id.tvName).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    view.findViewById<TextView>(R.id.tvName).typeface = Typeface.DEFAULT
                }
                tab.customView = view
            }
            // The flag stays true only during attach(), so only selections fired while the tabs
            // are being populated count as not chosen by the user.
            attachingTabs = true
            tabLayoutMediator?.attach()
            attachingTabs = false
            // Set after attach so the new mediator moves the tab selection with the page;
            // selecting a tab other than 0 fires the tab listener, which restyles the tabs and
            // logs the switch.
            findViewById<ViewPager2>(R.id.viewpager).currentItem = currentPage
        })
    }

    /**
     * Gives a fixed index only for the three progress titles (6, 5, 4) and null for every other
     * title.
     */
    override fun setAccessLogPageIndex(): Int? {
        return when (title) {
            "客户账号申请结果" -> {
                6
            }
            "工单进度" -> {
                5
            }
            "建议进度" -> {
                4
            }
            else -> {
                null
            }
        }
    }

    /**
     * Opens a fresh timing window each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
    }

    /**
     * Closes the window under the current tab's index, so each foreground period is logged once
     * even without a tab switch.
     */
    override fun onPause() {
        super.onPause()
        sendAccessLog(pageIndex, startTime)
    }

}
