package com.huawei.ywhjzb.tabAndPager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.common.base.http.NormalModel
import com.huawei.ywhjzb.accountApproval.AlreadyApprovalFragment
import com.huawei.ywhjzb.accountApproval.NotApprovalFragment

/**
 * One page per tab of TabAndPagerActivity. The pages of "待我审批" (requestType 5) are the pending
 * and the approved approval lists; every other list shows its tab's rows in a NoticeTabFragment.
 * The fragments are created here rather than by ARouter, whose compiler accepts no androidx
 * Fragment as a route.
 */
class NoticeTabPagerAdapter(
    private val tabs: List<NormalModel>,
    private val activity: TabAndPagerActivity
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        val requestType = activity.requestType
        if (5 == requestType) {
            return if (0 == position) NotApprovalFragment() else AlreadyApprovalFragment()
        }
        return NoticeTabFragment().apply {
            arguments = Bundle().apply {
                putString("tabId", tabs[position].id)
                putInt("requestType", requestType)
            }
        }
    }
}
