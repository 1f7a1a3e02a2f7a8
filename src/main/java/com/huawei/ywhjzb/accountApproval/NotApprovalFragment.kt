/*
 * Shows the pending approval requests, lets the user filter them by region through a drop-down
 * popup, select items one by one or all at once, and approve or reject the selection with a typed
 * opinion. initView wires every listener and observer. Data flows from mViewModel.listApproval
 * into approvalListLiveData, which fills mAdapter and switches between the list and the empty
 * view. A successful submit posts "RefreshApprovalList" on LiveEventBus, and that key's observer
 * reloads the list with the current mRegion, so the filter is kept. isCheckedAll tracks the
 * select-all icon and is updated both by the select-all taps and by the adapter's
 * "NotApprovalCheckStatusChange" events.
 */
package com.huawei.ywhjzb.accountApproval

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.BaseVMFragment
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.visible
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.accountApproval.adapter.ApprovalRegionAdapter
import com.huawei.ywhjzb.accountApproval.adapter.NotApprovalAdapter
import com.huawei.ywhjzb.mvvm.model.ListApprovalRequestBean
import com.huawei.ywhjzb.mvvm.model.SubmitApprovalRequestBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.jeremyliao.liveeventbus.LiveEventBus

@Route(path = "/ywhjzb/fragment/NotApprovalFragment")
class NotApprovalFragment : BaseVMFragment<ApprovalViewModel>() {

    override fun getLayoutId(): Int = R.layout.ywhjzb_fragment_not_approval

    /**
     * Created with no content. contentView stays null until the first region tap fills it, and
     * initView uses that null to build the popup only once.
     */
    private val mPop by lazy {
        PopupWindow(requireContext())
    }

    private val mAdapter by lazy {
        NotApprovalAdapter()
    }

    /**
     * Null means no region filter. It is sent with every list request, reloads included.
     */
    private var mRegion: String? = null

    /**
     * Flipped by the select-all controls and overwritten by the check-status observer.
     */
    private var isCheckedAll: Boolean = false

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rvData).setAdapter(mAdapter)

        requireView().findViewById<TextView>(R.id.tvRegion).text = "全部基地"
        requireView().findViewById<TextView>(R.id.tvRegion).setOnClickListener {
            // Without loaded regions there is nothing to pick, so the tap is ignored and the popup
            // is not built.
            if (mViewModel.regions.isEmpty()) {
                return@setOnClickListener
            }

            // The adapter gets the regions held at this first tap; later taps only show or hide
            // the same popup.
            if (mPop.contentView == null) {
                val mPopLayout = LayoutInflater.from(context).inflate(R.layout.ywhjzb_layout_select_region, null, false)
                val rvListOfRegion = mPopLayout.findViewById<RecyclerView>(R.id.rvRegions)
                val adapter = ApprovalRegionAdapter(mViewModel.regions).apply {
                    listener = {
                        requireView().findViewById<TextView>(R.id.tvRegion).text = it
                        mRegion = if ("全部基地" == it) {
                            null
                        } else {
                            it
                        }
                        mViewModel.listApproval(ListApprovalRequestBean(0, mRegion))
                        mPop.dismiss()
                    }
                }
                rvListOfRegion.setAdapter(adapter)

                // Tapping the area around the region list closes the popup.
                val mPopLayoutClickArea = mPopLayout.findViewById<ConstraintLayout>(R.id.clRebackMainPage)
                mPopLayoutClickArea.setOnClickListener {
                    if (mPop.isShowing) {
                        mPop.dismiss()
                    }
                }

                mPop.apply {
                    contentView = mPopLayout
                    setBackgroundDrawable(ColorDrawable(Color.parseColor("#4D000000")))
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    // The height is read from popViewArea when the popup is built, so that view
                    // must already be laid out at the first region tap.
                    height = requireView().findViewById<View>(R.id.popViewArea).height
                    animationStyle = R.style.anim_pop
                }
            }

            if (mPop.isShowing) {
                mPop.dismiss()
            } else {
                mPop.showAsDropDown(requireView().findViewById<View>(R.id.tvRegion))
            }
        }


        // Passing true makes selectAll update the adapter's checks as well as the icon.
        requireView().findViewById<View>(R.id.ivCheckAll).click {
            isCheckedAll = !isCheckedAll
            selectAll(isCheckedAll, true)
        }

        // The text beside the icon does the same toggle, so both controls share one state.
        requireView().findViewById<View>(R.id.tvCheckAll).click {
            isCheckedAll = !isCheckedAll
            selectAll(isCheckedAll, true)
        }

        requireView().findViewById<View>(R.id.tvAdopt).click {
            // Approve needs at least one checked item; otherwise only a toast is shown.
            if (mAdapter.getCheckedList().isEmpty()) {
                showToast("请选择要操作的申请信息")
                return@click
            }

            showInputOpinionDialog(true)

        }

        requireView().findViewById<View>(R.id.tvReject).click {
            if (mAdapter.getCheckedList().isEmpty()) {
                showToast("请选择要操作的申请信息")
                return@click
            }

            // Reject uses the same dialog; only the status sent on OK differs.
            showInputOpinionDialog(false)
        }

        // 发起网络请求
        mViewModel.listApproval(ListApprovalRequestBean(0, mRegion))

        // 填充数据
        mViewModel.approvalListLiveData.observe(viewLifecycleOwner) {
            mAdapter.setData(it.approvalList)
            // With no rows, the list, selection and action controls are hidden and tvEmpty is
            // shown. Otherwise the count is shown, e.g. 5 items gives "合计：5个未审批".
            if (mAdapter.itemCount == 0) {
                requireView().findViewById<View>(R.id.rvData).gone()
                requireView().findViewById<View>(R.id.ivCheckAll).gone()
                requireView().findViewById<View>(R.id.tvCheckAll).gone()
                requireView().findViewById<View>(R.id.tvAdopt).gone()
                requireView().findViewById<View>(R.id.tvReject).gone()
                requireView().findViewById<View>(R.id.tvEmpty).visible()
                requireView().findViewById<View>(R.id.tvCount).gone()
            } else {
                requireView().findViewById<View>(R.id.rvData).visible()
                requireView().findViewById<View>(R.id.ivCheckAll).visible()
                requireView().findViewById<View>(R.id.tvCheckAll).visible()
                requireView().findViewById<View>(R.id.tvAdopt).visible()
                requireView().findViewById<View>(R.id.tvReject).visible()
                requireView().findViewById<View>(R.id.tvEmpty).gone()
                requireView().findViewById<TextView>(R.id.tvCount).text = "合计：${mAdapter.itemCount}个未审批"
                requireView().findViewById<View>(R.id.tvCount).visible()
            }
        }

        // 提交表单成功
        mViewModel.submitLiveData.observe(viewLifecycleOwner) {
            // The list is reloaded through the bus observer below rather than directly, so every
            // observer of that key is told.
            LiveEventBus.get<Boolean>("RefreshApprovalList").post(true)
            sendEventLog(12)
        }

        // 刷新列表
        LiveEventBus.get<Boolean>("RefreshApprovalList").observe(viewLifecycleOwner) {
            mViewModel.listApproval(ListApprovalRequestBean(0, mRegion))
        }

        // 选择状态更新
        LiveEventBus.get<Boolean>("NotApprovalCheckStatusChange").observe(viewLifecycleOwner) {
            // Compares the checked list with the full data by equality. For example, 3 of 3
            // checked shows the checked icon, and 2 of 3 shows the unchecked one. Passing false
            // changes only the icon, so the adapter's own selection is left as it is. An empty
            // list equals an empty checked list and counts as all checked.
            if (mAdapter.getCheckedList() == mAdapter.getData()) {
                isCheckedAll = true
                selectAll(true, false)
            } else {
                isCheckedAll = false
                selectAll(false, false)
            }
        }

        // 点击返回
        LiveEventBus.get<Boolean>("back").observe(viewLifecycleOwner) {
            // Back closes an open popup first and finishes the activity only when no popup is
            // showing.
            if (mPop.isShowing) {
                mPop.dismiss()
            } else {
                activity?.finish()
            }
        }

        // 切换fragment
        LiveEventBus.get<Boolean>("changeFragment").observe(viewLifecycleOwner) {
            // Switching fragments closes the popup so it does not stay over the other page.
            if (mPop.isShowing) {
                mPop.dismiss()
            }
        }
    }

    /**
     * Builds a new dialog on each call. OK sends the checked ids with the trimmed opinion; Cancel
     * just closes the dialog.
     */
    private fun showInputOpinionDialog(isAdopt: Boolean) {
        val mInputOpinionLayout = LayoutInflater.from(activity).inflate(R.layout.ywhjzb_layout_input_approval_opinion, null)

        val etApprovalOpinion = mInputOpinionLayout.findViewById<EditText>(R.id.etApprovalOpinion)
        val tvOK = mInputOpinionLayout.findViewById<TextView>(R.id.tvOK)
        val tvCancel = mInputOpinionLayout.findViewById<TextView>(R.id.tvCancel)

        val  builder = AlertDialog.Builder(context).apply {
            setView(mInputOpinionLayout)
        }

        val  alertDialog = builder.create()
        alertDialog.show()
        tvOK.click {
            val input = etApprovalOpinion.text.toString()
            // Blank or whitespace-only input keeps the dialog open and shows a toast.
            if (TextUtils.isEmpty(input.trim())) {
                showToast("请输入审批意见")
                return@click
            }
            val ids = mutableListOf<String>().apply {
                mAdapter.getCheckedList().forEach {
                    // Checked items whose id is null are skipped, so ids can be shorter than the
                    // checked list.
                    add(it.id ?: return@forEach)
                }
            }
            // Approve sends status 1 and reject sends 2. The user fields are null when
            // UserPresenter.userInfo is null.
            if (isAdopt) {
                mViewModel.submitApproval(SubmitApprovalRequestBean(
                    UserPresenter.userInfo?.userId,
                    UserPresenter.userInfo?.roleId,
                    UserPresenter.userInfo?.name,
                    ids,
                    etApprovalOpinion.text.toString().trim(),
                    1
                ))
            } else {
                mViewModel.submitApproval(SubmitApprovalRequestBean(
                    UserPresenter.userInfo?.userId,
                    UserPresenter.userInfo?.roleId,
                    UserPresenter.userInfo?.name,
                    ids,
                    etApprovalOpinion.text.toString().trim(),
                    2
                ))
            }
            // The dialog closes as soon as the request is made, before its result arrives.
            alertDialog.cancel()
        }
        tvCancel.click {
            alertDialog.cancel()
        }
    }

    /**
     * Always sets the icon. The adapter's checks change only when tapSelectAllButton is true, so
     * status-change events coming from the adapter update just the icon.
     */
    private fun selectAll(isCheckedAll: Boolean, tapSelectAllButton: Boolean) {
        if (isCheckedAll) {
            requireView().findViewById<ImageView>(R.id.ivCheckAll).setImageResource(R.mipmap.icon_radio_checked)
        } else {
            requireView().findViewById<ImageView>(R.id.ivCheckAll).setImageResource(R.mipmap.icon_radio_uncheck)
        }
        if (tapSelectAllButton) {
            mAdapter.setCheckAll(isCheckedAll)
        }

    }
}
