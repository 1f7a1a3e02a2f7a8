package com.huawei.ywhjzb

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import java.net.URI
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * The host's part of a device, for the tests and the launcher: the stub server on the address the
 * app's setting names, the route tables that ARouter would find by scanning the APK, and the
 * activities that the app starts, created as the system would.
 */
object AppHost {
    private var server: StubServer? = null
    private val activities = mutableListOf<ActivityController<out Activity>>()
    private val services = mutableListOf<org.robolectric.android.controller.ServiceController<WebSocketService>>()

    val app: BaseApplication get() = RuntimeEnvironment.getApplication() as BaseApplication

    /** Starts the server from its seed and makes the app's routes known; call before launching. */
    fun start() {
        forget() // an answer that came late to the last test may have filled the caches again
        server?.stop()
        server = StubServer.start(URI(BuildConfig.SERVER).port)
        val hasInit = ARouter::class.java.getDeclaredField("hasInit").apply { isAccessible = true }
        if (hasInit.getBoolean(null)) {
            hasInit.setBoolean(null, false)
            ARouter.init(app)
        }
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (table in listOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$app", "Providers\$\$app")) {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$table")
        }
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit")
            .apply { isAccessible = true }.invoke(null)
        connectServices()
    }

    /**
     * The system's part of startService and bindService: Robolectric records them only, and answers
     * bindService with a null component and binder, where a device starts the service and hands on
     * its binder.
     */
    private fun connectServices() {
        while (true) {
            val failure = runCatching { idle() }.exceptionOrNull() ?: break
            if (failure.stackTrace.none { it.methodName == "onServiceConnected" }) throw failure
        }
        val started = shadowOf(app).nextStartedService
        for (connection in shadowOf(app).boundServiceConnections) {
            val service = Robolectric.buildService(WebSocketService::class.java, started).create()
            if (started != null) service.startCommand(0, 1)
            services += service
            connection.onServiceConnected(ComponentName(app, WebSocketService::class.java), service.get().onBind(Intent()))
        }
    }

    /** Ends the app as its process would end, so that the next test starts it anew. */
    fun stop() {
        forget()
        server?.stop()
        server = null
        stopKoin()
    }

    /** Within one test: the app as newly installed, against a server started anew from its seed. */
    fun reinstall() {
        forget()
        for (name in listOf("integration", "preference", "imei")) app.getSharedPreferences(name, 0).edit().clear().commit()
        restartServer()
    }

    private fun forget() {
        services.forEach { runCatching { it.destroy() } }
        services.clear()
        activities.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        activities.clear()
        while (shadowOf(app).nextStartedActivity != null) Unit
        resetObject("com.huawei.ywhjzb.presenter.UserPresenter")
        resetObject("com.huawei.ywhjzb.presenter.AppPresenter")
        resetObject("com.huawei.ywhjzb.BaseApplication")
        resetObject("com.common.utils.PreferenceUtil")
    }

    /** Clears the values an object caches from the stored settings. */
    private fun resetObject(name: String) {
        for (field in Class.forName(name).declaredFields) {
            if (field.name !in setOf("mUser", "mToken", "mRegion", "mDeptName", "mAppName", "mImei", "mHasNewVersion", "mRegionIP", "instance")) continue
            field.isAccessible = true
            val owner = if (java.lang.reflect.Modifier.isStatic(field.modifiers)) null
            else Class.forName(name).getField("INSTANCE").get(null)
            field.set(owner, when (field.type) {
                java.lang.Boolean.TYPE -> false
                String::class.java -> if (field.name == "mRegionIP") "" else null
                else -> null
            })
        }
    }

    /** From the splash, as on a first start: agree to the privacy notice, close the update offer. */
    fun startToLogin(): com.huawei.ywhjzb.login.LoginActivity {
        launch(com.huawei.ywhjzb.splash.SplashActivity::class.java)
        latestDialog()!!.click(R.id.btnOption)
        waitUntil { latestDialog()?.findViewById<View>(R.id.ivClose) != null }
        latestDialog()!!.click(R.id.ivClose)
        var next: Activity? = null
        waitUntil { advance(500); next = openStarted(); next != null }
        return next as com.huawei.ywhjzb.login.LoginActivity
    }

    /** Types the account and password on the login screen and taps login. */
    fun typeLogin(login: Activity, account: String, password: String) {
        login.findViewById<android.widget.EditText>(R.id.etUsername).setText(account)
        login.findViewById<android.widget.EditText>(R.id.etPassword).setText(password)
        login.findViewById<android.widget.CheckBox>(R.id.cb_agree).isChecked = true
        login.findViewById<View>(R.id.tvLogin).performClick()
    }

    /** From a first start to the main screen, logged in as this seed user. */
    fun loginAs(account: String, password: String): com.huawei.ywhjzb.main.MainActivity {
        val login = startToLogin()
        typeLogin(login, account, password)
        // the login answer starts MainActivity while the region list is still on its way
        waitUntil { com.huawei.ywhjzb.presenter.UserPresenter.region != null }
        var main: Activity? = null
        waitUntil { main = openStarted(); main != null }
        return main as com.huawei.ywhjzb.main.MainActivity
    }

    /** Restarts the stub server from its seed: the sessions it gave out are forgotten. */
    fun restartServer() {
        server?.stop()
        server = StubServer.start(URI(BuildConfig.SERVER).port)
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(cls, intent).setup()
        activities += controller
        idle()
        return controller.get()
    }

    /** Opens the activity that the app asked the system to start last, if any, with a parcelled copy of its intent. */
    @Suppress("UNCHECKED_CAST")
    fun openStarted(): Activity? {
        val started = shadowOf(app).nextStartedActivity ?: return null
        val parcel = android.os.Parcel.obtain()
        started.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val intent = Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        intent.setExtrasClassLoader(cls.classLoader)
        return launch(cls, intent)
    }

    /** Runs the main thread until cond holds, while the server answers on other threads. */
    fun waitUntil(timeoutMs: Long = 8000, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle()
            if (cond()) return true
            Thread.sleep(20)
        }
        idle()
        return cond()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the app's delayed posts (the splash's two seconds) run. */
    fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    fun Dialog.text(id: Int): String = findViewById<TextView>(id).text.toString()

    fun Dialog.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }
}
