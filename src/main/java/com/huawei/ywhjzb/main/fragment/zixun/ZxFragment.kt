/*
 * A news screen that shows one page per label from the view model in a ViewPager2, with a styled
 * tab strip and a header holding message and search shortcuts. Each refresh calls `listInfoLabel`
 * and `getInfoHotword`. The label observer then rebuilds the adapter, page callback and
 * TabLayoutMediator, and the hotword observer fills the search hint. Tab selection maps the chosen
 * label to `pageIndex`. `startTime` is reset in `onResume` and on tab switches, and both values
 * are passed to `sendAccessLog` on a switch and in `onPause`.
 */
package com.huawei.ywhjzb.main.fragment.zixun

import com.alibaba.android.arouter.facade.annotation.Route
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMFragment
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.invisible
import com.common.ext.sp
import com.common.ext.visible
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.MainViewModel
import com.huawei.ywhjzb.mvvm.model.ZiXunTab
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout

@Route(path = "/ywhjzb/main/fragment/ZxFragment")
class ZxFragment : BaseVMFragment<MainViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_main_zx
    /**
     * Kept so the next label emission can unregister it; otherwise every rebuild would stack
     * another callback on the pager.
     */
    private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Set by the page callback and reused after each adapter rebuild, so a refresh stays on the
     * same tab instead of jumping to the first.
     */
    var currentPage = 0
    /**
     * Starts at the same value the "本地动态" branch assigns, so time on the first tab is logged under
     * that index without any switch.
     */
    private var pageIndex = 90
    /**
     * Zero until `onResume` sets it.
     */
    private var startTime:Long = 0

    override fun initView() {

        requireView().findViewById<View>(R.id.ivMessage).click {
            ARouter.getInstance().build("/ywhjzb/message/MessageListActivity")
                .withString("title", "消息中心")
                .navigation()
        }
        requireView().findViewById<View>(R.id.bgSearch).click {
            ARouter.getInstance().build("/ywhjzb/info/search/InfoSearchActivity")
                .navigation()
        }

        requireView().findViewById<TabLayout>(R.id.tab).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // 在 TabItem 被选中时执行的代码
                tab?.customView?.let {
                    it.findViewById<View>(R.id.viewIndicator).visible()
                    it.findViewById<TextView>(R.id.tvName)
                        .setTextColor(Color.parseColor("#FF0A59F7"))
                    it.findViewById<TextView>(R.id.tvName)
                        .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                    it.findViewById<TextView>(R.id.tvName).typeface =
                        Typeface.defaultFromStyle(Typeface.BOLD)
                }
                // If `currentPage` is 0 and the selected label is "本地动态", the method returns
                // early, leaving `pageIndex` and `startTime` untouched and sending no log.
                if (currentPage == 0 && tab?.customView?.findViewById<TextView?>(R.id.tvName)?.text == "本地动态"){
                    return
                }else{
                    // Logs the outgoing tab's index and start time before switching. For example,
                    // going from "行业政策" to "华为专栏" sends 91 with the old start time, then stores
                    // 92. A label matching no branch keeps the previous `pageIndex`.
                    sendAccessLog(pageIndex, startTime)
                    startTime = System.currentTimeMillis()
                    when (tab?.customView?.findViewById<TextView?>(R.id.tvName)?.text ){
                        "本地动态"->{
                            pageIndex = 90
                        }

                        "行业政策"->{
                            pageIndex = 91
                        }
                        "华为专栏"->{
                            pageIndex = 92
                        }
                        "解决方案"->{
                            pageIndex = 93
                        }
                        "新闻时政"->{
                            pageIndex = 94
                        }
                    }
                }

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            // Restores the unselected look. Text size is 16 in both states, so only the colour,
            // weight and indicator differ.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // 在 TabItem 未被选中时执行的代码
                tab?.customView?.let {
                    it.findViewById<View>(R.id.viewIndicator).invisible()
                    it.findViewById<TextView>(R.id.tvName)
                        .setTextColor(Color.parseColor("#000000"))
                    it.findViewById<TextView>(R.id.tvName)
                        .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                    it.findViewById<TextView>(R.id.tvName).typeface =
                        Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
        })
        // Each emission builds a new adapter, replaces the page callback and the mediator (the old
        // ones are removed first), then returns to the remembered page.
        mViewModel.infoTabListLiveData.observe(viewLifecycleOwner) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .finishRefresh()
            // Swiping is disabled, so pages change only through tab taps.
            requireView().findViewById<ViewPager2>(R.id.viewpager).isUserInputEnabled = false
            requireView().findViewById<ViewPager2>(R.id.viewpager).adapter = object : FragmentStateAdapter(
                this@ZxFragment
            ) {
                override fun getItemCount(): Int {
                    // A null list yields zero pages. `createFragment` is only called for positions
                    // below this count, which is why the `!!` there holds.
                    return it?.size ?: 0
                }

                override fun createFragment(position: Int): Fragment {
                    // Each page is a ZxTabFragment built through ARouter and given its label under
                    // the "label" key.
                    return (ARouter.getInstance().build("/ywhjzb/main/fragment/ZxTabFragment")
                        .withString("label", it!![position].LABEL)
                        .navigation() as Fragment)
                }

            }
            // The old callback must be removed before the replacement is registered.
            onPageChangeCallback?.let { old ->
                requireView().findViewById<ViewPager2>(R.id.viewpager)
                    .unregisterOnPageChangeCallback(old)
            }
            onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPage = position
                }

            }
            onPageChangeCallback?.let {
                requireView().findViewById<ViewPager2>(R.id.viewpager)
                    .registerOnPageChangeCallback(it)
            }

            // The previous mediator is detached so it no longer drives the tab strip before a new
            // one links the same TabLayout and pager.
            tabLayoutMediator?.detach()
            tabLayoutMediator = TabLayoutMediator(
                requireView().findViewById(R.id.tab),
                requireView().findViewById(R.id.viewpager)
            ) { tab, position ->
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.ywhjzb_layout_tab, tab.view as ViewGroup, false)
                // Position 0 gets the selected styling here, because the selection listener only
                // fires on later changes.
                view.findViewById<TextView>(R.id.tvName).text = it!![position].LABEL
                if (position == 0) {
                    view.findViewById<View>(R.id.viewIndicator).visible()
                    view.findViewById<TextView>(R.id.tvName)
                        .setTextColor(Color.parseColor("#FF0A59F7"))
                    view.findViewById<TextView>(R.id.tvName)
                        .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                    view.findViewById<TextView>(R.id.tvName).typeface =
                        Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    view.findViewById<View>(R.id.viewIndicator).invisible()
                    view.findViewById<TextView>(R.id.tvName)
                        .setTextColor(Color.parseColor("#000000"))
                    view.findViewById<TextView>(R.id.tvName)
                        .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                    view.findViewById<TextView>(R.id.tvName).typeface =
                        Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                tab.setCustomView(view)
            }.apply { attach() }
            // Moves the pager back to the page saved by the callback.
            requireView().findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(currentPage)
        }
        // Only the first hotword is shown. A null or empty list leaves the previous hint in place.
        mViewModel.infoHotwordiveData.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvSearchHint).text = it[0]
            }
        }
        // The red dot follows "HaveNewMessage" events while the view is alive.
        LiveEventBus.get<Boolean>("HaveNewMessage").observe(viewLifecycleOwner) {
            if (it) {
                requireView().findViewById<View>(R.id.viewRedPoint).visible()
            } else {
                requireView().findViewById<View>(R.id.viewRedPoint).gone()
            }
        }
        // Also applies the stored flag from the "integration" preferences, so the dot is correct
        // before any event arrives.
        if (sp("integration").getBoolean("HaveNewMessage", false)) {
            requireView().findViewById<View>(R.id.viewRedPoint).visible()
        } else {
            requireView().findViewById<View>(R.id.viewRedPoint).gone()
        }
        // A region change starts a refresh, which reloads labels and hotwords through `onRefresh`.
        LiveEventBus.get<Boolean>("ChangeRegion").observe(viewLifecycleOwner) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        }
        // Starts the first load when the view is set up.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    /**
     * Looked up on each call, so this must only be called while the view exists.
     */
    override fun getRefreshLayout(): SmartRefreshLayout {
        return requireView().findViewById(R.id.refreshLayout)
    }

    /**
     * Both requests are issued together. The label result is what calls `finishRefresh` in the
     * label observer.
     */
    override fun onRefresh() {
        super.onRefresh()
        mViewModel.listInfoLabel()
        mViewModel.getInfoHotword()
    }

    override fun onResume() {
        super.onResume()
        // Restarts timing for the current tab each time the fragment becomes visible.
        startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // Sends the visible tab's time when the fragment leaves the foreground. `onResume` then
        // starts a new interval.
        sendAccessLog(pageIndex, startTime)
    }
}
