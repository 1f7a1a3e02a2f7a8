/*
 * Fills a home-list row of type 911 with an image banner, a rotating notice strip, a ticking
 * day/hour/minute/second display and two counts, and wires two fixed tiles to resource list
 * screens. bindData sets the views and schedules two runnables on one shared Handler. The notice
 * runnable advances a ViewPager2 every 3000 ms, and the clock runnable redraws the time fields
 * every 1000 ms. The attach listener in init reposts both runnables when the row returns to the
 * window and clears the handler's queue when it leaves. The Handler and runnables are created only
 * when first needed, so every caller checks isInitialized before touching them.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.common.ext.click
import com.common.utils.DateUtil
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData
import com.huawei.ywhjzb.mvvm.model.BannerBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.huawei.ywhjzb.tabAndPager.model.NoticeBean
import com.huawei.ywhjzb.widgets.MZBannerView
import com.huawei.ywhjzb.widgets.ViewPager2SlowScrollHelper

class AllHolder911HomeBanner (itemView: View): AllBaseHolder(itemView){

    /**
     * Shared by both runnables. It is built with the no-argument constructor, so it posts to the
     * looper of the thread that first calls bindData.
     */
    private lateinit var mHandler: Handler
    private lateinit var mTimeRunnable: Runnable
    private lateinit var mNoticeRunnable: Runnable
    /**
     * Delay in milliseconds between notice page changes. It is also the minimum gap the notice
     * runnable requires before it will advance again.
     */
    private val mNoticeChangeTime = 3000L
    /**
     * Wall-clock time of the last notice advance. It starts at 0, so the first run always passes
     * the gap check.
     */
    private var lastRunTime = 0L

    init {
        // The notice and clock runnables stop while the row is off the window (recycled, or its
        // screen closed) and start again when it comes back.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (this@AllHolder911HomeBanner::mNoticeRunnable.isInitialized) {
                    mHandler.removeCallbacks(mNoticeRunnable)
                    // Removing before reposting keeps a reattach from leaving two copies of the
                    // same runnable queued.
                    mHandler.postDelayed(mNoticeRunnable, mNoticeChangeTime)
                }
                if (this@AllHolder911HomeBanner::mTimeRunnable.isInitialized) {
                    mHandler.removeCallbacks(mTimeRunnable)
                    mHandler.postDelayed(mTimeRunnable, 1000)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Passing null clears every pending post on this handler, which covers both
                // runnables at once.
                if (this@AllHolder911HomeBanner::mHandler.isInitialized) mHandler.removeCallbacksAndMessages(null)
            }
        })
    }

    override fun bindData(data: AllBeansData?) {

        // Both tile clicks are bound on every bind, whatever the data type.
        itemView.findViewById<View>(R.id.viewJdgk1).click {
            ARouter.getInstance().build("/ywhjzb/yunying/resourceList/ResourceListActivity")
                .withString("level", "application")
                .withString("deptName", UserPresenter.getDeptName())
                .navigation()
        }
        itemView.findViewById<View>(R.id.viewJdgk2).click {
            ARouter.getInstance().build("/ywhjzb/yunying/resourceList/HostListActivity")
                .withString("deptName", UserPresenter.getDeptName())
                .navigation()
        }

        // Data of any other type, or null data, leaves the banner, notices and clock untouched.
        if(data != null && data.type == 911){

            val bannerView = itemView.findViewById<MZBannerView<BannerBean>>(R.id.banner)
            bannerView.setIndicatorRes(R.drawable.ywhjzb_shape_indicator_normal, R.drawable.ywhjzb_shape_indicator_selected)
            bannerView.setBannerPageClickListener { view, position ->
                if(!data.bannerData?.get(position)?.linkUrl.isNullOrEmpty()) {
                    ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
                        .withString("kind", "RemoteUrl")
                        .withString("content", data.bannerData?.get(position)?.linkUrl)
                        .navigation()
                }
            }
            bannerView.setPages(data.bannerData) {
                BannerAdater()
            }
            // Looping is enabled only with two or more pages, so a single banner stays still.
            bannerView.setCanLoop((data.bannerData?.size ?: 0) > 1)
            bannerView.start()

            val notices = data.noticeData
            if(!notices.isNullOrEmpty()){
                itemView.findViewById<ViewPager2>(R.id.vpNotice).adapter = HomeNoticeAdapter(notices)
                if(!this::mHandler.isInitialized){
                    mHandler = Handler()
                }
                // Rotates the notices; the time check keeps overlapping loops from advancing too fast
                mNoticeRunnable = Runnable {
                    // If two chains are running, a run that arrives within 3000 ms of the last
                    // advance fails this check. It then neither advances nor reposts, so that
                    // extra chain dies out.
                    if(System.currentTimeMillis() - lastRunTime > mNoticeChangeTime){
                        lastRunTime = System.currentTimeMillis()
                        // On the last page it jumps back to 0 without scrolling. With 3 notices
                        // the pages go 0, 1, 2, 0.
                        if(itemView.findViewById<ViewPager2>(R.id.vpNotice).currentItem == notices.size -1){
                            ViewPager2SlowScrollHelper(itemView.findViewById<ViewPager2>(R.id.vpNotice), 1000L).setCurrentItem(0, false)
                        }else{
                            val helper = ViewPager2SlowScrollHelper(itemView.findViewById<ViewPager2>(R.id.vpNotice), 1000L)
                            val pager = itemView.findViewById<ViewPager2>(R.id.vpNotice)
                            // The index is set directly, and then the helper is asked to scroll to
                            // that same index.
                            pager.currentItem = pager.currentItem + 1
                            helper.setCurrentItem(pager.currentItem)
                        }
                        // The runnable reposts itself only after an advance, so a run that fails
                        // the gap check ends its chain.
                        mHandler.postDelayed(mNoticeRunnable, mNoticeChangeTime)
                    }
                }
                mHandler.postDelayed(mNoticeRunnable, mNoticeChangeTime)
            }else{
                // A placeholder notice is shown only when initLoad is false. On the initial load
                // the strip is left as it is.
                if(!data.initLoad) {
                    itemView.findViewById<ViewPager2>(R.id.vpNotice).adapter = HomeNoticeAdapter(
                        listOf(
                            NoticeBean(null, "暂无公告", null, null, null, null)
                        )
                    )
                }
            }


            // The previous clock is removed before a new one is built, so the row ticks with only
            // one clock.
            if(this::mTimeRunnable.isInitialized){
                mHandler.removeCallbacks(mTimeRunnable)
            }
            val sytj = data.sytjData
            if(sytj != null) {
                // The fields are drawn at once so they are not blank for the first second.
                setTime(itemView, sytj.startTime)
                itemView.findViewById<TextView>(R.id.tvCount1).text = "${sytj.cloudApplicationCount}"
                itemView.findViewById<TextView>(R.id.tvCount2).text = "${sytj.allHostCount}"

                if(!this::mHandler.isInitialized){
                    mHandler = Handler()
                }
                // The runnable captures this bind's sytj, so it keeps showing that startTime until
                // the next bind replaces it.
                mTimeRunnable = Runnable {
                    setTime(itemView, sytj.startTime)
                    mHandler.postDelayed(mTimeRunnable, 1000)
                }
                mHandler.postDelayed(mTimeRunnable, 1000)
            }else{
                // Without stats, the fields are cleared only on the initial load. Otherwise the
                // values from earlier binds stay on screen.
                if(data.initLoad) {
                    setTime(itemView, null)
                    itemView.findViewById<TextView>(R.id.tvCount1).text = ""
                    itemView.findViewById<TextView>(R.id.tvCount2).text = ""
                }
            }

        }

    }

    /**
     * Splits time with DateUtil into days, hours, minutes and seconds, while null blanks all four
     * fields. Hours, minutes and seconds are padded to two digits, so 7 shows as "07" and 12 as
     * "12". Days are not padded.
     */
    private fun setTime(view: View, time: Long?){
        if(time == null){
            view.findViewById<TextView>(R.id.tvDay).text = ""
            view.findViewById<TextView>(R.id.tvHour).text = ""
            view.findViewById<TextView>(R.id.tvMin).text = ""
            view.findViewById<TextView>(R.id.tvSec).text = ""
        }else{
            val days = DateUtil.getDays(time)
            val hours = DateUtil.getHours(time)
            val mins = DateUtil.getMins(time)
            val secs = DateUtil.getSecs(time)
            view.findViewById<TextView>(R.id.tvDay).text = "${days}"
            view.findViewById<TextView>(R.id.tvHour).text = if (hours < 10) "0$hours" else "$hours"
            view.findViewById<TextView>(R.id.tvMin).text = if (mins < 10) "0$mins" else "$mins"
            view.findViewById<TextView>(R.id.tvSec).text = if (secs < 10) "0$secs" else "$secs"
        }
    }

}
