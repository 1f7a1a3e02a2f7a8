/*
 * Gives fragments a base that inflates their layout, optionally through data binding, resolves a
 * Koin view model from the subclass's type argument, and turns the view model's loadState events
 * into loading spinners, toasts, message dialogs, refresh completion and empty callbacks.
 * onCreateView builds the root view. onViewCreated then creates the view model, starts observing
 * it, configures any refresh layout and finally calls initView, so subclasses can rely on all of
 * these being ready there. onDestroyView dismisses the loading dialog and every tracked message
 * dialog and clears the refresh listeners.
 */
package com.common.base

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.common.base.lifecycle.KtxManager
import com.common.base.viewmodel.BaseViewModel
import com.common.ext.click
import com.common.ext.dp2px
import com.common.ext.getStringByResID
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wang.avi.AVLoadingIndicatorView
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * T must extend BaseViewModel, and initViewModel reads it back at runtime, so a concrete fragment
 * has to name its view model type in its superclass declaration.
 */
abstract class BaseVMFragment<T> : BaseFragment() where  T : BaseViewModel {
    /**
     * Stays uninitialized until showDialog or showPermissionDialog first runs, hence the
     * isInitialized check in onDestroyView.
     */
    protected lateinit var dialog: Dialog

    /**
     * Created lazily by the first showLoading and then reused, so there is at most one loading
     * dialog per fragment instance.
     */
    private var progressDialog: Dialog? = null
    /**
     * Dialogs are never removed when they are dismissed; the list is emptied only in
     * onDestroyView.
     */
    private val openedDialogs = mutableListOf<Dialog>()
    private var mRootView: View? = null
    /**
     * Initialized in the same step as progressDialog, so it is only read when progressDialog is
     * non-null.
     */
    private lateinit var loadingIndicatorView: AVLoadingIndicatorView
    /**
     * Non-null only from onCreateView, with data binding enabled, until onDestroyView.
     */
    private var mBinding: ViewDataBinding? = null

    /**
     * Assigned by initViewModel; if isUseActivityViewModel is true and the fragment has no
     * activity, it stays unassigned.
     */
    lateinit var mViewModel: T

    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun initView()
    /**
     * When true, the view model comes from the host activity's scope, so fragments of one activity
     * asking for the same type share one instance.
     */
    open fun isUseActivityViewModel(): Boolean = false

    open fun isUseDataBinding(): Boolean = false
    /**
     * Returning a layout here makes onViewCreated wire its pull-to-refresh and load-more gestures
     * to onRefresh and onLoadMore.
     */
    open fun getRefreshLayout(): SmartRefreshLayout? = null

    /**
     * Only consulted when isUseDataBinding returns true; each entry becomes one binding variable.
     */
    open fun getBindingVM(): DataBindingConfig? = null
    open fun onRefresh() {}
    open fun onLoadMore() {}
    open fun onEmpty() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // In both branches the view is inflated without attaching it to the container, because the
        // fragment manager attaches the returned root itself.
        mRootView = if (isUseDataBinding()) {
            mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
            // Binding to the view lifecycle rather than the fragment's lets LiveData expressions
            // stop updating once the view is destroyed while the fragment lives on.
            mBinding?.lifecycleOwner = viewLifecycleOwner
            getBindingVM()?.apply {
                val size: Int = bindingParams.size()
                for (index in 0 until size) {
                    // keyAt gives the variable id and valueAt its value, so a config holding one
                    // entry sets exactly one layout variable.
                    mBinding?.setVariable(bindingParams.keyAt(index), bindingParams.valueAt(index))
                }
            }
            mBinding?.root
        } else {
            inflater.inflate(getLayoutId(), container, false)
        }
        // A view with id status_view, if the layout has one, is resized to the system status bar
        // height so the content below it clears the bar.
        mRootView?.findViewById<View>(R.id.status_view)?.apply {
            resources?.getIdentifier("status_bar_height", "dimen", "android")
                ?.let { resourceId ->
                    val dimensionPixelSize: Int =
                        resources?.getDimensionPixelSize(resourceId) ?: 0
                    val layoutParams = layoutParams
                    layoutParams?.height = dimensionPixelSize
                }
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the observer below, which reads mViewModel.
        initViewModel()

        mViewModel?.apply {
            // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
            // so a recreated view does not register a second one.
            loadState?.observe(viewLifecycleOwner, Observer {
                if (it is LoadState.Loading) {
                    showLoading()
                } else if (it is LoadState.Success) {
                    dismissLoading()
                } else if (it is LoadState.Fail) {
                    dismissLoading()
                } else if (it is LoadState.ShowToast) {
                    showToast(it.msg)
                } else if (it is LoadState.ShowDialog) {
                    showDialog(it.msg)
                } else if (it is LoadState.ShowDialogAndFinishCurrentActivity) {
                    // A null message shows nothing and does not finish the activity either.
                    it.msg?.let { msg -> showDialog(msg, true) }
                } else if (it is LoadState.FinishRefreshOrLoadMore) {
                    finishRefreshOrLoadMore()
                } else if (it is LoadState.OnEmpty) {
                    onEmpty()
                }
            })
        }

        getRefreshLayout()?.apply {
            // Load more starts disabled; a subclass that wants it must enable it itself, for
            // example in initView, which runs after this block.
            setEnableLoadMore(false)
            setEnableAutoLoadMore(true)
            // Content ignores touches while a refresh or a load is in progress.
            setDisableContentWhenLoading(true)
            setDisableContentWhenRefresh(true)
            setEnableScrollContentWhenLoaded(true)
            setEnableScrollContentWhenRefreshed(true)
            setOnRefreshListener { onRefresh() }
            setOnLoadMoreListener { onLoadMore() }
        }
        // Called last, so subclasses see the view model, the observer and the refresh settings
        // already in place.
        initView()
    }

    override fun onDestroyView() {
        mRootView = null
        dismissLoading()
        getRefreshLayout()?.apply {
            // Clearing the listeners drops the lambdas that capture this fragment.
            setOnRefreshListener(null)
            setOnLoadMoreListener(null)
        }
        // Releases the binding so it does not hold on to the destroyed view hierarchy.
        mBinding = null
        // The dialog field holds only the most recent dialog, since every showDialog or
        // showPermissionDialog call overwrites it; all opened dialogs are dismissed here.
        if (this::dialog.isInitialized && dialog.isShowing) {
            dialog.dismiss()
        }
        openedDialogs.forEach { if (it.isShowing) it.dismiss() }
        openedDialogs.clear()
        super.onDestroyView()
    }

    /**
     * 关闭上拉加载或下拉刷新动画
     */
    fun finishRefreshOrLoadMore() {
        // Both animations are ended, whichever of the two was running.
        getRefreshLayout()?.apply {
            this.finishRefresh()
            this.finishLoadMore()
        }
    }

    fun showLoading() {
        try {
            // Built once; later calls only show the existing dialog again.
            if (progressDialog == null) {
                loadingIndicatorView = AVLoadingIndicatorView(activity)
                loadingIndicatorView.setIndicator("BallSpinFadeLoaderIndicator")
                progressDialog =
                    Dialog(requireActivity(), R.style.LoadingDialog).apply {
                        // Neither an outside touch nor back dismisses it; only dismissLoading
                        // does.
                        setCanceledOnTouchOutside(false)
                        setCancelable(false)
                        // The spinner is 40 dp square, converted to pixels by dp2px.
                        setContentView(
                            loadingIndicatorView,
                            ViewGroup.LayoutParams(dp2px(40), dp2px(40))
                        )
                    }
            }
            loadingIndicatorView.smoothToShow()
            progressDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun dismissLoading() {
        try {
            progressDialog?.let {
                // Acting only when the dialog is showing makes repeated calls, such as Success
                // followed by onDestroyView, do nothing the second time.
                if (it.isShowing) {
                    loadingIndicatorView.smoothToHide()
                    it.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun showToast(msg: String?) {
        msg?.let {
            // A null message, or one exactly equal to Unauthorized, produces no toast.
            if (!TextUtils.equals("Unauthorized", it)) {
                // The application context is used, so the toast does not depend on this fragment
                // still being attached.
                Toast.makeText(BaseApplication.INSTANCE, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun showToast(@StringRes res: Int) {
        // Resolved through the fragment's resources, then filtered the same way as the string
        // overload.
        val msg: String? = resources?.getString(res)
        msg?.let {
            if (!TextUtils.equals("Unauthorized", it)) {
                Toast.makeText(BaseApplication.INSTANCE, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    open fun initViewModel() {
        // Takes the first type argument of the first direct supertype: for class A :
        // BaseVMFragment<MyViewModel>() that is MyViewModel, so this lookup works only when the
        // concrete class extends BaseVMFragment directly.
        val vmClazz =
            (javaClass.kotlin.supertypes[0].arguments[0].type!!.classifier!! as KClass<T>)
        if (isUseActivityViewModel()) {
            activity?.let {
                mViewModel = it.getViewModel(clazz = vmClazz)
            }
        } else {
            mViewModel = getViewModel(clazz = vmClazz)
        }
    }

    /**
     * 信息显示弹窗对话框
     *
     * <p>
     *     参数说明：
     *     finishCurrentActivity 是否Finish当前界面
     *     contentGravity 内容文本显示位置
     * </p>
     */
    protected fun showDialog(
        dialogInfo: String?,
        finishCurrentActivity: Boolean = false,
        dialogTitle: String = getStringByResID(R.string.dialog_title),
        contentGravity: Int = Gravity.CENTER
    ) {
        dialog = Dialog(this.requireContext(), R.style.myDialogTheme)
        // Captured locally so the button closes this dialog even after a later call replaces the
        // dialog field.
        val currentDialog = dialog
        openedDialogs.add(currentDialog)
        dialog.setCancelable(true)
        // A ColorDrawable with no color gives a transparent window background, so only the
        // inflated layout's own background shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable())
        dialog.setCanceledOnTouchOutside(true) // 外部点击取消
        // Android requires window features to be requested before setContentView, which happens at
        // the end.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflater = LayoutInflater.from(this.requireContext())
        val dialogView: View = inflater.inflate(R.layout.ywhjzb_layout_dialog_info, null, false)
        val tv_dialog_title: TextView = dialogView.findViewById(R.id.tvTitle)
        val tv_dialog_info: TextView = dialogView.findViewById(R.id.tvMessage)
        val btnOption: TextView = dialogView.findViewById(R.id.btnOption)

        tv_dialog_title.text = dialogTitle
        // The message is parsed as HTML, so markup in it is rendered rather than shown literally.
        tv_dialog_info.text = Html.fromHtml(dialogInfo)
        tv_dialog_info.gravity = contentGravity
        // 对话框代码逻辑实现
        btnOption.click {
            currentDialog.dismiss()
            if (finishCurrentActivity) {
                // Runs after the dismissal, so the dialog is closed before the activity finishes.
                KtxManager.finishCurrentActivity()
            }
        }

        // 设置Dialog外边距为0,使整个布局可以全屏显示
        val dialogWindow: Window? = dialog.window
        dialogWindow?.decorView?.setPadding(0, 0, 0, 0)

        //获取弹窗所在的窗体属性.
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes
        //设置弹窗宽度,当前设置的是宽度为当前设备宽度的4/5
        lp?.width = BaseApplication.screenWidth * 4 / 5
        // Multiplying before dividing keeps integer precision; for example, a 1080 px screen gives
        // 864 px. The height follows the content.
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Assigning the attributes back is what applies the new size to the window.
        dialogWindow?.attributes = lp

        val window: Window? = dialog.window
        val wlp: WindowManager.LayoutParams? = window?.attributes
        wlp?.gravity = Gravity.CENTER
        dialog.setContentView(dialogView)
        dialog.show()
    }

    /**
     * 应用运行时权限弹窗处理
     */
    fun showPermissionDialog(
        dialogInfo: String?,
        dialogTitle: String = getStringByResID(R.string.dialog_title),
        yesOption: (() -> Unit)? = null
    ) {
        dialog = Dialog(this.requireContext(), R.style.myDialogTheme)
        val currentDialog = dialog
        openedDialogs.add(currentDialog)
        dialog.setCancelable(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable())
        dialog.setCanceledOnTouchOutside(true) // 外部点击取消
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflater = LayoutInflater.from(this.requireContext())
        val dialogView: View = inflater.inflate(R.layout.ywhjzb_layout_dialog_permission, null, false)
        val tv_dialog_title: TextView = dialogView.findViewById(R.id.tvTitle)
        val tv_dialog_info: TextView = dialogView.findViewById(R.id.tvMessage)
        val btnYes: TextView = dialogView.findViewById(R.id.btnYes)
        val btnNo: TextView = dialogView.findViewById(R.id.btnNo)

        tv_dialog_title.text = dialogTitle
        // Unlike in showDialog, the message is set as plain text, so any markup is shown as
        // written.
        tv_dialog_info.text = dialogInfo
        // 对话框代码逻辑实现
        btnYes.click {
            currentDialog.dismiss()
            // The callback runs only for the yes button, after the dialog is dismissed; no, an
            // outside tap and back just close it.
            yesOption?.invoke()
        }
        btnNo.click {
            currentDialog.dismiss()
        }

        // 设置Dialog外边距为0,使整个布局可以全屏显示
        val dialogWindow: Window? = dialog.window
        dialogWindow?.decorView?.setPadding(0, 0, 0, 0)

        //获取弹窗所在的窗体属性.
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes
        //设置弹窗宽度,当前设置的是宽度为当前设备宽度的4/5
        lp?.width = BaseApplication.screenWidth * 4 / 5
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogWindow?.attributes = lp

        val window: Window? = dialog.window
        val wlp: WindowManager.LayoutParams? = window?.attributes
        wlp?.gravity = Gravity.CENTER
        dialog.setContentView(dialogView)
        dialog.show()
    }
}
