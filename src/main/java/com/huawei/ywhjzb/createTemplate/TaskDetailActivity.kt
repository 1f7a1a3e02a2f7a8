/*
 * Loads one report task into this screen. The two observers are attached first, and then the
 * detail and the server list are requested with the routed taskId. If taskId is null, nothing is
 * requested and the views keep their layout text. The detail observer fills the name, the report
 * type, the time line and the granularity. The server observer fills the host count and the host
 * list.
 */
package com.huawei.ywhjzb.createTemplate

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.common.utils.DateUtil
import com.huawei.ywhjzb.R

/**
 * A report template's detail, opened from a row of MyTemplateActivity with its taskId: the task's
 * settings (getTaskDetail) and its hosts (listTaskServers, shown by TaskServersAdapter).
 */
@Route(path = "/ywhjzb/report/TaskDetailActivity")
class TaskDetailActivity : BaseVMActivity<SubmitTemplateViewModel>() {

    override val layoutId: Int = R.layout.ywhjzb_activity_task_detail

    /**
     * ARouter injects this from the route extra "taskId". It stays null when the caller passes
     * none.
     */
    @Autowired
    @JvmField
    var taskId: String? = null

    override fun initView() {
        findViewById<ImageView>(R.id.ivBack).click { finish() }
    }

    override fun getViewModelData() {
        mViewModel.detailLiveData.observe(this) { taskBean ->
            taskBean ?: return@observe
            findViewById<TextView>(R.id.tvName).text = taskBean.taskName
            findViewById<TextView>(R.id.tvRepeat).text = "报告类型：${taskBean.period}"
            // A single report shows its statistics window, and a missing stamp becomes an empty
            // string. Any other period joins period, periodValue and periodTime with spaces. For
            // example, period "每天" with a null periodValue and periodTime "02:00:00" gives
            // "生成时间：每天  02:00:00", with two spaces.
            findViewById<TextView>(R.id.tvTime).text = if ("单次报告" == taskBean.period) {
                val startTime = taskBean.startTimestamp?.let { DateUtil.getTimeStringByStamp(it) } ?: ""
                val endTime = taskBean.endTimestamp?.let { DateUtil.getTimeStringByStamp(it) } ?: ""
                "统计时间：$startTime ~ $endTime"
            } else {
                "生成时间：${taskBean.period} ${taskBean.periodValue ?: ""} ${taskBean.periodTime ?: ""}"
            }
            // Judging by the labels, dataPeriod counts seconds: 300 is 5 minutes and 14400 is 4
            // hours, while 1 means raw data. Any value not listed falls to "1天粒度".
            findViewById<TextView>(R.id.tvPeriod).text = "数据粒度：" + when (taskBean.dataPeriod) {
                1 -> "原始数据"
                300 -> "5分钟粒度"
                1200 -> "20分钟粒度"
                3600 -> "1小时粒度"
                14400 -> "4小时粒度"
                else -> "1天粒度"
            }
        }
        // A null list shows "0台" and hands null to the adapter.
        mViewModel.taskServersLiveData.observe(this) {
            findViewById<TextView>(R.id.tvResource).text = "云主机：${it?.size ?: 0}台"
            findViewById<RecyclerView>(R.id.rvServerList).adapter = TaskServersAdapter(it)
        }
        taskId?.let {
            mViewModel.getTaskDetail(it)
            mViewModel.listTaskServers(it)
        }
    }
}
