/*
 * A base activity that builds its ViewModel from the subclass's type argument and turns the
 * ViewModel's load states into loading indicators, toasts, dialogs and refresh or empty hooks.
 * onCreate first creates the ViewModel, then attaches the state observer, and only then lets the
 * subclass start loading data. Three dialog builders (info, privacy, permission) share the same
 * setup: a transparent window, no title, four-fifths of the screen width, and centred. Each dialog
 * is stored in the shared dialog field and in a list, so onDestroy can dismiss any that are still
 * showing.
 */
package com.common.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.common.base.lifecycle.KtxManager
import com.common.base.viewmodel.BaseViewModel
import com.common.ext.click
import com.common.ext.getStringByResID
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.reflect.KClass

/**
 * VM的基礎Activity，使用VM架構的Activity滅需要繼承這個類
 * 子類滅需覆寫getViewModelData()獲取資料
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseVMActivity<T : BaseViewModel> : BaseActivity() {

    /**
     * Set in initViewModel during onCreate; reading it earlier throws because it is lateinit.
     */
    lateinit var mViewModel: T
    /**
     * Holds the most recently created dialog; it stays uninitialized until a show method runs, so
     * every reader checks isInitialized first.
     */
    protected open lateinit var dialog: Dialog
    /**
     * Grows by one entry for each dialog shown and is emptied only in onDestroy.
     */
    private val infoDialogs = mutableListOf<Dialog>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the observer below, which reads mViewModel.
        initViewModel()
        // loadState may be null, in which case no observer is attached and no state reaches this
        // activity; the observer is tied to this activity's lifecycle.
        mViewModel.loadState?.observe(this,  {
            when (it) {
                is LoadState.Loading -> showLoading()
                is LoadState.Success -> {
                    dismissLoading()
                }
                is LoadState.Fail -> dismissLoading()
                is LoadState.ShowToast -> showToast(it.msg)
                is LoadState.ShowDialog -> it.msg?.let { it1 -> showDialog(it1) }
                is LoadState.ShowDialogAndFinishCurrentActivity -> it.msg?.let { it1 ->
                    showDialog(
                        it1, true
                    )
                }
                is LoadState.FinishRefreshOrLoadMore -> {
                    finishRefreshOrLoadMore()
                }
                is LoadState.OnEmpty -> {
                    onEmpty()
                }
            }
        })
        // Called last, so the observer is already attached when the subclass starts fetching and
        // emitting states.
        getViewModelData()
    }

    // The ViewModel class is taken from the generic argument of the direct supertype
    fun initViewModel() {
        // For class LoginActivity : BaseVMActivity<LoginViewModel>(), supertypes[0] is
        // BaseVMActivity<LoginViewModel> and the argument resolves to LoginViewModel; the activity
        // must extend this class directly with a concrete type, or the !! and casts fail.
        val type = this::class.supertypes[0].arguments[0].type!!
        // Koin resolves the ViewModel for this activity; the cast to T is unchecked.
        mViewModel = getViewModel(clazz = type.classifier!! as KClass<BaseViewModel>) as T
    }

    /**
     * 獲取viewModel傳入的資料的方法，在子類
     */
    abstract fun getViewModelData()

    /**
     * Shows a one-button info dialog whose message is parsed as HTML; the button dismisses it,
     * optionally finishes the activity, then runs btnOptionListener, in that order.
     */
    protected fun showDialog(
        dialogInfo: String?,
        finishCurrentActivity: Boolean = false,
        dialogTitle: String = getStringByResID(R.string.dialog_title),
        contentGravity: Int = Gravity.CENTER,
        btnOptionListener: (() -> Unit)? = null
    ) {

        // Each call replaces the field, and every created dialog is also kept so onDestroy can
        // dismiss it.
        dialog = Dialog(this, R.style.myDialogTheme)
        // Captured locally so the click handler dismisses this dialog even after a later call
        // reassigns the field.
        val currentDialog = dialog
        infoDialogs.add(currentDialog)
        dialog.setCancelable(true)
        //    获取window窗口
        val window = dialog.window
        // A ColorDrawable with no color is transparent, so only the inflated layout is drawn.
        window?.setBackgroundDrawable(ColorDrawable())
        dialog.setCanceledOnTouchOutside(true)
        // Android requires window features to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val inflater = LayoutInflater.from(this)
        // Inflated with no parent, so the layout root's size attributes are not applied; the size
        // comes from the window attributes set below.
        val view = inflater.inflate(R.layout.ywhjzb_layout_dialog_info, null, false)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvMessage = view.findViewById<TextView>(R.id.tvMessage)
        val btnOption = view.findViewById<TextView>(R.id.btnOption)

        tvTitle.text = dialogTitle
        tvMessage.text = Html.fromHtml(dialogInfo)
        tvMessage.gravity = contentGravity
        btnOption.click {
            currentDialog.dismiss()
            if (finishCurrentActivity) {
                KtxManager.finishCurrentActivity()
            }
            btnOptionListener?.invoke()
        }

        window?.decorView?.setPadding(0, 0, 0, 0)
        val layoutParams = window?.attributes
        // Example: a 1080 px wide screen gives a 1080 * 4 / 5 = 864 px dialog; multiplying first
        // keeps integer rounding to one division.
        layoutParams?.width = BaseApplication.screenWidth * 4 / 5
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        dialog.window?.attributes?.gravity = Gravity.CENTER
        dialog.setContentView(view)
        if (this::dialog.isInitialized && !dialog.isShowing) {
            dialog.show()
        }
    }


    /**
     * Shows a dialog that back presses and outside taps cannot close, so the user must choose:
     * agree dismisses it and runs agreeOption, cancel dismisses it and finishes the activity.
     */
    protected fun showPrivacyDialog(
        dialogInfo: SpannableStringBuilder,
        dialogTitle: String = getStringByResID(R.string.dialog_title),
        agreeOption:(() -> Unit)? = null
    ) {

        dialog = Dialog(this, R.style.myDialogTheme)
        val currentDialog = dialog
        infoDialogs.add(currentDialog)
        dialog.setCancelable(false)
        //    获取window窗口
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable())
        dialog.setCanceledOnTouchOutside(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.ywhjzb_layout_dialog, null, false)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvMessage = view.findViewById<TextView>(R.id.tvMessage)
        val btnOption = view.findViewById<TextView>(R.id.btnOption)
        val btnCancel = view.findViewById<TextView>(R.id.btnCancel)

        tvTitle.text = dialogTitle
        tvMessage.text = dialogInfo
        // A transparent highlight hides the tap background on links in the message.
        tvMessage.highlightColor = Color.TRANSPARENT
        // Lets clickable spans in the SpannableStringBuilder respond to taps.
        tvMessage.movementMethod = LinkMovementMethod.getInstance();
        btnOption.click {
            currentDialog.dismiss()
            agreeOption?.invoke()
        }
        btnCancel.click {
            currentDialog.dismiss()
            KtxManager.finishCurrentActivity()
        }

        window?.decorView?.setPadding(0, 0, 0, 0)
        val layoutParams = window?.attributes
        layoutParams?.width = BaseApplication.screenWidth * 4 / 5
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        dialog.window?.attributes?.gravity = Gravity.CENTER
        dialog.setContentView(view)
        if (this::dialog.isInitialized && !dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Shows a cancelable two-button dialog with a plain-text message; Yes dismisses it and runs
     * yesOption, while No only dismisses it.
     */
    protected fun showPermissionDialog(
        dialogInfo: String?,
        dialogTitle: String = getStringByResID(R.string.dialog_title),
        yesOption:(() -> Unit)? = null
    ) {
        dialog = Dialog(this, R.style.myDialogTheme)
        val currentDialog = dialog
        infoDialogs.add(currentDialog)
        dialog.setCancelable(true)
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable())
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.ywhjzb_layout_dialog_permission, null, false)

        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvMessage = view.findViewById<TextView>(R.id.tvMessage)
        val btnYes = view.findViewById<TextView>(R.id.btnYes)
        val btnNo = view.findViewById<TextView>(R.id.btnNo)

        tvTitle.text = dialogTitle
        tvMessage.text = dialogInfo
        btnYes.click {
            currentDialog.dismiss()
            yesOption?.invoke()
        }
        btnNo.click {
            currentDialog.dismiss()
        }

        window?.decorView?.setPadding(0, 0, 0, 0)
        val layoutParams = window?.attributes
        layoutParams?.width = BaseApplication.screenWidth * 4 / 5
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        dialog.window?.attributes?.gravity = Gravity.CENTER
        dialog.setContentView(view)
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The field's dialog is also in infoDialogs; once dismissed here it no longer passes the
        // isShowing filter, so it is not dismissed twice.
        if (this::dialog.isInitialized && dialog.isShowing) {
            dialog.dismiss()
        }
        // Only dialogs still on screen are dismissed; clearing the list afterwards drops the
        // references to every dialog.
        infoDialogs.filter { it.isShowing }.forEach { it.dismiss() }
        infoDialogs.clear()
    }

}
