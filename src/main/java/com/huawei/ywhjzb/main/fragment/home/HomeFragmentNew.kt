package com.huawei.ywhjzb.main.fragment.home

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMFragment
import com.common.ext.click
import com.common.ext.dp2px
import com.common.ext.gone
import com.common.ext.invisible
import com.common.ext.visible
import com.common.utils.AESCrypt
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.adapter.AllAdapter
import com.huawei.ywhjzb.mvvm.model.HomeLast7Data
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.huawei.ywhjzb.widgets.HomeMarkerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class HomeFragmentNew : BaseVMFragment<HomeViewModel>() {
    override fun getLayoutId() = R.layout.fragment_main_home_new
    @get:JvmName("refreshLayoutView")
    private val refreshLayout get() = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    private val ivMessage get() = requireView().findViewById<ImageView>(R.id.ivMessage)
    private val changeRegionView get() = requireView().findViewById<View>(R.id.changeRegionView)
    private val ivChangeRegion get() = requireView().findViewById<ImageView>(R.id.ivChangeRegion)
    private val rvData get() = requireView().findViewById<RecyclerView>(R.id.rvData)
    private val viewRedPoint get() = requireView().findViewById<View>(R.id.viewRedPoint)
    private val tvJdName get() = requireView().findViewById<TextView>(R.id.tvJdName)

    private val mAdapter by lazy {
        AllAdapter()
    }
    // Stays true until the first data arrives, and is set back to true on every region change.
    private var initLoad = true
    private var canChangeRegion = false

    override fun initView() {
        refreshLayout.autoRefresh()
        ivMessage.click {
            ARouter.getInstance().build("/ywhjzb/message/MessageListActivity").withString("title", "消息中心")
                .navigation()
        }

        changeRegionView.click {
            // Taps are ignored unless jumpRegions found more than one choice.
            if (canChangeRegion) {
                ARouter.getInstance().build("/ywhjzb/common/SelectRegionActivity").navigation()
            }
        }

        rvData.adapter = mAdapter
        mViewModel.allDataLiveData.observe(viewLifecycleOwner) {
            // The first delivered data ends the initial-load state.
            initLoad = false
            mAdapter.setData(it)
        }

        LiveEventBus.get<Boolean>("HaveNewMessage").observe(viewLifecycleOwner) {
            if (it) {
                viewRedPoint.visible()
            } else {
                viewRedPoint.gone()
            }
        }

        LiveEventBus.get<Boolean>("RefreshUserInfo").observe(viewLifecycleOwner) {
            jumpRegions()
        }
        LiveEventBus.get<Boolean>("ChangeRegion").observe(viewLifecycleOwner) {
            // initLoad must be set before onRefresh so that the reload after a region change
            // passes true to loadBannerData.
            initLoad = true
            mViewModel.getRegionConfig()
            onRefresh()
            rvData.scrollToPosition(0)
        }

        LiveEventBus.get<MutableList<HomeLast7Data>>("ShowHostLast7ChartDialog")
            .observe(viewLifecycleOwner) {
                showHostLast7ChartDialog(it)
            }
        jumpRegions()
    }

    override fun getRefreshLayout(): SmartRefreshLayout? {
        return refreshLayout
    }

    override fun onRefresh() {
        super.onRefresh()
        // The role decides both the title text and which filters go into the query. This role
        // shows only the first comma-separated department, and clears appName while doing so.
        if ("43e7531978b24f468bcaefee82d334af" == UserPresenter.userInfo?.roleId) {
            if (TextUtils.isEmpty(UserPresenter.deptName)) {
                UserPresenter.appName = null
                UserPresenter.deptName =
                    AESCrypt.getInstance().decrypt(UserPresenter.userInfo?.deptName, true)
                        ?.split(",")?.get(0)
            }
            tvJdName.text = UserPresenter.deptName
            mViewModel.loadBannerData(
                QueryParamBean(UserPresenter.region?.regionName, UserPresenter.deptName, currPage = 1),
                initLoad, true
            )
        } else if ("2d87e6b0995b42a0a49a27e244079aaa" == UserPresenter.userInfo?.roleId) {//应用账号
            // For this role deptName keeps the whole decrypted value, but appName keeps only its
            // first comma-separated entry. The decryption runs only while appName is empty.
            if (TextUtils.isEmpty(UserPresenter.appName)) {
                UserPresenter.deptName =
                    AESCrypt.getInstance().decrypt(UserPresenter.userInfo?.deptName, true)
                UserPresenter.appName =
                    AESCrypt.getInstance().decrypt(UserPresenter.userInfo?.applicationNames, true)
                        ?.split(",")?.get(0)
            }
            tvJdName.text = UserPresenter.appName
            mViewModel.loadBannerData(
                QueryParamBean(
                    UserPresenter.region?.regionName, UserPresenter.deptName,
                    UserPresenter.appName, currPage = 1
                ), initLoad, false, true
            )
        } else if ("03045fc69f844f67b8a7c1e89924b655" == UserPresenter.userInfo?.roleId) {
            tvJdName.text = UserPresenter.userInfo?.mergeDeptName
            mViewModel.loadBannerData(
                QueryParamBean(
                    UserPresenter.region?.regionName, currPage = 1
                ),
                initLoad, false
            )
            // Both cached names are cleared so that a later refresh under the department or
            // application roles decrypts them again.
            UserPresenter.deptName = null
            UserPresenter.appName = null
        } else {
            if (UserPresenter.region?.showBaseWord == 1) {
                // When showBaseWord is 1 the region name gets the 基地 suffix; any other value shows
                // the bare name.
                tvJdName.text = "${UserPresenter.region?.regionName}基地"
            } else {
                tvJdName.text = UserPresenter.region?.regionName
            }
            mViewModel.loadBannerData(
                QueryParamBean(UserPresenter.region?.regionName, currPage = 1),
                initLoad, false
            )
            // Both cached names are cleared for the same reason as in the branch above.
            UserPresenter.deptName = null
            UserPresenter.appName = null
        }
    }

    /**
     * 根据账号角色及其可用的部门、应用或区域决定是否可切换区域
     */
    private fun jumpRegions() {
        // Switching is offered only when the decrypted list holds more than one entry, meaning it
        // contains a comma. For the region list, "*" also counts.
        if ("43e7531978b24f468bcaefee82d334af" == UserPresenter.userInfo?.roleId
            || "091f20663588486699a846680396afb4" == UserPresenter.userInfo?.roleId
        ) {
            val deptName =
                AESCrypt.getInstance().decrypt(UserPresenter.userInfo?.deptName, true)
            if (deptName != null && deptName.contains(",")) {
                canChangeRegion = true
                ivChangeRegion.visible()
            } else {
                ivChangeRegion.gone()
                canChangeRegion = false
            }
        } else if ("2d87e6b0995b42a0a49a27e244079aaa" == UserPresenter.userInfo?.roleId) {
            val appNames =
                AESCrypt.getInstance().decrypt(UserPresenter.userInfo?.applicationNames, true)
            if (appNames != null && appNames.contains(",")) {
                canChangeRegion = true
                ivChangeRegion.visible()
            } else {
                ivChangeRegion.gone()
                canChangeRegion = false
            }
        } else {
            // Without a regions value there is nothing to decrypt, so switching stays off.
            if (UserPresenter.userInfo?.regions != null) {
                val regions =
                    AESCrypt.getInstance().decrypt(UserPresenter.userInfo?.regions, true)
                if (regions == "*" || regions.contains(",")) {
                    canChangeRegion = true
                    ivChangeRegion.visible()
                } else {
                    ivChangeRegion.gone()
                    canChangeRegion = false
                }
            } else {
                ivChangeRegion.gone()
                canChangeRegion = false
            }
        }
    }

    /**
     * 近七日最高数据
     */
    private val xValues = hashMapOf<Float, String>()
    private val xValuesForShow = hashMapOf<Float, String>()
    protected fun showHostLast7ChartDialog(dataList: MutableList<HomeLast7Data>?) {
        dialog = Dialog(requireContext(), R.style.myDialogTheme)
        dialog.setCancelable(true)
        val mWindow = dialog.window
        mWindow?.setBackgroundDrawable(ColorDrawable())
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val v = LayoutInflater.from(requireContext())
            .inflate(R.layout.ywhjzb_item_home_banner_2, null, false)
        val chart = v.findViewById<LineChart>(R.id.chart)
        chart.setPadding(12.dp2px(), 0, 12.dp2px(), 12.dp2px())
        v.findViewById<TextView>(R.id.tvTotal).gravity = Gravity.CENTER
        // The chart stays hidden unless the list has entries, so an empty or null list shows the
        // dialog without a chart.
        chart.invisible()
        chart.setExtraRightOffset(25f)
        chart.setExtraLeftOffset(5f)
        chart.setNoDataText("暂无数据")
        chart.description.isEnabled = false
        chart.setDrawBorders(false) // 是否显示边界

        chart.xAxis.setDrawAxisLine(false)
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.setGranularityEnabled(true)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.valueFormatter = object : IndexAxisValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // The lookup uses the exact float position as the key, so positions without a
                // stored label print an empty string.
                return xValues[value] ?: ""
            }
        }
        chart.setTouchEnabled(true) // 设置是否可以触摸
        chart.isDragEnabled = true// 设置是否可以拖拽
        chart.setScaleEnabled(false)
        chart.setPinchZoom(true)

        chart.axisLeft.isEnabled = true
        chart.axisRight.isEnabled = false

        chart.axisLeft.setDrawAxisLine(false)
        chart.axisLeft.setDrawGridLines(true)
        chart.axisLeft.axisLineColor = Color.parseColor("#585858")
        chart.axisLeft.enableGridDashedLine(3.dp2px().toFloat(), 1.dp2px().toFloat(), 0f)
        chart.legend.isEnabled = false

        if (!dataList.isNullOrEmpty()) {
            val barEntries = mutableListOf<Entry>()
            var maxLeft = 0f
            dataList.indices.forEach {
                xValuesForShow[it.toFloat()] = dataList[it].date
                // Only even indices get an x-axis label, so every second date is shown; with 7
                // entries the labels sit at 0, 2, 4 and 6. xValuesForShow keeps every date for the
                // marker.
                if (it % 2 == 0) {
                    xValues[it.toFloat()] = dataList[it].date
                }
                barEntries.add(
                    BarEntry(
                        it.toFloat(),
                        dataList[it].count.toFloat(),
                    )
                )
                // Starts from 0, so negative counts never lower the axis ceiling.
                maxLeft = maxLeft.coerceAtLeast(dataList[it].count.toFloat())
            }
            // The left axis tops out 10 above the highest count, so a maximum of 42 gives an axis
            // ceiling of 52.
            chart.axisLeft.axisMaximum = maxLeft.plus(10f)
            val lineData = LineData()
            val dataSet = LineDataSet(barEntries, "")
            dataSet.color = Color.parseColor("#266bfb")
            dataSet.setCircleColor(Color.parseColor("#266bfb"))
            dataSet.setDrawCircles(true)
            dataSet.setDrawValues(false)
            dataSet.circleRadius = 1f
            dataSet.lineWidth = 2f
            dataSet.setDrawCircleHole(false)
            dataSet.setDrawFilled(true)
            dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            dataSet.fillDrawable =
                resources.getDrawable(R.drawable.ywhjzb_line_chart_cpu_fill)
            lineData.addDataSet(dataSet)
            chart.visible()
            chart.data = (lineData)
            chart.invalidate()
        }

        val dialogWindow = dialog.window
        dialogWindow?.decorView?.setPadding(0, 0, 0, 0)
        val lp = dialogWindow?.attributes
        // The dialog is four fifths of the screen width using integer math, so a 1080 px screen
        // gives 864 px.
        lp?.width = BaseApplication.screenWidth.times(4).div(5)
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow?.attributes = lp
        val window1 = dialog.window
        val wl = window1?.attributes
        wl?.gravity = Gravity.CENTER
        dialog.setContentView(v)
        dialog.show()

        // The marker receives the full date map, so the touched point can show its date even where
        // the axis label is blank.
        val mv = HomeMarkerView(chart.context, R.layout.custom_marker_view, xValuesForShow)
        mv.chartView = (chart)
        chart.marker = mv
    }
}
