/*
 * Binds the type-91 home header row. It shows a paged banner, a notice strip that steps forward on
 * a timer, four count fields and a day/hour/minute/second readout, and it wires fixed navigation
 * taps. bindData sets the taps on every call, then returns early unless the data is type 91.
 * Otherwise it fills the banner and builds self-rescheduling Runnables for the notices and the
 * clock, all posted on one shared Handler. The attach listener in init reposts whichever Runnables
 * are stored in the fields, so those fields must hold the latest tasks bindData built.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.common.ext.click
import com.common.utils.DateUtil
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeansData
import com.huawei.ywhjzb.mvvm.model.BannerBean
import com.huawei.ywhjzb.tabAndPager.model.NoticeBean
import com.huawei.ywhjzb.widgets.MZBannerView
import com.huawei.ywhjzb.widgets.ViewPager2SlowScrollHelper

class AllHolder91HomeBanner(itemView: View): AllBaseHolder(itemView) {
    /**
     * Latest notice-stepping task built by bindData, kept so the attach listener can post it
     * again.
     */
    private var mNoticeRunnable: Runnable? = null
    /**
     * Latest clock-refresh task built by bindData, kept for the same reposting and for removal on
     * the next bind.
     */
    private var mTimeRunnable: Runnable? = null
    /**
     * Created on first need in bindData and shared by both tasks; while it is still null, the
     * attach listener posts nothing.
     */
    private var mHandler: Handler? = null
    /**
     * Time of the last notice step; a run less than mNoticeChangeTime after it neither steps nor
     * reposts.
     */
    private var lastRunTime: Long = 0
    /**
     * Milliseconds between notice steps, also the minimum gap checked against lastRunTime.
     */
    private val mNoticeChangeTime: Long = 3000

    init {
        // The notice and clock runnables stop while the row is off the window (recycled, or its
        // screen closed) and start again when it comes back.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing before posting keeps a task that was still pending from being queued
                // twice.
                mNoticeRunnable?.let { mHandler?.removeCallbacks(it); mHandler?.postDelayed(it, mNoticeChangeTime) }
                mTimeRunnable?.let { mHandler?.removeCallbacks(it); mHandler?.postDelayed(it, 1000) }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Clears every pending callback on the Handler, both the notice and the clock
                // tasks.
                mHandler?.removeCallbacksAndMessages(null)
            }
        })
    }

    override fun bindData(data: AllBeansData?) {
        // The taps are set before the type check, so they work even when the row holds no type-91
        // data.
        itemView.findViewById<View>(R.id.viewJdgk1).click {
            ARouter.getInstance().build("/ywhjzb/yunying/resourceList/ResourceListActivity")
                .withString("level","department")
                .navigation()
        }

        itemView.findViewById<View>(R.id.viewJdgk2).click {
            ARouter.getInstance().build("/ywhjzb/yunying/resourceList/ResourceListActivity")
                .withString("level","application")
                .navigation()
        }

        itemView.findViewById<View>(R.id.viewJdgk4).click {
                ARouter.getInstance().build("/ywhjzb/yunying/resourceList/HostListActivity")
                    .navigation()

        }
        itemView.findViewById<View>(R.id.clickViewMore).click {
            ARouter.getInstance().build("/ywhjzb/report/CreateReportTemplateActivity").navigation()
        }

        if(data == null || data.type != 91){
            return
        }

        val banner = itemView.findViewById<MZBannerView<BannerBean>>(R.id.banner)
        banner.setIndicatorRes(R.drawable.ywhjzb_shape_indicator_normal,R.drawable.ywhjzb_shape_indicator_selected)
        // Opens the tapped page's linkUrl in the web view screen; a page whose linkUrl is null or
        // empty ignores the tap.
        banner.setBannerPageClickListener { view, position ->
            if(!TextUtils.isEmpty(data.bannerData?.get(position)?.linkUrl)){
                ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
                    .withString("kind","RemoteUrl")
                    .withString("content",data.bannerData?.get(position)?.linkUrl)
                    .navigation()
            }
        }
        banner.setPages(data.bannerData){
            BannerAdater()
        }
        // Looping is on only with two or more pages; a null list counts as 0, so looping stays
        // off.
        banner.setCanLoop(data.bannerData?.size?:0 > 1)
        banner.start()

        val noticeData = data.noticeData
        if(!noticeData.isNullOrEmpty()){
            val adapter = HomeNoticeAdapter(noticeData)
            itemView.findViewById<ViewPager2>(R.id.vpNotice).adapter = adapter
            if(mHandler == null)
                mHandler = Handler()
            // Each run moves the notice pager one page forward and jumps from the last page back
            // to 0 without animation, then posts itself again. For example, with 3 notices the
            // pages go 0, 1, 2, 0.
            mNoticeRunnable = Runnable {
                if(System.currentTimeMillis() - lastRunTime > mNoticeChangeTime){
                    lastRunTime = System.currentTimeMillis()
                    if(itemView.findViewById<ViewPager2>(R.id.vpNotice).currentItem == noticeData.size - 1){
                        val layout=ViewPager2SlowScrollHelper(itemView.findViewById<ViewPager2>(R.id.vpNotice) ,1000);
                        layout.setCurrentItem(0,false)
                    }else{
                        val layout=ViewPager2SlowScrollHelper(itemView.findViewById<ViewPager2>(R.id.vpNotice) ,1000);
                        itemView.findViewById<ViewPager2>(R.id.vpNotice).setCurrentItem(itemView.findViewById<ViewPager2>(R.id.vpNotice).currentItem + 1)

                        layout.setCurrentItem(itemView.findViewById<ViewPager2>(R.id.vpNotice).currentItem,false)
                    }
                    // Reposting from inside the task keeps the strip stepping until the row
                    // detaches.
                    mHandler?.postDelayed(mNoticeRunnable!!, mNoticeChangeTime)
                }
            }
            mHandler?.postDelayed(mNoticeRunnable!!, mNoticeChangeTime)
        }else if(!data.initLoad){
            val temp = ArrayList<NoticeBean>()
            temp.add(NoticeBean(null,"暂无公告",null,null,null,null))
            val adapter = HomeNoticeAdapter(temp)
            itemView.findViewById<ViewPager2>(R.id.vpNotice).adapter = adapter
        }

        // Stops the previous clock task before a new one may be built, so a rebind does not leave
        // two tasks ticking.
        mTimeRunnable?.let { mHandler?.removeCallbacks(it) }
        val sytjData = data.sytjData
        if(sytjData != null){
            // The readout is drawn at once and then redrawn every second from the same startTime;
            // what the numbers mean depends on DateUtil.
            setTime(itemView,sytjData.startTime)
            itemView.findViewById<TextView>(R.id.tvCount1).text = sytjData.allDepartmentCount.toString()
            itemView.findViewById<TextView>(R.id.tvCount2).text = sytjData.cloudSystemCount
            itemView.findViewById<TextView>(R.id.tvCount3).text = sytjData.operatingAmount
            itemView.findViewById<TextView>(R.id.tvCount4).text = sytjData.hostCount
            if(mHandler == null)
                mHandler = Handler()
            mTimeRunnable = Runnable {
                setTime(itemView,sytjData.startTime)
                mHandler?.postDelayed(mTimeRunnable!!, 1000)
            }
            mHandler?.postDelayed(mTimeRunnable!!, 1000)

        }else if(data.initLoad){
            setTime(itemView,null)
            itemView.findViewById<TextView>(R.id.tvCount1).text = ""
            itemView.findViewById<TextView>(R.id.tvCount2).text = ""
            itemView.findViewById<TextView>(R.id.tvCount3).text = ""
            itemView.findViewById<TextView>(R.id.tvCount4).text = ""
        }
    }

    /**
     * Writes DateUtil's day, hour, minute and second parts of millis into the four fields. Hour,
     * minute and second are padded to two digits, so 7 becomes "07" and 12 stays "12"; the day is
     * not padded. A null millis blanks all four fields.
     */
    private fun setTime(itemView:View,millis:Long?){
        if(millis != null){
            val day = DateUtil.getDays(millis)
            val hour = DateUtil.getHours(millis)
            val min = DateUtil.getMins(millis)
            val sec = DateUtil.getSecs(millis)
            itemView.findViewById<TextView>(R.id.tvDay).text = day.toString()
            itemView.findViewById<TextView>(R.id.tvHour).text = (if(hour < 10) "0"+hour else hour.toString())
            itemView.findViewById<TextView>(R.id.tvMin).text = (if(min < 10) "0"+min else min.toString())
            itemView.findViewById<TextView>(R.id.tvSec).text = (if(sec < 10) "0"+sec else sec.toString())
        }else{
            itemView.findViewById<TextView>(R.id.tvDay).text = ""
            itemView.findViewById<TextView>(R.id.tvHour).text = ""
            itemView.findViewById<TextView>(R.id.tvMin).text = ""
            itemView.findViewById<TextView>(R.id.tvSec).text = ""
        }
    }
}
