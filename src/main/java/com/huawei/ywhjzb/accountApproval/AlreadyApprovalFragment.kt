/*
 * Shows already-processed approval requests with two filters, a region dropdown and a status
 * dropdown. Each filter choice builds a ListApprovalRequestBean from the current mRegion and an
 * optional status, and asks the view model to reload. Results come back through
 * approvalListLiveData, which fills the adapter and switches between the list and the empty view.
 * mRegion is shared state, so status picks and refresh events keep the chosen region. Bus events
 * reload the list, close the open popup, or finish the activity.
 */
package com.huawei.ywhjzb.accountApproval

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.BaseVMFragment
import com.common.ext.gone
import com.common.ext.visible
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.accountApproval.adapter.AlreadyApprovalAdapter
import com.huawei.ywhjzb.accountApproval.adapter.ApprovalRegionAdapter
import com.huawei.ywhjzb.mvvm.model.ListApprovalRequestBean
import com.jeremyliao.liveeventbus.LiveEventBus

@Route(path = "/ywhjzb/fragment/AlreadyApprovalFragment")
class AlreadyApprovalFragment : BaseVMFragment<ApprovalViewModel>() {

    override fun getLayoutId(): Int = R.layout.ywhjzb_fragment_already_approval

    /**
     * Status dropdown, created on first use and reconfigured on every tap of tvStatus.
     */
    private val mPop: ListPopupWindow by lazy { ListPopupWindow(requireContext()) }
    /**
     * Region dropdown; its content view is built only once and then reused.
     */
    private val mRegionPop: PopupWindow by lazy { PopupWindow(requireContext()) }
    private val mAdapter: AlreadyApprovalAdapter by lazy { AlreadyApprovalAdapter() }

    /**
     * Selected region; null means the all-bases label is selected, so requests carry no region.
     */
    private var mRegion: String? = null

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tvRegion).text = "全部基地"
        requireView().findViewById<RecyclerView>(R.id.rvData).adapter = mAdapter
        requireView().findViewById<TextView>(R.id.tvRegion).setOnClickListener {
            // Taps are ignored until the view model has regions, so the popup cannot be built with
            // an empty list.
            if (mViewModel.regions.isEmpty()) {
                return@setOnClickListener
            }
            // Builds the region popup content before toggling it
            if (mRegionPop.contentView == null) {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.ywhjzb_layout_select_region, null, false)
                val rvRegions = view.findViewById<RecyclerView>(R.id.rvRegions)
                val regionAdapter = ApprovalRegionAdapter(mViewModel.regions)
                // A region pick resets the status label to all statuses and sends a request with
                // no status, so both filters on screen match the new query.
                regionAdapter.listener = {
                    if ("全部基地" == it) {
                        mRegion = null
                    }
                    requireView().findViewById<TextView>(R.id.tvRegion).text = it
                    requireView().findViewById<TextView>(R.id.tvStatus).text = "全部状态"
                    mRegion = if ("全部基地" == it) null else it
                    mViewModel.listApproval(ListApprovalRequestBean(1, mRegion))
                    mRegionPop.dismiss()
                }
                rvRegions.adapter = regionAdapter
                // Tapping the dimmed area around the list closes the popup.
                view.findViewById<ConstraintLayout>(R.id.clRoot).setOnClickListener {
                    if (mRegionPop.isShowing) {
                        mRegionPop.dismiss()
                    }
                }
                mRegionPop.contentView = view
                mRegionPop.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                mRegionPop.width = ViewGroup.LayoutParams.MATCH_PARENT
                // The height is read from rvData only when the popup is first built and is not
                // updated on later showings.
                mRegionPop.height = requireView().findViewById<RecyclerView>(R.id.rvData).height
                mRegionPop.animationStyle = R.style.anim_pop
            }
            // The same tap toggles the popup, opening it when closed and closing it when open.
            if (mRegionPop.isShowing) {
                mRegionPop.dismiss()
            } else {
                mRegionPop.showAsDropDown(view?.findViewById<View>(R.id.tvRegion))
            }
        }

        requireView().findViewById<TextView>(R.id.tvStatus).setOnClickListener {
            // While the region popup is open, a tap here only closes it and does not open the
            // status list.
            if (mRegionPop.isShowing) {
                mRegionPop.dismiss()
                return@setOnClickListener
            }
            val data = arrayOf("全部状态", "通过", "驳回")
            val adapter = ArrayAdapter(requireContext(), R.layout.item_simple_textview, data)
            mPop.setAdapter(adapter)
            mPop.setOnItemClickListener { parent, view, position, id ->
                requireView().findViewById<TextView>(R.id.tvStatus).text =
                    data[position]
                // Row 0 (all statuses) leaves the status out. Rows 1 and 2 pass their index as the
                // status, for example "驳回" sends 2.
                if (position == 0) {
                    mViewModel.listApproval(
                        ListApprovalRequestBean(
                            1,
                            mRegion
                        )
                    )
                } else {
                    mViewModel.listApproval(ListApprovalRequestBean(1, mRegion, position))
                }
                mPop.dismiss()
            }
            mPop.width = ViewGroup.LayoutParams.WRAP_CONTENT
            mPop.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // A modal popup takes input focus, so a tap outside it closes it.
            mPop.isModal = true
            mPop.setDropDownGravity(Gravity.END)
            mPop.anchorView = view?.findViewById<TextView>(R.id.tvStatus)
            mPop.animationStyle = R.style.anim_pop
            mPop.show()
        }

        // The initial load has no region filter, because mRegion is still null here.
        mViewModel.listApproval(ListApprovalRequestBean(1, mRegion))
        mViewModel.approvalListLiveData.observe(viewLifecycleOwner) {
            mAdapter.setData(it.approvalList?.toMutableList())
            // The check uses itemCount after setData, so a null approvalList and an empty list
            // both show tvEmpty.
            if (mAdapter.itemCount == 0) {
                requireView().findViewById<View>(R.id.rvData).gone()
                requireView().findViewById<View>(R.id.tvEmpty).visible()
            } else {
                requireView().findViewById<View>(R.id.rvData).visible()
                requireView().findViewById<View>(R.id.tvEmpty).gone()
            }
        }

        // An external refresh reloads with the current region but no status, even when the status
        // label still shows a filter.
        LiveEventBus.get<Any>("RefreshApprovalList").observe(viewLifecycleOwner) {
            mViewModel.listApproval(ListApprovalRequestBean(1, mRegion))
        }

        // Back closes the region popup first, then the status popup, and finishes the activity
        // only when neither is showing.
        LiveEventBus.get<Any>("back").observe(viewLifecycleOwner) {
            if (mRegionPop.isShowing) {
                mRegionPop.dismiss()
                return@observe
            }
            if (mPop.isShowing) {
                mPop.dismiss()
                return@observe
            }
            activity?.finish()
        }

        // Switching fragments closes any open popup so it does not stay over the other page.
        LiveEventBus.get<Any>("changeFragment").observe(viewLifecycleOwner) {
            if (mRegionPop.isShowing) {
                mRegionPop.dismiss()
            }
            if (mPop.isShowing) {
                mPop.dismiss()
            }
        }
    }
}
