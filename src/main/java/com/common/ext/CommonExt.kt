/*
 * Most of these top-level helpers read app-wide state through BaseApplication.INSTANCE, so that
 * singleton must be set before they run. They cover package version info, screen size and dp/px
 * conversion, resource lookup, soft keyboard control, date re-formatting and a gated WebView
 * loader. The keyboard helpers all get their InputMethodManager from getInputMethodManager, which
 * uses the reified getSystemService extension.
 */
package com.common.ext

import com.huawei.ywhjzb.BuildConfig
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.huawei.ywhjzb.BaseApplication
import java.net.URI
import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 获取系统服务
 */
inline fun <reified T> Context.getSystemService() = ContextCompat.getSystemService(this, T::class.java)

/**
 * 获取versionName
 */
fun getVersionName(): String {
    val versionName = BaseApplication.INSTANCE.packageManager.getPackageInfo(
        BaseApplication.INSTANCE.packageName, 0
    ).versionName
    return versionName
}

/**
 * 获取versionCode
 */
fun getVersionCode(): Long {
    val packageInfo = BaseApplication.INSTANCE.packageManager.getPackageInfo(
        BaseApplication.INSTANCE.packageName, 0
    )
    // From API 28 the full long version code is read, and older releases widen the int
    // versionCode.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        packageInfo.longVersionCode
    } else {
        packageInfo.versionCode.toLong()
    }
}

/**
 * 获取屏幕宽度
 */
fun getScreenWidth() = BaseApplication.INSTANCE.resources.displayMetrics.widthPixels

/**
 * 获取屏幕高度
 */
fun getScreenHeight() = BaseApplication.INSTANCE.resources.displayMetrics.heightPixels

/**
 * String转ByteArray
 */
fun String.toBytearray() = replace("1jjcdiemc", "").toByteArray()

/**
 * dp转px
 */
fun dp2px(dp: Int): Int {
    val scale: Float = BaseApplication.INSTANCE.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5
    // + 0.5 = 28.0, so 28.
    return (dp * scale + 0.5f).toInt()
}

/**
 * Without this JVM name, this extension and the top-level dp2px(Int) would both compile to a
 * static dp2px(int) in the same file class and clash.
 */
@JvmName("intDp2px")
fun Int.dp2px(): Int = dp2px(this)

/**
 * px转dp
 *
 * @param px 像素
 */
fun px2dp(px: Int): Int {
    val scale: Float = BaseApplication.INSTANCE.resources.displayMetrics.density
    // At density 2.75, 28 px gives 10.18 + 0.5, which truncates to 10.
    return (px / scale + 0.5f).toInt()
}

/**
 * 资源id获取字符串
 */
fun getStringByResID(id: Int): String = BaseApplication.INSTANCE.getString(id)

/**
 * 资源id获取颜色
 */
fun getColorByResID(id: Int) = BaseApplication.INSTANCE.resources.getColor(id)


/**
 * 隐藏键盘
 */
fun Activity.hideKeyboard() {
    // If nothing holds focus, a new View stands in so the call still has a view to take a token
    // from.
    getInputMethodManager(this)?.hideSoftInputFromWindow((this.currentFocus ?: View(this)).windowToken, 0)
    // Forcing the soft-input state to hidden keeps the keyboard from reopening when the window
    // regains focus.
    window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    currentFocus?.clearFocus()
}

/**
 * 显示键盘
 */
fun showKeyboard(et: EditText) {
    // Focus is requested first because showSoftInput targets the focused view.
    et.requestFocus()
    BaseApplication.INSTANCE?.let {
        getInputMethodManager(it)?.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * 隐藏键盘
 */
fun hideKeyboard(view: View) {
    BaseApplication.INSTANCE?.let {
        getInputMethodManager(it)?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * 获取InputMethodManager
 */
fun getInputMethodManager(context: Context) = context.getSystemService<InputMethodManager>()

/**
 * 格式化日期
 */
fun String.formatData(format: String): String? {
    // The input must match this pattern; any parse failure is printed and leaves d null.
    val sdf1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val sdf2 = SimpleDateFormat(format)
    var d: Date? = null
    try {
        d = sdf1.parse(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Unparseable input returns null rather than throwing.
    return d?.let {
        sdf2.format(it)
    }
}

//webview加载url，仅允许指定地址且不含非法字符
@JvmName("loadUrlChecked")
fun WebView.webviewLoadUrl(url: String) = webviewLoadUrl(this, url)

fun webviewLoadUrl(webView: WebView, url: String){
    // A malformed url is logged and not loaded, before any check runs.
    val uri = try {
        URI(url)
    } catch (e: URISyntaxException) {
        logii("webview-->需要加载的url含有非法字符")
        return
    }
    // The url is loaded only if all of these hold: it starts with SERVER, uses http, and has
    // SERVER's host and port. Since URI reports -1 for an absent port, both must omit the port or
    // both name the same one. It must also contain no "../../", "@", "?" or backslash, so a query
    // string on the right host is still rejected.
    if(url.startsWith("${BuildConfig.SERVER}") &&
        uri.scheme == "http"  &&
        uri.host == URI(BuildConfig.SERVER).host &&
        URI(BuildConfig.SERVER).port == uri.port &&
        !url.contains("../../") &&
        !url.contains("@") &&
        !url.contains("?") &&
        !url.contains("\\")
    ){
        webView.loadUrl(url)
    }else{
        logii("webview-->需要加载的url含有非法字符")
    }
}
