/*
 * Serves three lists chosen by the routed title. The title picks which adapter the RecyclerView
 * shows, and onRefresh picks the matching ViewModel load. Each LiveData feeds only its own
 * adapter, so only results for the bound adapter become visible. The first load comes from
 * autoRefresh once the observers are attached. Any "RefreshHaveNewMessage" post reloads the
 * current list.
 */
package com.huawei.ywhjzb.message

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.about.VersionAdapter
import com.huawei.ywhjzb.tabAndPager.adapter.MessageKindAdapter
import com.huawei.ywhjzb.tabAndPager.adapter.Notice1Adapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * One list per title: "消息中心" the message kinds with their unread dots, "公告" the notices
 * (opened from the 公告 kind), "历史版本" the app versions (opened from About).
 */
@Route(path = "/ywhjzb/message/MessageListActivity")
class MessageListActivity : BaseVMActivity<MessageListViewModel>() {
    /**
     * The title decides both the adapter and the load. Any title other than the three known ones
     * shows the notice adapter filled by loadEmptyList.
     */
    @JvmField
    @Autowired
    var title: String? = null

    override val layoutId = R.layout.ywhjzb_activity_message_list

    /**
     * All three adapters are created, even though only one is bound, because the listener setup
     * and the observers touch them.
     */
    private val mKindAdapter by lazy { MessageKindAdapter() }
    private val mNoticeAdapter by lazy { Notice1Adapter() }
    private val mVersionAdapter by lazy { VersionAdapter() }

    override fun initView() {
        findViewById<View>(R.id.ivBack).click { finish() }
        findViewById<TextView>(R.id.tvTitle).text = title
        // "公告" and any unknown title share the notice adapter. onRefresh is what tells them apart:
        // listNotice versus loadEmptyList.
        findViewById<RecyclerView>(R.id.rvData).adapter = when (title) {
            "消息中心" -> mKindAdapter
            "历史版本" -> mVersionAdapter
            else -> mNoticeAdapter
        }
        // A kind opens its list: the notices here, the others in TabAndPagerActivity.
        mKindAdapter.listener = { data, _ ->
            when (data?.title) {
                "公告" -> ARouter.getInstance().build("/ywhjzb/message/MessageListActivity")
                    .withString("title", "公告").navigation()
                "其他消息" -> ARouter.getInstance().build("/ywhjzb/tabAndPager/TabAndPagerActivity")
                    .withString("title", "客户账号申请结果").navigation()
                else -> ARouter.getInstance().build("/ywhjzb/tabAndPager/TabAndPagerActivity")
                    .withString("title", data?.title).navigation()
            }
        }
        // Reading a notice or a message changes the red dots.
        LiveEventBus.get<Any>("RefreshHaveNewMessage").observe(this) { onRefresh() }
    }

    override fun getRefreshLayout(): SmartRefreshLayout? = findViewById(R.id.refreshLayout)

    /**
     * The refresh layout calls this. For example, the title "历史版本" leads to loadHistoryVersion,
     * then appVersionsLiveData, then mVersionAdapter.
     */
    override fun onRefresh() {
        when (title) {
            "消息中心" -> mViewModel.loadMessageKind()
            "历史版本" -> mViewModel.loadHistoryVersion()
            "公告" -> mViewModel.listNotice()
            else -> mViewModel.loadEmptyList()
        }
    }

    override fun getViewModelData() {
        mViewModel.messageKindListLiveData.observe(this) { mKindAdapter.setData(it) }
        mViewModel.noticeListLiveData.observe(this) { mNoticeAdapter.setData(it) }
        mViewModel.appVersionsLiveData.observe(this) { mVersionAdapter.setData(it) }
        // This runs after the three observers are set, so the first results have a receiver.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }
}
