/*
 * Hosts a web page inside a pull-to-refresh layout, with a header row for messages and workspace
 * choice, and picks the page URL and header layout from UserPresenter.fullVersionSafetyPage (mode
 * 1, mode 2, or any other value). initView wires the header clicks, event-bus observers, WebView
 * settings and client, then starts a refresh. onRefresh loads the URL, and onPageFinished ends the
 * refresh and passes the region name and mWorkspaceId into page functions. In mode 2 a workspace
 * list from MainViewModel, or a ChangeWorkspace event, sets mWorkspaceId. The page calls back
 * through jumpPage to open another screen.
 */
package com.huawei.ywhjzb.main.fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.huawei.ywhjzb.BuildConfig
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.common.base.BaseVMFragment
import com.common.constants.Constants
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.invisible
import com.common.ext.logii
import com.common.ext.sp
import com.common.ext.visible
import com.common.ext.webviewLoadUrl
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.MainViewModel
import com.huawei.ywhjzb.mvvm.model.WorkspaceBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout

@Route(path = "/ywhjzb/main/fragment/AqFragment")
class AqFragment : BaseVMFragment<MainViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_main_aq
    }

    /**
     * Last list from the view model, never null; it is serialized with fastjson and handed to the
     * selector screen when tvWorkspace is clicked.
     */
    private var mWorkspaceList: List<WorkspaceBean> = listOf()
    /**
     * Stays empty until the workspace list or a ChangeWorkspace event sets it; it is sent to the
     * page in onPageFinished and to the next screen by jumpPage.
     */
    private var mWorkspaceId: String = ""
    /**
     * These getters look the view up on every access through requireView, so they throw if used
     * before the view exists or after it is destroyed.
     */
    private val ivMessage get() = requireView().findViewById<ImageView>(R.id.ivMessage)
    private val tvWorkspace get() = requireView().findViewById<TextView>(R.id.tvWorkspace)
    private val viewRedPoint get() = requireView().findViewById<View>(R.id.viewRedPoint)
    private val webView get() = requireView().findViewById<WebView>(R.id.webView)
    /**
     * The JVM name is changed because the property getter would otherwise be named
     * getRefreshLayout and clash with the override of that name below.
     */
    @get:JvmName("refreshLayoutView")
    private val refreshLayout get() = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    private val tvHint get() = requireView().findViewById<TextView>(R.id.tvHint)
    override fun initView() {

        ivMessage.click {
            ARouter.getInstance().build("/ywhjzb/message/MessageListActivity")
                .withString("title", "消息中心")
                .navigation()
        }

        tvWorkspace.click {
            ARouter.getInstance().build("/ywhjzb/common/SelectRegionActivity")
                .withString("title", "请选择工作空间")
                .withString("workspaceList", JSON.toJSONString(mWorkspaceList))
                .navigation()
        }


        LiveEventBus.get<Boolean>("HaveNewMessage")
            .observe(viewLifecycleOwner) {
                if (it) {
                    // With a new message, the dot shows in mode 1 and in any mode other than 2;
                    // mode 2 always hides it.
                    if (1 == UserPresenter.fullVersionSafetyPage) {
                        viewRedPoint.visible()
                    } else if (2 == UserPresenter.fullVersionSafetyPage) {
                        viewRedPoint.gone()
                    } else {
                        viewRedPoint.visible()
                    }
                } else {
                    viewRedPoint.gone()
                }
            }

        //切换区域
        LiveEventBus.get<Boolean>("ChangeRegion")
            .observe(viewLifecycleOwner) {
                // In mode 2 the workspace list is fetched again before the refresh, because its
                // first entry resets mWorkspaceId.
                if (2 == UserPresenter.fullVersionSafetyPage) {
                    mViewModel.listSecMasterWorkspace()
                }
                refreshLayout.autoRefresh()
            }

        // Sets the dot once from the stored flag, using the same per-mode rule as the
        // HaveNewMessage observer.
        if (sp("integration").getBoolean("HaveNewMessage", false)) {
            if (1 == UserPresenter.fullVersionSafetyPage) {
                viewRedPoint.visible()
            } else if (2 == UserPresenter.fullVersionSafetyPage) {
                viewRedPoint.gone()
            } else {
                viewRedPoint.visible()
            }
        } else {
            viewRedPoint.gone()
        }


        webView.settings.setDomStorageEnabled(true)
        webView.settings.supportMultipleWindows()
        webView.settings.setGeolocationEnabled(false)
        webView.settings.setAllowContentAccess(false)
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webView.settings.setUseWideViewPort(true)
        webView.settings.setLoadWithOverviewMode(true)
        webView.settings.setSavePassword(true)
        webView.settings.setSaveFormData(true)
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.loadsImagesAutomatically = true
        webView.settings.javaScriptEnabled = true
        webView.settings.builtInZoomControls = false
        webView.settings.setAllowFileAccess(false)

        webView.settings.setUseWideViewPort(true)
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webView.settings.setLoadWithOverviewMode(true)
        webView.settings.setAllowFileAccessFromFileURLs(false)
        webView.settings.setAllowUniversalAccessFromFileURLs(false)

        // Page scripts reach this fragment under the name Ywhjzb; jumpPage is the method annotated
        // to be callable that way.
        webView.addJavascriptInterface(this@AqFragment, "Ywhjzb")
        webView.webChromeClient = WebChromeClient()

        // Returning true consumes the long press, so the WebView's own long-press handling doesn't
        // run.
        webView.setOnLongClickListener {
            true
        }
        webView.isLongClickable = false
        webView.isHapticFeedbackEnabled = false

        webView.webViewClient = object : WebViewClient() {

            // Both overloads send the new URL back through webviewLoadUrl on the same view and
            // return true, so the WebView never handles the navigation itself.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                logii("webview-->AqFragment-->shouldOverrideUrlLoading:      title = ${view.title}")
                request.url?.let {
                    view.webviewLoadUrl(it.toString())
                }
                return true
            }

            @Deprecated("Deprecated in Java")
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                logii("webview-->AqFragment-->shouldOverrideUrlLoading: $url     title = ${view.title}")
                url.let {
                    view.webviewLoadUrl(it)
                }
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                logii("webview-->AqFragment-->onPageStarted: $url     title = ${view?.title}")
            }

            override fun onLoadResource(view: WebView, url: String) {
                super.onLoadResource(view, url)
                logii("webview-->AqFragment-->onLoadResource: $url     title = ${view.title}")
            }

            // This ends the pull-to-refresh that autoRefresh started, then pushes state into the
            // loaded page.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                refreshLayout.finishRefresh()

                logii("webview-->AqFragment-->onPageFinished-->onPageFinished: $url   ${mWorkspaceId}")
                // values are placed inside single-quoted JS string literals
                val regionName = "${UserPresenter.getRegion()?.regionName}"
                    .replace("\\", "\\\\").replace("'", "\\'")
                // A null region yields the text null from the template, so the page gets 'null',
                // not an empty string.
                view.evaluateJavascript("javascript:getDataFromNative('$regionName')") {
                    logii("webview-->AqFragment-->onPageFinished-->onReceiveValue: $it   ${UserPresenter.getRegion()?.regionName}")
                }
                // Backslashes are doubled before quotes are escaped, so the added escapes aren't
                // doubled: a'b becomes a\'b and a\b becomes a\\b.
                val workspaceId = mWorkspaceId.replace("\\", "\\\\").replace("'", "\\'")
                view.evaluateJavascript("javascript:getWorkspaceId('$workspaceId')") {
                    logii("webview-->AqFragment-->onPageFinished-->onReceiveValue: $it   ${mWorkspaceId}")
                }
            }
        }

        // Starts a refresh on the layout that getRefreshLayout hands to the base class, and
        // onPageFinished later ends it.
        refreshLayout.autoRefresh()


        mViewModel.secMasterWorkspaceListLiveData.observe(viewLifecycleOwner) {

            // A null list is kept as empty; a null or empty list leaves the previous id and label
            // unchanged.
            mWorkspaceList = it ?: listOf()

            if (!it.isNullOrEmpty()) {
                // The first workspace becomes the current one; a null id becomes empty.
                mWorkspaceId = it[0].workspaceId ?: ""
                tvWorkspace.text = it[0].showName
            }
        }

        LiveEventBus.get<WorkspaceBean>("ChangeWorkspace")
            .observe(viewLifecycleOwner) {
                mWorkspaceId = it?.workspaceId ?: ""
                tvWorkspace.text = it?.showName
                // This reloads the mode-2 URL directly, without a pull-to-refresh, so the page
                // rereads the new id in onPageFinished.
                webView.webviewLoadUrl(Constants.SAFETY_PAGE_URL_SEC_MASTER)
            }

        // Only mode 2 uses workspaces, so the list is requested just then.
        if (2 == UserPresenter.fullVersionSafetyPage) {
            mViewModel.listSecMasterWorkspace()
        }
    }

    /**
     * 开启刷新加载
     */
    override fun getRefreshLayout(): SmartRefreshLayout? {
        // Unlike the getters above, view? returns null instead of throwing when there is no view
        // yet.
        return view?.findViewById(R.id.refreshLayout)
    }

    override fun onRefresh() {
        super.onRefresh()

        // Mode 1 and the default differ only in the URL fragment; both show the message icon, set
        // the dot from the stored flag and hide the workspace label.
        if (1 == UserPresenter.fullVersionSafetyPage) {
            webView.webviewLoadUrl("${BuildConfig.SERVER}safetyPage/index.html#/safety")
            ivMessage.visible()
            if (sp("integration").getBoolean("HaveNewMessage", false)) viewRedPoint.visible() else viewRedPoint.gone()
            tvWorkspace.gone()
        } else if (2 == UserPresenter.fullVersionSafetyPage) {
            webView.webviewLoadUrl(Constants.SAFETY_PAGE_URL_SEC_MASTER)
            // INVISIBLE hides the icon but keeps its space in the header, while the workspace
            // label is shown for selection.
            ivMessage.invisible()
            viewRedPoint.gone()
            tvWorkspace.visible()
        } else {
            webView.webviewLoadUrl("${BuildConfig.SERVER}safetyPage/index.html")
            ivMessage.visible()
            if (sp("integration").getBoolean("HaveNewMessage", false)) viewRedPoint.visible() else viewRedPoint.gone()
            tvWorkspace.gone()

        }

        // The hint is shown only while UserPresenter reports test data.
        if (UserPresenter.isTestData) {
            tvHint.visible()
        } else {
            tvHint.gone()
        }

    }

    /**
     * Android calls JavaScript interface methods on a WebView background thread, not the main
     * thread; here the target page is passed as content along with the current workspace id.
     */
    @JavascriptInterface
    fun jumpPage(targetPage: String) {
        logii("webview-->AqFragment-->-->jumpPage-->$targetPage   mWorkspaceId = ${mWorkspaceId}")
        ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
            .withString("kind", "ywhjzbRemoteUrl")
            .withString("content", targetPage)
            .withString("workspaceId", mWorkspaceId)
            .navigation()
    }
}
