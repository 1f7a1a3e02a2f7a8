/*
 * Shows a web page chosen by the kind extra: a notice or information item fetched through
 * WebViewViewModel, a route on the server's safety pages, or a URL passed in directly. initView
 * builds the toolbar, the comment dialog and the WebView. onRefresh picks the source by kind, and
 * the observers in getViewModelData load the URLs the view model delivers and keep both favorite
 * icons in step. When a page finishes, the WebViewClient stops the refresh spinner and pushes the
 * workspace id or the region name into the page through a JavaScript function. The page can open
 * further routes through jumpPage.
 */
package com.huawei.ywhjzb.webView

import com.huawei.ywhjzb.BuildConfig
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.logii
import com.common.ext.visible
import com.common.ext.webviewLoadUrl
import com.common.utils.FileUtil
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.RequestBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.huawei.ywhjzb.widgets.BottomDialogWithKeyboard
import com.scwang.smartrefresh.layout.SmartRefreshLayout

@Route(path = "/ywhjzb/utils/WebViewActivity")
class WebViewActivity : BaseVMActivity<WebViewViewModel>() {
    override val layoutId: Int = R.layout.ywhjzb_activity_webview

    // Filled in from the intent extras by WebViewActivity$$ARouter$$Autowired
    @JvmField var title: String? = null
    /**
     * Chooses the branch in onRefresh: "notice", "ywhjzbRemoteUrl", "RemoteUrl" or "information";
     * any other value, or null, loads nothing.
     */
    @JvmField var kind: String? = null
    /**
     * Item id for the notice and information fetches and for favorite requests.
     */
    @JvmField var id: String? = null
    /**
     * For "ywhjzbRemoteUrl" this is a route name placed after "#/" in the safety page URL, and for
     * "RemoteUrl" it is the full URL to load; setAccessLogPageIndex also matches on it.
     */
    @JvmField var content: String? = null
    /**
     * Read only by onPageFinished, which passes it to getWorkspaceId on the historical-rating
     * page.
     */
    @JvmField var workspaceId: String? = null
    override fun initView() {
        findViewById<ImageView>(R.id.ivBack).click {
            finish()
        }
        // A missing title extra shows an empty title until onPageFinished replaces it for the
        // remote kinds.
        findViewById<TextView>(R.id.tvTitle).text = title ?: ""
        // Shows the refresh spinner from the start; finishRefresh in onPageFinished stops it once
        // a page has loaded.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        findViewById<ImageView>(R.id.ivCollect).click {
            // The request carries the current state, not the wanted one: 1 while the loaded detail
            // says favorite, otherwise 0, which includes the case where no detail has arrived yet.
            // The toggleFavoritesLiveData observer then flips the icons.
            if ("1" == mViewModel.ziXunDetailLiveData.value?.isFavorite){
                mViewModel.toggleFavorites(RequestBean(id ,1))

            }else mViewModel.toggleFavorites(RequestBean(id ,0))

        }
        // Same toggle as ivCollect; onRefresh makes this second icon visible only for the
        // information kind.
        findViewById<ImageView>(R.id.ivCollect1).click {
            if ("1" == mViewModel.ziXunDetailLiveData.value?.isFavorite){
                mViewModel.toggleFavorites(RequestBean(id ,1))

            }else mViewModel.toggleFavorites(RequestBean(id ,0))

        }
        findViewById<ImageView>(R.id.ivShare).click {
            showToast("转发")
        }
        findViewById<TextView>(R.id.tvComment).click {
            val activity = this@WebViewActivity
            // Bottom sheet for writing a comment. Outside taps cancel it and the background dims
            // to 0.4. The keyboard is hidden on every dismissal, whether it comes from close,
            // publish or an outside tap.
            val keyboard: BottomDialogWithKeyboard =
                BottomDialogWithKeyboard
                    .create(supportFragmentManager)
                    .setCancelOutside(true)
                    .setDimAmount(0.4f)
                    .setLayoutRes(R.layout.ywhjzb_layout_submit_comment)
                    .setOnDismissListener { dialog ->
                        val imm: InputMethodManager = activity.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
                    }
                    .setViewListener { v, dialog ->
                        val etComment = v.findViewById<EditText>(R.id.etComment)
                        // The field must be focusable and focused before showSoftInput, so the
                        // forced-visible soft input opens on it as soon as the dialog view is set
                        // up.
                        etComment.isFocusable = true
                        etComment.isFocusableInTouchMode = true
                        etComment.requestFocus()
                        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                        val imm: InputMethodManager = activity.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(etComment, 0)
                        val ivClose = v.findViewById<TextView>(R.id.ivClose)
                        ivClose.click {
                            dialog.dismiss()
                        }
                        val tvPublish = v.findViewById<TextView>(R.id.tvPublish)

                        tvPublish.click {

                            val imm: InputMethodManager = activity.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(etComment.windowToken, 0)
                            // Whitespace-only input trims to empty, so it gets a toast and the
                            // dialog stays open; only non-empty text reaches submitComment before
                            // the dialog closes.
                            val comment =
                                etComment.text.toString()  // 评论内容
                                    .trim()
                            if (TextUtils.isEmpty(comment)) {
                                activity.showToast("评论内容不能为空")
                                return@click
                            }
                            mViewModel.submitComment(comment)
                            dialog.dismiss()
                        }
                    }
            keyboard.show()
        }
        val viewComment = findViewById<View>(R.id.viewComment)
        viewComment.click {
        }

        findViewById<WebView>(R.id.webView).settings.supportMultipleWindows()
        findViewById<WebView>(R.id.webView).settings.setSupportZoom(false)
        findViewById<WebView>(R.id.webView).settings.setGeolocationEnabled(false) // 禁用地理位置
        findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
        findViewById<WebView>(R.id.webView).settings.allowContentAccess = false
        findViewById<WebView>(R.id.webView).settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        findViewById<WebView>(R.id.webView).settings.savePassword = true
        findViewById<WebView>(R.id.webView).settings.saveFormData = true
        findViewById<WebView>(R.id.webView).settings.javaScriptCanOpenWindowsAutomatically = true

        findViewById<WebView>(R.id.webView).settings.setLoadsImagesAutomatically(true)
        // Needed for the evaluateJavascript calls in onPageFinished and for page script to call
        // jumpPage.
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).settings.builtInZoomControls = false
        findViewById<WebView>(R.id.webView).settings.displayZoomControls = false
        findViewById<WebView>(R.id.webView).settings.useWideViewPort = false
        findViewById<WebView>(R.id.webView).settings.setLoadWithOverviewMode(false)
        findViewById<WebView>(R.id.webView).settings.allowFileAccess = false
        findViewById<WebView>(R.id.webView).settings.allowFileAccessFromFileURLs = false
        findViewById<WebView>(R.id.webView).settings.allowUniversalAccessFromFileURLs = false
        // Exposes this activity to page script as the object Ywhjzb; jumpPage, marked
        // @JavascriptInterface, is the method the page calls.
        findViewById<WebView>(R.id.webView).addJavascriptInterface(this, "Ywhjzb")
        findViewById<WebView>(R.id.webView).isScrollContainer = false
        findViewById<WebView>(R.id.webView).isVerticalScrollBarEnabled = false
        findViewById<WebView>(R.id.webView).isHorizontalScrollBarEnabled = false
        findViewById<WebView>(R.id.webView).webChromeClient = WebChromeClient();
        // Consuming every long press keeps the WebView's own long-press handling, such as text
        // selection, from starting.
        findViewById<WebView>(R.id.webView).setOnLongClickListener { return@setOnLongClickListener true }
        findViewById<WebView>(R.id.webView).isLongClickable = false
        findViewById<WebView>(R.id.webView).isHapticFeedbackEnabled = false
        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                logii("webview-->onPageFinished: url = $url     title = ${view.title}")
                // Only the remote kinds take the title from the loaded page, and even then the
                // user agreement and privacy policy titles that were passed in are kept.
                if (("ywhjzbRemoteUrl" == kind || "RemoteUrl" == kind) && "用户使用协议" != title && "隐私政策" != title){
                    val tvTitle: TextView = findViewById(R.id.tvTitle)
                    tvTitle.text = view.title
                }
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                // The historical-rating page receives the workspace id and every other page
                // receives the current region name. Each value is wrapped in single quotes inside
                // the script, so a null arrives as the text null.
                if (url.endsWith("historical-rating")){
                    view.evaluateJavascript("javascript:getWorkspaceId('$workspaceId')") {
                        logii("webview-->WebViewActivity-->onPageFinished-->onReceiveValue: $it   $workspaceId")
                    }
                }else {
                    view.evaluateJavascript("javascript:getDataFromNative('" + UserPresenter.getRegion()?.regionName + "')") {
                        logii("webview-->WebViewActivity-->onPageFinished-->onReceiveValue: $it   ${UserPresenter.getRegion()?.regionName}")
                    }
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                logii("webview-->AqFragment-->shouldOverrideUrlLoading:      title = ${view.title}")
                // Keeps every link inside this WebView: the URL goes through webviewLoadUrl, and
                // returning true stops the WebView from handling the navigation itself.
                view.webviewLoadUrl(request.url.toString())
                return true
            }

            // Older string-URL overload, handled the same way as the request-based one above.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                logii("webview-->AqFragment-->shouldOverrideUrlLoading: $url     title = ${view.title}")
                view.webviewLoadUrl(url)
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                logii("webview-->WebViewActivity-->onPageStarted: $url     title = ${view?.title}")
            }

            override fun onLoadResource(view: WebView, url: String) {
                super.onLoadResource(view, url)
                logii("webview-->WebViewActivity-->onLoadResource: $url     title = ${view.title}")
            }
        }
    }
    override fun getRefreshLayout(): SmartRefreshLayout {
        return findViewById(R.id.refreshLayout)
    }

    /**
     * Starts the load for the current kind. Each refresh re-reads news_template.html into
     * contentStr, and htmlLiveData can later replace that text.
     */
    override fun onRefresh() {
        super.onRefresh()
        contentStr = FileUtil.inputStream2String(assets.open("news_template.html"))
        if ("notice" == kind) {
            id?.let { mViewModel.getNoticeById(it) }
            findViewById<Group>(R.id.groupComment).gone()
        }else if ("ywhjzbRemoteUrl" == kind) {
            if (content != null && content == "historical-rating"){
                // The base comes from the region address with /ywhjzb/ swapped for /safetyPage#/,
                // so a base ending in .../ywhjzb/ yields .../safetyPage#/historical-rating.
                findViewById<WebView>(R.id.webView).webviewLoadUrl((UserPresenter.getRegionIP().replace("/ywhjzb/", "/safetyPage#/"))+content)
            }else {
                // Any other route is a hash route on the server's safety page: content "waf" gives
                // SERVER + safetyPage/index.html#/waf.
                findViewById<WebView>(R.id.webView).webviewLoadUrl("${BuildConfig.SERVER}safetyPage/index.html#/$content")
            }
            findViewById<Group>(R.id.groupComment).gone()
        }
        else if ("RemoteUrl" == kind) {

            // A null content loads nothing.
            content?.let { findViewById<WebView>(R.id.webView).webviewLoadUrl(it) }
            findViewById<Group>(R.id.groupComment).gone()
        }else if ("information" == kind){
            // The detail arrives through ziXunDetailLiveData, whose observer loads the page and
            // sets the icons; the comment group stays visible for this kind.
            id?.let { mViewModel.getInfoById(it) }
            findViewById<ImageView>(R.id.ivCollect1).visible()
        }
    }

    private lateinit var contentStr: String

    // Called from the page's JavaScript through the "Ywhjzb" interface
    @JavascriptInterface
    fun jumpPage(targetPage: String) {
        // Starts a new instance of this activity with kind "ywhjzbRemoteUrl" and the requested
        // route as content but no title. That instance's onRefresh builds the safety-page URL, and
        // its onPageFinished takes the title from the page.
        logii("webview-->WebViewActivity-->jumpPage-->targetPage = $targetPage")
        ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
            .withString("kind", "ywhjzbRemoteUrl")
            .withString("content", targetPage).navigation()
    }
    override fun getViewModelData() {
        mViewModel.ziXunDetailLiveData.observe(this) {
            // Loads infoUrl under SERVER + ywhjzb/, then sets both collect icons from isFavorite,
            // where only "1" counts as favorite.
            findViewById<WebView>(R.id.webView).webviewLoadUrl("${BuildConfig.SERVER}ywhjzb/"+it?.infoUrl)
            if ("1" == it?.isFavorite){
                findViewById<ImageView>(R.id.ivCollect1).setImageResource(R.mipmap.ywhjzb_icon_collected)
                findViewById<ImageView>(R.id.ivCollect).setImageResource(R.mipmap.ywhjzb_icon_collected)
            }else {
                findViewById<ImageView>(R.id.ivCollect1).setImageResource(R.mipmap.ywhjzb_icon_collect)
                findViewById<ImageView>(R.id.ivCollect).setImageResource(R.mipmap.ywhjzb_icon_collect)
            }
            // The comment count label keeps its previous text when the detail has no count.
            it?.commentCount?.let { it1 ->
                findViewById<TextView>(R.id.tvCommentCount).text = it1.toString() }

        }
        // This observer does not update the detail value, so on success each icon shows the
        // opposite of the last loaded isFavorite. It passes 16 to sendEventLog on the first branch
        // and 9 on the other; a false result changes nothing.
        mViewModel.toggleFavoritesLiveData.observe(this){
            if (it){
                if ("1" == mViewModel.ziXunDetailLiveData.value?.isFavorite){
                    findViewById<ImageView>(R.id.ivCollect1).setImageResource(R.mipmap.ywhjzb_icon_collect)
                    findViewById<ImageView>(R.id.ivCollect).setImageResource(R.mipmap.ywhjzb_icon_collect)
                    sendEventLog(16)
                }else {
                    findViewById<ImageView>(R.id.ivCollect1).setImageResource(R.mipmap.ywhjzb_icon_collected)
                    findViewById<ImageView>(R.id.ivCollect).setImageResource(R.mipmap.ywhjzb_icon_collected)
                    sendEventLog(9)
                }
            }
        }
        mViewModel.htmlLiveData.observe(this){
            contentStr = it
        }
        // Notice content is loaded only through this observer, after getNoticeById has been called
        // in onRefresh.
        mViewModel.noticeDetailHtmlLiveData.observe(this) {
            findViewById<WebView>(R.id.webView).webviewLoadUrl(it)
        }
    }
    override fun setAccessLogPageIndex(): Int? {
        // Titles are checked first, so a matching title wins over content: the title "资讯详情"
        // returns 95 whatever the content is.
        when(title){
            "公告详情" -> return 9
            "安全评分说明" -> return 68
            "等保测评结论说明" -> return 69
            "商用密码应用安全性评估" -> return 70
            "报告详情" -> return 143
            "资讯详情" -> return 95
            "隐私政策" -> return 120
            "用户使用协议" -> return 121
        }
        // Route pages count only for kind "ywhjzbRemoteUrl": content "waf" returns 74, while the
        // same content under "RemoteUrl" falls through to null.
        if ("more-data" == content && "ywhjzbRemoteUrl" == kind) return 72
        if ("service-list" == content && "ywhjzbRemoteUrl" == kind) return 73
        if ("waf" == content && "ywhjzbRemoteUrl" == kind) return 74
        if ("isap" == content && "ywhjzbRemoteUrl" == kind) return 75
        if ("sa" == content && "ywhjzbRemoteUrl" == kind) return 76
        if ("hss" == content && "ywhjzbRemoteUrl" == kind) return 77
        if ("vpn" == content && "ywhjzbRemoteUrl" == kind) return 78
        if ("rizhi" == content && "ywhjzbRemoteUrl" == kind) return 79
        if ("vss" == content && "ywhjzbRemoteUrl" == kind) return 80
        if ("cbh" == content && "ywhjzbRemoteUrl" == kind) return 81
        if ("sc" == content && "ywhjzbRemoteUrl" == kind) return 82
        if ("dew" == content && "ywhjzbRemoteUrl" == kind) return 83
        if ("dbss" == content && "ywhjzbRemoteUrl" == kind) return 84
        if ("cfw" == content && "ywhjzbRemoteUrl" == kind) return 85
        if ("soc" == content && "ywhjzbRemoteUrl" == kind) return 86
        if ("cgs" == content && "ywhjzbRemoteUrl" == kind) return 87
        return null
    }
}
