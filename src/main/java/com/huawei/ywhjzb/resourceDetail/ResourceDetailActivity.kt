package com.huawei.ywhjzb.resourceDetail

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.adapter.ResourceDetailAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Detail of one cloud resource. `type` (evs, image, group, vpc, eip, nat, lvs, rds) picks the
 * query and `id` is the resource's id; the rows come from ResourceDetailViewModel.
 */
@Route(path = "/ywhjzb/yunying/ResourceDetailActivity")
class ResourceDetailActivity : BaseVMActivity<ResourceDetailViewModel>() {

    override val layoutId: Int = R.layout.ywhjzb_activity_resource_detail

    @Autowired
    @JvmField
    var type: String? = null

    @Autowired
    @JvmField
    var id: String? = null

    private val mAdapter by lazy {
        ResourceDetailAdapter()
    }

    /**
     * Time unit of the EIP and RDS charts: 0 "天", 1 "小时", as the chart holders post it.
     */
    private var mOrderField = 0

    override fun initView() {
        findViewById<ImageView>(R.id.ivBack).click { finish() }
        findViewById<TextView>(R.id.tvTitle).text = when (type) {
            "evs" -> "云硬盘详情"
            "image" -> "镜像详情"
            "group" -> "安全组详情"
            "vpc" -> "虚拟私有云详情"
            "eip" -> "弹性公网IP详情"
            "nat" -> "NAT网关详情"
            "lvs" -> "弹性负载均衡详情"
            "rds" -> "云数据库详情"
            else -> "资源详情"
        }
        findViewById<RecyclerView>(R.id.rvData).adapter = mAdapter

        // The chart holders' time-unit popups post the chosen position; the charts are queried
        // again with it. The events reach every detail screen alive, so only one of the kind acts.
        LiveEventBus.get<Int>("ChangeEipMetric").observe(this) {
            if (type != "eip") return@observe
            mOrderField = it
            id?.let { eipId -> mViewModel.queryEipMetric(eipId, mOrderField) }
        }
        LiveEventBus.get<Int>("ChangeRdsUsage").observe(this) {
            if (type != "rds") return@observe
            mOrderField = it
            id?.let { rdsId -> mViewModel.queryRdsUsage(rdsId, mOrderField) }
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun getRefreshLayout(): SmartRefreshLayout? = findViewById(R.id.refreshLayout)

    /**
     * The EIP metric and RDS usage rows are inserted into the detail rows, so they are queried
     * only after the detail request has finished.
     */
    override fun onRefresh() {
        super.onRefresh()
        val resourceId = id
        if (resourceId == null) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            return
        }
        when (type) {
            "evs" -> mViewModel.queryEvsDetail(resourceId)
            "image" -> mViewModel.queryImageDetail(resourceId)
            "group" -> mViewModel.queryGroupDetail(resourceId)
            "vpc" -> mViewModel.queryVpcDetail(resourceId)
            "nat" -> mViewModel.queryNatDetail(resourceId)
            "lvs" -> mViewModel.queryLvsDetail(resourceId)
            "eip" -> mViewModel.queryEipDetail(resourceId).invokeOnCompletion {
                mViewModel.queryEipMetric(resourceId, mOrderField)
            }
            "rds" -> mViewModel.queryRdsDetail(resourceId).invokeOnCompletion {
                mViewModel.queryRdsUsage(resourceId, mOrderField)
            }
            else -> findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }
    }

    override fun getViewModelData() {
        mViewModel.allDataLiveData.observe(this) {
            mAdapter.setData(it)
        }
    }
}
