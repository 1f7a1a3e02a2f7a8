package com.huawei.ywhjzb.tabAndPager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.http.NormalModel
import com.common.constants.RouterUri

/**
 * One page per tab of TabAndPagerActivity. The pages of "待我审批" (requestType 5) are the pending
 * and the approved approval lists; every other list shows its tab's rows in a NoticeTabFragment.
 */
class NoticeTabPagerAdapter(
    private val tabs: List<NormalModel>,
    private val activity: TabAndPagerActivity
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        if (5 == activity.requestType) {
            val path = if (0 == position) RouterUri.NOT_APPROVAL_FRAGMENT else RouterUri.ALREADY_APPROVAL_FRAGMENT
            return ARouter.getInstance().build(path).navigation() as Fragment
        }
        return ARouter.getInstance().build(RouterUri.NOTICE_TAB_FRAGMENT)
            .withString("tabId", tabs[position].id)
            .withInt("requestType", activity.requestType)
            .navigation() as Fragment
    }
}
