/*
 * Base screen that every activity extends: it sets up a transparent system-bar style, route
 * injection, the content view (optionally through data binding), a status-bar spacer,
 * pull-to-refresh wiring and a loading dialog, then hands off to initView. It also shows an
 * upgrade dialog whose progress views are driven by the download callbacks, and records page time
 * by stamping a start time in onResume and sending it in onPause. Subclasses opt into features by
 * overriding the open hooks; all defaults switch them off.
 */
package com.common.base

import com.huawei.ywhjzb.BuildConfig
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.common.download.DownloadInfo
import com.common.download.DownloadManager
import com.common.download.DownloadState
import com.common.download.DownloadViewInterface
import com.common.ext.click
import com.common.ext.dp2px
import com.common.ext.gone
import com.common.ext.logii
import com.common.ext.toast
import com.common.ext.visible
import com.gyf.immersionbar.ImmersionBar
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.dataSource.AccessLogDataSource
import com.huawei.ywhjzb.mvvm.model.AppVersionBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wang.avi.AVLoadingIndicatorView
import java.io.File
import org.xutils.common.Callback

/**
 *  Activity基类
 */
abstract class BaseActivity : AppCompatActivity(),DownloadViewInterface {

    /**
     * Kept only so onDestroy can drop the reference; stays null when data binding is not used.
     */
    private var mBinding: ViewDataBinding? = null

    abstract val layoutId: Int

    /**
     * Assigned only by showUpgradeDialog, so other code must check isInitialized or run only after
     * that dialog has been shown.
     */
    internal lateinit var upgradeDialog: Dialog

    /**
     * These three views belong to the most recent upgrade dialog and are rebound on each
     * showUpgradeDialog call; onLoading writes to them.
     */
    private lateinit var downloadProgressBar: ProgressBar

    private lateinit var tvDownloading: TextView

    private lateinit var tvCurrentPercent: TextView

    /**
     * Created together with progressDialog in showLoading, so it is initialized whenever
     * progressDialog is non-null.
     */
    private lateinit var loadingIndicatorView: AVLoadingIndicatorView

    private var progressDialog:Dialog? = null

    /**
     * Set in onResume and read in onPause to report how long the page was visible.
     */
    private var startTime:Long = 0L

    /**
     * Byte count and timestamp from the previous onLoading call, used to compute speed over the
     * interval since then.
     */
    private var lastCurrent: Long = 0

    private var nowMillis: Long = 0

    private var lastMillis: Long = 0

    /**
     * Read only when isUseDataBinding returns true; each binding variable id and value in it is
     * set on the binding.
     */
    open fun getBindingVM() : DataBindingConfig? {
        return null
    }

    open fun getRefreshLayout() : SmartRefreshLayout ? {
        return null
    }

    open fun keyboardEnable():Boolean{
        return false
    }

    /**
     * Order matters: the bar style and route injection run before the layout is set, and initView
     * runs last so subclasses see injected fields, the binding and a configured refresh layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar()
        ARouter.getInstance().inject(this)
        if(isUseDataBinding()) {
            val binding: ViewDataBinding = DataBindingUtil.setContentView(this, layoutId)
            binding.lifecycleOwner = this
            this.getBindingVM()?.let {
                val size = it.bindingParams.size()
                if (size > 0) {
                    for (index in 0 until size) {
                        val key = it.bindingParams.keyAt(index)
                        val value = it.bindingParams.valueAt(index)
                        binding.setVariable(key, value)
                    }
                }
            }
            mBinding = binding
        } else {
            this.setContentView(layoutId)
        }
        // An optional view with id status_view is resized to the system status-bar height, because
        // the transparent bar lets content draw underneath it.
        findViewById<View>(R.id.status_view)?.apply {
            this@BaseActivity.resources?.let { res ->
                val resourceId = res.getIdentifier("status_bar_height","dimen","android")
                val statusBarHeight = this@BaseActivity.resources.getDimensionPixelSize(resourceId)
                layoutParams?.height = statusBarHeight
            }
        }
        getRefreshLayout()?.let {
            with(it){
                setEnableLoadMore(false)//是否启用上拉加载功能
                setEnableAutoLoadMore(true)//是否在列表滚动到底部时自动加载更多
                setDisableContentWhenLoading(true)//是否在加载的时候禁止列表的操作
                setDisableContentWhenRefresh(true)//是否在刷新的时候禁止列表的操作
                setEnableScrollContentWhenLoaded(true)//是否在加载完成时滚动列表显示新的内容
                setEnableScrollContentWhenRefreshed(true)//是否在刷新完成时滚动列表显示新的内容
                setOnRefreshListener { onRefresh() }
                setOnLoadMoreListener { onLoadMore() }
            }
        }
        initView()
    }

    open fun isUseDataBinding(): Boolean {
        return false
    }

    /**
     * The dialog and indicator are built only on the first call and reused afterwards; the dialog
     * cannot be cancelled by the user, so dismissLoading must close it.
     */
    fun showLoading(){
        try {
            progressDialog
                    ?: kotlin.run {
                        loadingIndicatorView = AVLoadingIndicatorView(this)
                        loadingIndicatorView.setIndicator("BallSpinFadeLoaderIndicator")
                        progressDialog = Dialog(this, R.style.LoadingDialog)
                        progressDialog?.setCanceledOnTouchOutside(false)
                        progressDialog?.setCancelable(false)
                        progressDialog?.setContentView(loadingIndicatorView, ViewGroup.LayoutParams(40.dp2px(), 40.dp2px()))
                    }
            loadingIndicatorView.smoothToShow()
            progressDialog?.show()
        }catch (e :Exception){
            e.printStackTrace()
        }
    }

    /**
     * Does nothing if showLoading was never called or the dialog is already hidden.
     */
    fun dismissLoading(){
        try {
            progressDialog?.apply {
                if(isShowing){
                    loadingIndicatorView.smoothToHide()
                    progressDialog?.dismiss()
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }


    open fun onRefresh() {}

    open fun onLoadMore(){}

    open fun onEmpty(){}

    abstract fun initView()

    fun showToast(msg:String ?){
        msg?.apply { toast(this@BaseActivity,this) }
    }

    fun showToast(resId:Int){
        this.resources?.getString(resId)?.apply { toast(this@BaseActivity,this) }
    }

    /**
     * statusBarDarkFont is called twice, and the later call with darkFont sets the final value;
     * keyboardEnable() lets subclasses turn on the library's keyboard handling.
     */
    @JvmOverloads
    open fun initImmersionBar(darkFont: Boolean = true) {
        ImmersionBar.with(this)
                .transparentBar() //透明状态栏和导航栏
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .autoDarkModeEnable(true)
                .keyboardEnable(keyboardEnable())
                .statusBarDarkFont(darkFont, 0.1f)
                .init()
    }

    protected open fun closeSoftKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    open fun setAccessLogPageIndex() : Int? {
        return null
    }

    /**
     * Finishes both states, because the caller need not know whether a refresh or a load-more
     * triggered the request.
     */
    fun finishRefreshOrLoadMore(){
        getRefreshLayout()?.apply {
            finishRefresh()
            finishLoadMore()
        }
    }

    /**
     * Closes any open dialogs before the window goes away and detaches the refresh listeners so
     * they no longer point to this activity.
     */
    override fun onDestroy() {
        dismissLoading()
        if (::upgradeDialog.isInitialized && upgradeDialog.isShowing) upgradeDialog.dismiss()
        mBinding = null
        getRefreshLayout()?.run {
            setOnRefreshListener(null)
            setOnLoadMoreListener(null)
        }
        super.onDestroy()
    }

    /**
     * status 0 means optional: a close button is shown and tapping update also dismisses. Any
     * other status hides the close button and keeps the dialog open after update is tapped, so the
     * user cannot dismiss it.
     */
    protected fun showUpgradeDialog(appVersionBean: AppVersionBean
                                    , closeOption: (() -> Unit)? = null
                                    , upgradeOption: (() -> Unit) ?= null) {
        upgradeDialog = Dialog(this,R.style.myDialogTheme)
        with(upgradeDialog){
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable())
            setCanceledOnTouchOutside(false)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        val view = LayoutInflater.from(this@BaseActivity).inflate(R.layout.ywhjzb_layout_dialog_upgrade, null,false)
        val tvInfo = view.findViewById<TextView>(R.id.tvInfo)
        val tvUpdate = view.findViewById<TextView>(R.id.tvUpdate)
        val ivClose = view.findViewById<ImageView>(R.id.ivClose)
        downloadProgressBar = view.findViewById(R.id.downloadProgressBar)
        tvDownloading = view.findViewById(R.id.tvDownloading)
        tvCurrentPercent = view.findViewById(R.id.tvCurrentPercent)
        tvInfo.movementMethod = ScrollingMovementMethod.getInstance()
        if(appVersionBean.status == 0){
            ivClose.visible()
            ivClose.click {
                upgradeDialog.dismiss()
                closeOption?.invoke()
            }
        } else {
            ivClose.gone()
        }
        tvUpdate.click {
            if(appVersionBean.status == 0){
                upgradeDialog.dismiss()
            }
            upgradeOption?.invoke()
        }

        // updateContent is rendered as HTML, and the scrolling movement method set above lets long
        // notes scroll inside tvInfo.
        tvInfo.text = Html.fromHtml(appVersionBean.updateContent)

        val dialogWindow = upgradeDialog.window
        dialogWindow?.decorView?.setPadding(0, 0, 0, 0)
        val lp = dialogWindow?.attributes
        // The dialog is four fifths of the screen width, for example 864 px on a 1080 px screen,
        // and its height wraps the content.
        lp?.width = BaseApplication.screenWidth * 4 / 5// 宽度
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT //高度
        dialogWindow?.attributes = lp
        upgradeDialog.window?.attributes?.gravity = Gravity.CENTER
        upgradeDialog.setContentView(view)
        upgradeDialog.show()
    }

    /**
     * Opens the app-store page for this app's own package; NEW_TASK is added so the store opens in
     * its own task.
     */
    protected fun jumpToMarket() {
        startActivity(Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("market://details?id=${application.packageName}"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }


    private fun downloadAndInstallApk(appVersionBean: AppVersionBean) { val apkFile = File("${getExternalFilesDir("")?.canonicalPath}/zlyt_${appVersionBean.appVersionName}.apk")
        if (apkFile.exists()){
            installApk(apkFile)
        } else DownloadManager.getInstance().apply {
                setDownloadViewInterface(this@BaseActivity)
                startDownload(DownloadInfo(999, DownloadState.STOPPED,"${BuildConfig.SERVER}ywhjzb/${appVersionBean.apkPath}","zlyt_${appVersionBean.appVersionName}.apk"
                        ,apkFile.canonicalPath,0, 0,isDownloadExist = true,isDownloadProgress = false))
            }
    }

    override fun onWaiting(downloadInfo: DownloadInfo) {
        logii("onWaiting")
    }

    /**
     * Resets the speed baseline so the first onLoading measures from the start of the download.
     */
    override fun onStarted(downloadInfo: DownloadInfo) {
        lastMillis = System.currentTimeMillis()
        lastCurrent = 0
    }

    /**
     * The percent uses integer division after multiplying by 100; for example, current 512 and
     * total 2048 give 25, shown as "25%".
     */
    override fun onLoading(downloadInfo: DownloadInfo, total: Long, current: Long) {
        val currentPercent = current.times(100).div(total).toInt()
        logii("onLoading  $currentPercent")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) downloadProgressBar.setProgress(currentPercent,true) else downloadProgressBar.progress = currentPercent
        tvCurrentPercent.text = "$currentPercent%"

        // Sizes are logged in MB when the total exceeds 1 MB after truncation (2 MB or more),
        // otherwise in KB.
        val totalSize = total / 1024L
        val totalMSize = totalSize / 1024L
        val currentSize = current / 1024L
        val currentMSize = currentSize / 1024L
        if(totalMSize > 1){
            logii("onLoading  共${totalMSize}MB / ${currentMSize}MB")
        }else{
            logii("onLoading  共${totalSize}KB / ${currentSize}KB")
        }
        nowMillis = System.currentTimeMillis()
        // Speed in KB/s over the interval since the last call, with the interval clamped to at
        // least 1 ms so it never divides by zero. For example, 2,097,152 bytes in 500 ms gives
        // 2,097,152×1000/1024/500 = 4096 KB/s, logged as 4 MB/s.
        val speed = (current - lastCurrent).times(1000) / 1024 / (nowMillis - lastMillis).coerceAtLeast(1L)

        if(speed > 1024){
            logii("${speed / 1024}MB/s")
        }else{
            logii("${speed}KB/s")
        }
        lastMillis = nowMillis
        lastCurrent = current

    }

    /**
     * Closes the upgrade dialog first, then starts installation only when a file was returned.
     */
    override fun onSuccess(downloadInfo: DownloadInfo,result: File?,errorString : String?) {
        logii("onSuccess  ${result?.canonicalPath}  $errorString")
        upgradeDialog.dismiss()
        result?.apply { installApk(this) }
    }

    /**
     * On failure the user sees a toast and the dialog is closed, which also ends a forced upgrade
     * prompt.
     */
    override fun onError(downloadInfo: DownloadInfo,ex: Throwable?, isOnCallback: Boolean){
        logii("onError  ${ex?.message}  $isOnCallback")
        showToast(R.string.download_file_failure)
        upgradeDialog.dismiss()
    }

    override fun onCancelled(downloadInfo: DownloadInfo,cex: Callback.CancelledException?,isWifiPause: Boolean) {
        logii("onError  ${cex?.message}  $isWifiPause")
    }

    /**
     * From Android N on, the file is shared through a FileProvider content URI with read
     * permission granted to the installer; on older versions, a plain file URI is used.
     */
    private fun installApk(apkFile: File) {
        val intent = Intent(Intent.ACTION_VIEW)

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            this@BaseActivity.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(applicationContext, "com.huawei.ywhjzb.fileprovider", apkFile)
        } else { Uri.fromFile(apkFile) }

        intent.setDataAndType(uri, "application/vnd.android.package-archive")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) }

        startActivity(intent)
    }

    /**
     * Timing happens only for pages that return a non-null index from setAccessLogPageIndex.
     */
    override fun onResume() {
        super.onResume()
        val index = setAccessLogPageIndex()
        index?.apply {
            startTime = System.currentTimeMillis()
        }
    }

    override fun onPause() {
        super.onPause()
        val index = setAccessLogPageIndex()
        index?.apply {
            sendAccessLog(index,startTime)
        }
    }

    /**
     * Sends the page's start time and index with no event index; sendEventLog does the reverse,
     * sending the current time and an event index with no page.
     */
    fun sendAccessLog(pageIndex: Int? = null,startTime :Long){
        AccessLogDataSource.sendAccessLog(startTime,pageIndex,null)
    }

    fun sendEventLog(eventIndex: Int){
        AccessLogDataSource.sendAccessLog(System.currentTimeMillis(),null,eventIndex)
    }


}
