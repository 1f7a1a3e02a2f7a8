/*
 * Shows a list of report templates, filtered by repeat type, status and a time range, and lets the
 * user edit, delete, view history or open the details of each one. Each filter change stores a
 * value in one of the nullable filter fields and then calls getData, which packs all of them into
 * a ListTemplateParams and asks the view model to load. The result comes back through
 * resultLiveData and replaces the adapter data. Deleting goes through a confirmation dialog, the
 * view model's delete call and deleteResultLiveData, whose true value triggers another getData.
 * The repeat and status dropdowns share one popup window.
 */
package com.huawei.ywhjzb.myTemplate

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.visible
import com.common.utils.PickerUtil
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.ListTemplateBean
import com.huawei.ywhjzb.mvvm.model.ListTemplateParams
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@Route(path = "/ywhjzb/report/MyTemplateActivity")
class MyTemplateActivity : BaseVMActivity<MyTemplateViewModel>() {
    override val layoutId = R.layout.ywhjzb_activity_my_template

    /**
     * One popup serves both the repeat and the status dropdowns, so each click handler must set
     * its own adapter, listener and anchor before calling show.
     */
    private val mPop by lazy {
        ListPopupWindow(baseContext)
    }
    private val mAdapter by lazy {
        MyTemplateAdapter()
    }
    /**
     * Filter fields: null means the filter is not applied. All of them start as null, so the first
     * load is unfiltered.
     */
    private var mStatus: Int? = null
    private var mIsRepeat: Int? = null
    private var mType: Int? = null
    private var mKeyword: String? = null
    /**
     * Epoch milliseconds from the two-step time picker. Both are set together and cleared
     * together.
     */
    var mStartTime: Long? = null
    var mEndTime: Long? = null
    private val repeatList: Array<String> = arrayOf("全部", "单次报告", "每天", "每周", "每月")
    private val statusList: Array<String> = arrayOf("全部状态", "生成中", "生成成功", "生成失败")

    override lateinit var dialog: Dialog

    override fun setAccessLogPageIndex(): Int? {
        return 139
    }

    override fun getViewModelData() {
        // The first request is sent before the observers are attached; its result still reaches
        // the observer when it is registered.
        getData()
        mViewModel.resultLiveData.observe(this) {
            mAdapter.data = it
            // An empty or null result shows the no-data label, and any other result hides it.
            if (it.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tvNoData).visible()
            } else {
                findViewById<TextView>(R.id.tvNoData).gone()
            }
        }
        mViewModel.deleteResultLiveData.observe(this) {
            // A false result leaves the list as it is; only a successful delete reloads it with
            // the current filters.
            if (it) {
                getData()
            }
        }
    }

    /**
     * Every filter handler and the pull-to-refresh handler call this, so all current filters are
     * always sent together.
     */
    fun getData() {
        mViewModel.listTemplate(ListTemplateParams(mKeyword, mStatus, mIsRepeat, mType, mStartTime, mEndTime))
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return findViewById(R.id.refreshLayout)
    }

    override fun onRefresh() {
        super.onRefresh()
        getData()
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rvResourceList).adapter = mAdapter
        mAdapter.listener = { bean, type ->
            // type: 1-编辑  2-删除  3-历史  其他-详情
            when (type) {
                1 -> {
                    ARouter.getInstance().build("/ywhjzb/report/CreateReportTemplateActivity")
                        .withString("taskId", bean?.taskId)
                        .navigation()
                }

                2 -> {
                    // The delete dialog is skipped for a null bean and for a template whose status
                    // equals statusList[1].
                    if ("生成中" != bean?.status && null != bean) {
                        showDeleteDialog(bean)
                    }
                }

                3 -> {
                    ARouter.getInstance().build("/ywhjzb/report/HistoryReportActivity")
                        .withString("taskId", bean?.taskId)
                        .navigation()
                }

                else -> {
                    ARouter.getInstance().build("/ywhjzb/report/TaskDetailActivity")
                        .withString("taskId", bean?.taskId)
                        .navigation()
                }
            }
        }

        findViewById<ImageView>(R.id.ivBack).click {
            finish()
        }

        findViewById<TextView>(R.id.tvRepeat).click {
            // The adapter and the item listener are replaced on each click because the shared
            // popup may still hold the status dropdown's setup.
            mPop.setAdapter(ArrayAdapter(baseContext, R.layout.item_simple_textview, repeatList))
            mPop.setOnItemClickListener { _, _, i, _ ->
                mPop.dismiss()
                findViewById<TextView>(R.id.tvRepeat).text = repeatList[i]
                if (i == 0) {
                    mIsRepeat = null
                } else {
                    // The list index is shifted by one, so index 1 sends 0 and index 4 sends 3.
                    // Index 0 clears the filter.
                    mIsRepeat = i - 1
                }
                getData()
            }
            mPop.width = ViewGroup.LayoutParams.WRAP_CONTENT
            mPop.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mPop.isModal = true
            mPop.setDropDownGravity(Gravity.END)
            mPop.anchorView = findViewById<TextView>(R.id.tvRepeat)
            mPop.show()
        }

        findViewById<TextView>(R.id.tvStatus).click {
            mPop.setAdapter(ArrayAdapter(baseContext, R.layout.item_simple_textview, statusList))
            mPop.setOnItemClickListener { _, _, i, _ ->
                mPop.dismiss()
                findViewById<TextView>(R.id.tvStatus).text = statusList[i]
                if (i == 0) {
                    mStatus = null
                } else {
                    // Unlike the repeat filter, the index is sent unchanged, so index 2 sends 2.
                    mStatus = i
                }
                getData()
            }
            mPop.width = ViewGroup.LayoutParams.WRAP_CONTENT
            mPop.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mPop.isModal = true
            mPop.setDropDownGravity(Gravity.END)
            mPop.anchorView = findViewById<TextView>(R.id.tvStatus)
            mPop.show()
        }

        findViewById<TextView>(R.id.tvTime).click {
            // The calendar goes back six months, then DATE 0 rolls it to the last day of the month
            // before. From March 15, for example, this gives August 31 at 00:00:00. Milliseconds
            // are not cleared.
            var beforeSixMonthDate = Calendar.getInstance().apply {
                add(Calendar.MONTH, -6)
                set(Calendar.DATE, 0)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            // The six-month-back calendar fills both the first and the third calendar argument of
            // this start-time picker.
            PickerUtil.showCustomTimePicker(
                this@MyTemplateActivity,
                beforeSixMonthDate, Calendar.getInstance(), beforeSixMonthDate,
                true, true, true,
                false, false, false, false,
                "请选择开始时间",
                object : OnTimeSelectListener {
                    override fun onTimeSelect(startDate: Date?, message: List<Int>?, v: View?) {
                        val d = Calendar.getInstance()
                        d.time = startDate
                        // The end-time picker opens only after a start is chosen. It gets the
                        // chosen start where the first picker got the six-month-back date.
                        PickerUtil.showCustomTimePicker(
                            this@MyTemplateActivity,
                            d, Calendar.getInstance(), Calendar.getInstance(),
                            true, true, true,
                            false, false, false, false,
                            "请选择结束时间",
                            object : OnTimeSelectListener {
                                override fun onTimeSelect(endDate: Date?, message: List<Int>?, v: View?) {
                                    // A new SimpleDateFormat is built for each date, and the label
                                    // shows both values in the device's default time zone.
                                    findViewById<TextView>(R.id.tvTime).text =
                                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(startDate) + " ~ " +
                                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(endDate)
                                    // The filter fields are written only after both dates are
                                    // picked, so dismissing midway leaves the earlier range in
                                    // place.
                                    mStartTime = startDate?.time
                                    mEndTime = endDate?.time
                                    getData()
                                }

                                // Clearing in either picker removes the whole time range and
                                // reloads the list.
                                override fun onEmpty() {
                                    findViewById<TextView>(R.id.tvTime).text = null
                                    mStartTime = null
                                    mEndTime = null
                                    getData()
                                }

                            })
                    }

                    override fun onEmpty() {
                        findViewById<TextView>(R.id.tvTime).text = null
                        mStartTime = null
                        mEndTime = null
                        getData()
                    }

                })
        }
    }

    private fun showDeleteDialog(bean: ListTemplateBean) {
        // A new Dialog is created on each delete request and is stored in the shared dialog field.
        dialog = Dialog(this, R.style.myDialogTheme)
        dialog.setCancelable(true)
        // A ColorDrawable with no color is fully transparent, so only the custom layout's own
        // background shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable())
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflate = LayoutInflater.from(this)
        val customView = inflate.inflate(R.layout.ywhjzb_layout_dialog, null, false)
        val tvTitleDialog = customView.findViewById<TextView>(R.id.tvTitle)
        val tvContentDialog = customView.findViewById<TextView>(R.id.tvMessage)
        val btnOption = customView.findViewById<TextView>(R.id.btnOption)
        val btnCancel = customView.findViewById<TextView>(R.id.btnCancel)

        tvTitleDialog.text = "删除确认"
        tvContentDialog.text = "删除该模板后，将不再按照该模板生成报告或定期生成报告，您确定要删除吗？"
        // A highlight color of 0 hides the press highlight that LinkMovementMethod would otherwise
        // draw over tapped text.
        tvContentDialog.highlightColor = 0
        tvContentDialog.movementMethod = LinkMovementMethod.getInstance()
        btnOption.text = "确定"
        btnCancel.text = "取消"
        btnOption.click {
            dialog.dismiss()
            // A template without a taskId closes the dialog without sending a delete.
            bean.taskId?.let {
                mViewModel.deleteTemplateById(it)
            }
        }

        btnCancel.click {
            dialog.dismiss()
        }
        val dialogWindow = dialog.window
        dialogWindow?.decorView?.setPadding(0, 0, 0, 0)
        val layoutParams = dialogWindow?.attributes
        // The dialog is four fifths of the screen width. A 1080-pixel screen, for example, gives
        // 864 pixels, and the height wraps the content.
        layoutParams?.width = BaseApplication.screenWidth * 4 / 5
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogWindow?.attributes = layoutParams
        dialog.window?.attributes?.gravity = Gravity.CENTER
        // The content view is set after the window attributes are changed, and the dialog is shown
        // last.
        dialog.setContentView(customView)
        if (this::dialog.isInitialized && !dialog.isShowing) {
            dialog.show()
        }
    }
}
