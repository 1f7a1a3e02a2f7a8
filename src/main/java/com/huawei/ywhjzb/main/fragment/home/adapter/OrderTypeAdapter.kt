/*
 * Keeps the chip list and the current title scope, rebuilds the selection on each tap, and turns
 * the tapped chip into a ranking query for whichever screen listens on the chosen LiveEventBus
 * key. setData must run first; until then mTitleData is null, so every level check fails and taps
 * only move the highlight. Selection is stored in each NormalModel's isSelect flag, which
 * OrderTypeHolder reads when it binds. Each query carries the region from UserPresenter and a page
 * size of 5, and deeper levels add the department name and then the application name.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.common.base.http.NormalModel
import com.common.ext.click
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.AllBeans0Title
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Row of resource-type chips with single selection. A tap highlights the chip and posts a
 * QueryParamBean on LiveEventBus; the title level picks the channel and the chip name picks orderField.
 */
class OrderTypeAdapter: RecyclerView.Adapter<OrderTypeHolder>(){
    /**
     * Public and held by reference, so the isSelect flags written on taps change the caller's own
     * list items; null makes the adapter show zero chips.
     */
    var mList: ArrayList<NormalModel>? = null
    /**
     * Supplies level, departmentName and applicationName for every posted query; it is read at tap
     * time, so a later setData changes where the next tap posts.
     */
    private var mTitleData: AllBeans0Title? = null

    /**
     * Replaces the list and the scope together and redraws every row; any isSelect flags already
     * set in the new list are shown as they are.
     */
    fun setData(data: ArrayList<NormalModel>?, titleData: AllBeans0Title) {
        mList = data
        mTitleData = titleData
        notifyDataSetChanged()
    }


    /**
     * Inflates one chip without attaching it to the parent, leaving that to RecyclerView, and
     * wires the tap handling here rather than in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderTypeHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.ywhjzb_item_order_type, parent, false)
        val statusHolder = OrderTypeHolder(inflate)
        // The listener is attached once per created view and reads the holder's position only when
        // tapped, so it stays correct after the view is recycled for another row.
        inflate.click {

            val layoutPosition = statusHolder.layoutPosition

            // Keeps at most one chip selected; for example, with three chips and a tap on position
            // 1, the flags become false, true, false.
            mList?.forEachIndexed { index, normalModel ->
                normalModel.isSelect = index == layoutPosition
            }
            // Refreshes the whole list because both the old and the new selected rows must be
            // redrawn, and the previous selected position is not tracked.
            notifyDataSetChanged()

            // The chip name picks the orderField code: 上云应用 0, 云主机 1, vCPU 2, 存储 3, 内存 4. Names must
            // match exactly; any other name still moves the highlight but posts nothing.
            mList?.get(layoutPosition)?.let {
                //上云应用

                if (it.name == "上云应用") {

                    // Department level sends only region, orderField and pageSize, so the listener
                    // ranks across the whole region.
                    if ("department" == mTitleData?.level) {  //各部门资源排行
                        LiveEventBus.get<Any>("YunYingHomeBuMenZiYuanPaiHang")
                            .post(
                                QueryParamBean(
                                    UserPresenter.getRegion()?.regionName,
                                    orderField = 0,
                                    pageSize = 5
                                )
                            )
                    } else if ("application" == mTitleData?.level) { //部门下属应用资源排行
                        // Application level passes departmentName as the second positional
                        // argument to narrow the ranking to one department.
                        LiveEventBus.get<Any>("DepartmentDetailYingYongZiYuanPaiHang")
                            .post(
                                QueryParamBean(
                                    UserPresenter.getRegion()?.regionName,
                                    mTitleData?.departmentName,
                                    orderField = 0,
                                    pageSize = 5
                                )
                            )
                    } else if ("host" == mTitleData?.level) {//云主机资源统计
                        // Host level adds applicationName as the third positional argument; a
                        // level outside these three posts nothing for this chip.
                        LiveEventBus.get<Any>("YunZhuJiZiYuanTongJi")
                            .post(
                                QueryParamBean(
                                    UserPresenter.getRegion()?.regionName,
                                  mTitleData?.departmentName,
                                  mTitleData?.applicationName,
                                    orderField = 0,
                                    pageSize = 5
                                )
                            )
                    }

                }else {

                    //云主机
                    if (it.name == "云主机") {

                        // Same three level branches and channels as the first chip, differing only
                        // in orderField.
                        if ("department" == mTitleData?.level) {  //各部门资源排行
                            LiveEventBus.get<Any>("YunYingHomeBuMenZiYuanPaiHang")
                                .post(
                                    QueryParamBean(
                                        UserPresenter.getRegion()?.regionName,
                                        orderField = 1,
                                        pageSize = 5
                                    )
                                )
                        } else if ("application" == mTitleData?.level) { //部门下属应用资源排行
                            LiveEventBus.get<Any>("DepartmentDetailYingYongZiYuanPaiHang")
                                .post(
                                    QueryParamBean(
                                        UserPresenter.getRegion()?.regionName,
                                        mTitleData?.departmentName,
                                        orderField = 1,
                                        pageSize = 5
                                    )
                                )
                        } else if ("host" == mTitleData?.level) {//云主机资源统计
                            // Scope arguments keep the same positional order as the other host
                            // branches: region, then department, then application.
                            LiveEventBus.get<Any>("YunZhuJiZiYuanTongJi")
                                .post(
                                    QueryParamBean(
                                        UserPresenter.getRegion()?.regionName,
                                        mTitleData?.departmentName,
                                        mTitleData?.applicationName,
                                        orderField = 1,
                                        pageSize = 5
                                    )
                                )
                        }
                    }
                      else if (it.name == "vCPU") {

                        // Same level dispatch again; only orderField changes between chip
                        // branches.
                        if ("department" == mTitleData?.level) {  //各部门资源排行
                            LiveEventBus.get<Any>("YunYingHomeBuMenZiYuanPaiHang")
                                .post(
                                    QueryParamBean(
                                        UserPresenter.getRegion()?.regionName,
                                        orderField = 2,
                                        pageSize = 5
                                    )
                                )
                        } else if ("application" == mTitleData?.level) { //部门下属应用资源排行
                            LiveEventBus.get<Any>("DepartmentDetailYingYongZiYuanPaiHang")
                                .post(
                                    QueryParamBean(
                                        UserPresenter.getRegion()?.regionName,
                                        mTitleData?.departmentName,
                                        orderField = 2,
                                        pageSize = 5
                                    )
                                )
                        } else if ("host" == mTitleData?.level) {//云主机资源统计
                            LiveEventBus.get<Any>("YunZhuJiZiYuanTongJi")
                                .post(
                                    QueryParamBean(
                                        UserPresenter.getRegion()?.regionName,
                                        mTitleData?.departmentName,
                                        mTitleData?.applicationName,
                                        orderField = 2,
                                        pageSize = 5
                                    )
                                )
                        }

                    } else if (it.name == "存储") {

                        // The constant is on the right here, but the result is the same: a null
                        // level compares unequal and falls through.
                        if (mTitleData?.level == "department") {  //各部门资源排行
                            LiveEventBus.get<Any>("YunYingHomeBuMenZiYuanPaiHang")
                                .post(
                                    QueryParamBean(
                                        UserPresenter.getRegion()?.regionName,
                                        orderField = 3,
                                        pageSize = 5
                                    )
                                )
                        } else if (mTitleData?.level == "application") { //部门下属应用资源排行
                            LiveEventBus.get<Any>("DepartmentDetailYingYongZiYuanPaiHang")
                                .post(
                                    QueryParamBean(
                                        UserPresenter.getRegion()?.regionName,
                                        mTitleData?.departmentName,
                                        orderField = 3,
                                        pageSize = 5
                                    )
                                )
                        } else if (mTitleData?.level == "host") {//云主机资源统计
                            LiveEventBus.get<Any>("YunZhuJiZiYuanTongJi")
                                .post(
                                    QueryParamBean(
                                        UserPresenter.getRegion()?.regionName,
                                        mTitleData?.departmentName,
                                        mTitleData?.applicationName,
                                        orderField = 3,
                                        pageSize = 5
                                    )
                                )
                        }
                    }else if (it.name == "内存") {

                        if ("department" == mTitleData?.level) {  //各部门资源排行
                            LiveEventBus.get<Any>("YunYingHomeBuMenZiYuanPaiHang")
                                .post(
                                    QueryParamBean(
                                        UserPresenter.getRegion()?.regionName,
                                        orderField = 4,
                                        pageSize = 5
                                    )
                                )
                        } else if ("application" == mTitleData?.level) { //部门下属应用资源排行
                            // Department name is taken from the title data at tap time, not from
                            // the chip.
                            LiveEventBus.get<Any>("DepartmentDetailYingYongZiYuanPaiHang")
                                .post(
                                    QueryParamBean(
                                        UserPresenter.getRegion()?.regionName,
                                        mTitleData?.departmentName,
                                        orderField = 4,
                                        pageSize = 5
                                    )
                                )
                        } else if ("host" == mTitleData?.level) {//云主机资源统计
                            LiveEventBus.get<Any>("YunZhuJiZiYuanTongJi")
                                .post(
                                    QueryParamBean(
                                        UserPresenter.getRegion()?.regionName,
                                        mTitleData?.departmentName,
                                        mTitleData?.applicationName,
                                        orderField = 4,
                                        pageSize = 5
                                    )
                                )
                        }
                    }
                }
            }

        }
        // The returned holder already carries its click listener, so binding only refreshes text
        // and colours.
        return statusHolder
    }

    override fun onBindViewHolder(holderDetail: OrderTypeHolder, position: Int) {
        // Passes the model at this position; the holder picks selected or normal styling from its
        // isSelect flag.
        holderDetail.bindData(mList?.get(position))

    }

    override fun getItemCount(): Int {
        // A null list counts as zero items, so the adapter can be attached before setData runs.
        return mList?.size ?: 0
    }
}
