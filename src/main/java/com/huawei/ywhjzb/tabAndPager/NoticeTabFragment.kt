/*
 * Shows the rows of one tab. It binds one of four adapters by requestType, links each adapter's
 * row tap to a detail screen, and loads rows with loadNoticeTabData(RequestBean(tabId,
 * requestType)). The single noticeListLiveData observer repeats the same requestType mapping, so
 * the rows reach the adapter that is bound. Rows are loaded when the view is set up and again on
 * each "SubmitWorkOrder" post.
 */
package com.huawei.ywhjzb.tabAndPager

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMFragment
import com.common.constants.RouterUri
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.adapter.AccountRequestAdapter
import com.huawei.ywhjzb.main.fragment.home.adapter.GongdanJianyiJinduAdapter
import com.huawei.ywhjzb.main.fragment.home.adapter.SuggestAdapter
import com.huawei.ywhjzb.mvvm.model.RequestBean
import com.huawei.ywhjzb.tabAndPager.adapter.NoticeAdapter
import com.huawei.ywhjzb.tabAndPager.model.NoticeItemData
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The rows of one tab of TabAndPagerActivity: tabId is the tab's id and requestType the list's
 * type (0 公告中心, 1 我的工单, 2 我的建议, 3 工单进度, 4 建议进度, 7 我的申请, 8 客户账号申请结果).
 */
@Route(path = "/ywhjzb/notice/NoticeTabFragment")
class NoticeTabFragment : BaseVMFragment<NoticeTabViewModel>() {
    @Autowired
    @JvmField
    var tabId: String? = null

    /**
     * This defaults to 0, so a route without the extra shows the notice list.
     */
    @Autowired
    @JvmField
    var requestType: Int = 0

    private val noticeAdapter by lazy { NoticeAdapter() }
    private val suggestAdapter by lazy { SuggestAdapter() }
    private val jinduAdapter by lazy { GongdanJianyiJinduAdapter() }
    private val accountRequestAdapter by lazy { AccountRequestAdapter() }

    override fun getLayoutId(): Int = R.layout.ywhjzb_fragment_notice_tab

    override fun initView() {
        // Injection must come first, because requestType chooses the adapter on the next line.
        ARouter.getInstance().inject(this)
        // Types 0 to 4 map as listed. Types 7 and 8, and any other number, use the account request
        // adapter.
        requireView().findViewById<RecyclerView>(R.id.rvData).adapter = when (requestType) {
            0 -> noticeAdapter
            1, 2 -> suggestAdapter
            3, 4 -> jinduAdapter
            else -> accountRequestAdapter
        }
        // A row without an id does nothing. A notice opens WebViewActivity with the kind "notice".
        noticeAdapter.listener = { data, _ ->
            data?.id?.let {
                ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
                    .withString("title", "公告详情")
                    .withString("kind", "notice")
                    .withString("id", it)
                    .navigation()
            }
        }
        // A work order or suggestion opens its detail; a message of 客户账号申请结果 (8) opens the
        // account message, a request of 我的申请 (7) its detail.
        val openSuggest: (NoticeItemData?, Int) -> Unit = { data, _ ->
            data?.id?.let { ARouter.getInstance().build(RouterUri.SUGGEST_DETAIL_ACTIVITY).withString("id", it).navigation() }
        }
        // The adapters for types 1–2 and 3–4 share one handler, which opens the detail by id.
        suggestAdapter.listener = openSuggest
        jinduAdapter.listener = openSuggest
        accountRequestAdapter.listener = { data, _ ->
            data?.id?.let {
                // Example: requestType 8 opens ACCOUNT_MESSAGE_ACTIVITY, while 7 or any other type
                // opens RequestAccountDetailActivity.
                ARouter.getInstance().build(if (8 == requestType) RouterUri.ACCOUNT_MESSAGE_ACTIVITY else "/ywhjzb/account/RequestAccountDetailActivity")
                    .withString("id", it).navigation()
            }
        }
        mViewModel.noticeListLiveData.observe(viewLifecycleOwner) {
            // Null rows are dropped. A null list stays null and is passed to setData as is.
            val list = it?.filterNotNull()
            when (requestType) {
                0 -> noticeAdapter.setData(list)
                1, 2 -> suggestAdapter.setData(list)
                3, 4 -> jinduAdapter.setData(list)
                else -> accountRequestAdapter.setData(list)
            }
        }
        // A work order submitted from 我的工单 shows in its list.
        LiveEventBus.get<Any>("SubmitWorkOrder").observe(viewLifecycleOwner) { onRefresh() }
        // The first load runs here as soon as the view is set up.
        onRefresh()
    }

    /**
     * tabId may be null and is sent as it is.
     */
    override fun onRefresh() {
        mViewModel.loadNoticeTabData(RequestBean(tabId, requestType))
    }
}
