/*
 * Sets up the whole process when the app starts: libraries, dependency injection, networking,
 * crash handling, a WebSocket service and screen-size-based layout settings. It also tracks
 * activities: it counts started ones to post a "HomeChange" event when the app goes to or returns
 * from the background, and keeps a separate list of opened activities. The companion object holds
 * global state (user, IMEI, version, screen size) that other code reads through static accessors.
 * Several of those accessors only work after onCreate has run.
 */
package com.huawei.ywhjzb

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import android.webkit.WebView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.multidex.MultiDex

import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.lifecycle.KtxAppLifeObserver
import com.common.base.lifecycle.KtxManager
import com.common.constants.di.allModule
import com.common.entity.Event
import com.common.ext.logii
import com.common.ext.putSpValue
import com.common.ext.sp
import com.common.utils.CrashHandler
import com.common.utils.HttpUtils
import com.common.utils.PreferenceUtil
import com.huawei.ywhjzb.mvvm.model.UserBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.jeremyliao.liveeventbus.LiveEventBus

import io.reactivex.plugins.RxJavaPlugins

import java.io.File
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.util.UUID

import javax.net.ssl.HttpsURLConnection

import kotlin.jvm.JvmStatic
import kotlin.math.pow
import kotlin.math.sqrt

import org.koin.android.ext.koin.androidContext
import org.koin.android.logger.AndroidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.xutils.x

class BaseApplication : Application(), ViewModelStoreOwner {

    /**
     * Stays null until onServiceConnected runs, which happens some time after
     * startWebSocketService binds, so callers must handle null.
     */
    val webSocketService: WebSocketService?
        get() = mWebSocketService

    /**
     * Goes up in onActivityStarted and down in onActivityStopped, so it only reaches 0 when no
     * activity of the app is visible.
     */
    private var refCount: Int = 0 //Activity引用计数
    private var mCurActivityRef: WeakReference<Activity>? = null
    /**
     * Created on first use and shared app-wide through getViewModelStore, so ViewModels in it live
     * as long as the process.
     */
    private val mAppViewModelStore: ViewModelStore by lazy { ViewModelStore() }

    /**
     * Four columns and tablet mode unless onCreate measures a diagonal of 7.0 inches or less,
     * which sets 3 columns and isPad false.
     */
    var gridColumn: Int = 4

    @JvmField
    var isPad: Boolean = true

    companion object {
        lateinit var INSTANCE: BaseApplication
        private var mUser: UserBean? = null
        private var mToken: String? = null
        private var mImei: String? = null
        lateinit var mAppContext: Context
        private var mInstanceRef: WeakReference<BaseApplication>? = null
        /**
         * Read once in onCreate, so it must be set before onCreate runs to have any effect.
         */
        var watchAppLife = true
        @JvmField
        var VERSION_NAME = ""
        @JvmField
        var VERSION_CODE = 0
        /**
         * Lazily read from INSTANCE, so first access before onCreate assigns INSTANCE throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        val screenWidth by lazy { INSTANCE.resources.displayMetrics.widthPixels }
        @JvmStatic
        val screenHeight by lazy { INSTANCE.resources.displayMetrics.heightPixels }
        /**
         * A dashless UUID is 32 hex characters, made once per process.
         */
        @JvmStatic
        var sessionId = UUID.randomUUID().toString().replace("-", "")
        /**页面打开步数 */
        @JvmStatic
        var pageStep = 0

        /**
         * Loads from UserPresenter on first call; if that returns null, the next call tries again.
         */
        @JvmStatic
        fun getUser(): UserBean? {
            if (mUser == null) {
                mUser = UserPresenter.getUserInfo()
            }
            return mUser
        }

        /**
         * A null user is ignored, so this cannot clear the cached user.
         */
        @JvmStatic
        fun setUserInfo(user: UserBean?) {
            if (user != null) {
                mUser = user
                UserPresenter.setUserInfo(user)
            }
        }

        /**
         * mInstanceRef is only set late in onCreate, so calls made before that (including during
         * the earlier init steps) throw IllegalStateException.
         */
        @JvmStatic
        fun getInstance(): BaseApplication {
            if (null != mInstanceRef) {
                val app = mInstanceRef!!.get()
                if (null != app) {
                    return app
                }
            }

            throw IllegalStateException()
        }

        @JvmStatic
        fun getAppContext(): Context {
            return getInstance().applicationContext
        }

        /**
         * Cached in memory after the first call; otherwise it reads the "imei" preference and, if
         * empty, generates a 32-character dashless UUID and stores it through putSpValue, so the
         * value stays the same across restarts.
         */
        @JvmStatic
        fun getImei(): String? {
            if (TextUtils.isEmpty(mImei)) {
                val sp = "imei".sp()
                var im: String = sp.getString("imei", "") as String
                if (im.isEmpty()) {
                    im = UUID.randomUUID().toString()
                    im = im.replace("-", "")
                    putSpValue("imei", im, "imei")
                }
                mImei = im
            }
            return mImei
        }

        @JvmStatic
        fun getToken(): String {
            return "token"
        }

        @JvmStatic
        fun setToken(token: String?) {
            this.mToken = "token"
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed in attachBaseContext so secondary dex files load before onCreate or any other
        // class needs them.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this//全局引用
        // 监听App的生命周期
        if (watchAppLife)
            // Observer is added only when watchAppLife was true at this point.
            ProcessLifecycleOwner.get().lifecycle.addObserver(KtxAppLifeObserver())
        //采集所有Activity
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(activity: Activity) {
                KtxManager.popActivity(activity)
            }

            // isHome starts false, so the first start posts nothing; only a start after the count
            // fell to 0 posts homeChange=false. Example: A starts (1), B starts (2), A stops (1)
            // and no event is posted.
            override fun onActivityStarted(activity: Activity) {
                //此处判断是采集当前显示的Activity对象
                refCount++
                if (isHome) {
                    isHome = false
                    LiveEventBus.get<Any>("HomeChange").post(Event("homeChange", isHome))
                }
                logii("onActivityStarted-->HomeChange-->$isHome")
            }


            override fun onActivityPaused(activity: Activity) {
            }

            // Continuing the example, when B stops the count reaches 0, and the app posts
            // homeChange=true because no activity is visible.
            override fun onActivityStopped(activity: Activity) {
                refCount--
                if (refCount == 0) {
                    isHome = true
                    LiveEventBus.get<Any>("HomeChange").post(Event("homeChange", isHome))
                }
                logii("onActivityStopped-->HomeChange-->$isHome")
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            // KtxManager's stack is fed here and in onActivityDestroyed, separately from
            // mOpenedActivities, which only changes through addActivity and removeActivity.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                KtxManager.pushActivity(activity)
            }
        })
        // 多web信息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P, WebView cannot share one data directory between processes, so each
            // process other than the main one gets its own process-name suffix.
            val processName = getNowProcessName()
            if (packageName != processName) {
                if (processName != null) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        }

        ARouter.init(this)
        setRxJavaErrorHandler()
        PreferenceUtil.getInstance(this)
        // Makes sure the databases directory exists before any database code opens files there.
        val dbPath = "/data/data/$packageName/databases"
        val dbPathFile = File(dbPath)
        if (!dbPathFile.exists()) {
            dbPathFile.mkdirs()
        }
        initVersionInfo()
        mAppContext = applicationContext
        // Only set from this point on, so getInstance and getAppContext become usable here.
        mInstanceRef = WeakReference(this)
        CrashHandler.getInstance().init(this)

        /**
         * 注意：在原本的获取宽高方法中，默认是没有NavigationBar的宽高的，所以要兼容虚拟导航栏
         * 需要调用getRealSize方法来获取真实宽高
         */
        if (getScreenSizeOfDevice2() <= 7.0) {
            // Example: 1080x1920 pixels at 400 dpi gives sqrt(2.7² + 4.8²) ≈ 5.5 inches, which is
            // 7.0 or less, so phone mode is used.
            isPad = false
            gridColumn = 3
        }


        // Uses the injected modules listed in allModule with the application context.
        startKoin {
            AndroidLogger(Level.DEBUG)
            androidContext(this@BaseApplication)
            modules(allModule)
        }
        //初始化网络框架
        HttpUtils.init()
        x.Ext.init(this)
        x.Ext.setDebug(false)
        // Gives xUtils the platform's default HTTPS hostname verifier.
        x.Ext.setDefaultHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
        startWebSocketService()
    }

    /**
     * Starting the service first keeps it running after the binding is released; binding with
     * BIND_AUTO_CREATE also creates it if needed and delivers the binder to serviceConnection.
     */
    private fun startWebSocketService() {
        //打开服务
        val intent = Intent(this, WebSocketService::class.java)
        startService(intent)
        //绑定服务
        bindService(intent,serviceConnection, Context.BIND_AUTO_CREATE)
    }

    var mWebSocketService: WebSocketService? = null

    /**
     * Casts the binder to WebSocketService.JWebSocketClientBinder, so the service must return that
     * binder type or this throws ClassCastException.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            mWebSocketService =
                (iBinder as WebSocketService.JWebSocketClientBinder).getService()
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            mWebSocketService = null
        }
    }

    override fun getViewModelStore(): ViewModelStore {
        return mAppViewModelStore
    }

    private fun setRxJavaErrorHandler() {
        // With a global RxJava handler set, errors that cannot be delivered are printed instead of
        // ending the process.
        RxJavaPlugins.setErrorHandler { e -> e.printStackTrace() }
    }

    private val mOpenedActivities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        mOpenedActivities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        mOpenedActivities.remove(activity)
    }

    fun getCurrentActivitySize(): Int {
        return mOpenedActivities.size
    }

    /**
     * Always removes index 0 and finishes it, once for each entry counted at the start, so the
     * list ends up empty.
     */
    fun clearAllActivity() {
        val actNum = mOpenedActivities.size
        if (actNum > 0) {
            for (i in 0 until actNum) {
                val removedActivity = mOpenedActivities.removeAt(0)
                removedActivity?.also { ac ->
                    ac.finish()
                }
            }
        }
    }

    fun setCurActivity(baseActivity: Activity) {
        mCurActivityRef = WeakReference(baseActivity)
    }

    fun getCurActivity() = mCurActivityRef!!.get()

    /**
     * Compares simple class names only, so two activity classes with the same simple name in
     * different packages count as a match.
     */
    fun containsAct(clazz: Class<*>): Boolean {
        val size = mOpenedActivities.size
        if (size > 0) {
            var index = 0
            do {
                if (this.mOpenedActivities.get(index).javaClass.simpleName == clazz.simpleName) {
                    return true
                }
                index += 1
            } while (index < size)

        }
        return false
    }

    /**
     * Changed only by the lifecycle callbacks registered in onCreate; it records whether the last
     * posted state was "in background".
     */
    private var isHome = false
    /**
     * If the package lookup fails, VERSION_NAME stays "" and VERSION_CODE stays 0.
     */
    private fun initVersionInfo() {
        val packageManager: PackageManager = packageManager
        val packageInfo: PackageInfo
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            VERSION_NAME = packageInfo.versionName
            VERSION_CODE = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
        }

    }


    /**屏幕尺寸*/
    fun getScreenSizeOfDevice2(): Double {
        val point = Point()
        (applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(
            point
        )
        val dm = resources.displayMetrics
        // getRealSize includes the navigation bar; pixels divided by the physical dpi on each axis
        // give inches, and Pythagoras gives the diagonal, rounded half-up to one decimal.
        val x = (point.x / dm.xdpi).toDouble().pow(2.0)
        val y = (point.y / dm.ydpi).toDouble().pow(2.0)
        val screenInches =
            BigDecimal(sqrt(x + y)).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
        Log.d("getScreenSizeOfDevice2", "Screen inches : $screenInches")
        return screenInches
    }


    /**
     * 获取当前进程名称
     */
    private fun getNowProcessName(): String? {
        // Finds the entry whose pid matches this process; returns null if the service is
        // unavailable or no entry matches.
        val manager: ActivityManager? = ContextCompat.getSystemService(this@BaseApplication, ActivityManager::class.java)
        manager?.let {
            for (info in it.runningAppProcesses) {
                if (info.pid == android.os.Process.myPid()) {
                    return info.processName
                }
            }

        }
        return null
    }
}
