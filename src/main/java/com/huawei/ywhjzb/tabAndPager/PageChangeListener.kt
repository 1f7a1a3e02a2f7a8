package com.huawei.ywhjzb.tabAndPager

import androidx.viewpager2.widget.ViewPager2

/**
 * Keeps TabAndPagerActivity.currentPage on the page shown, so a reload of the tabs returns to it.
 */
class PageChangeListener(private val activity: TabAndPagerActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.currentPage = position
    }
}
