/*
 * Hosts the app's bottom-tab shell: clicks on five tab views swap fragments in one container, and
 * a LiveEventBus message can also switch to the Zx tab. Each tab fragment is created lazily
 * through ARouter and kept in a field, so switching between tabs hides and shows existing
 * instances rather than recreating them. Time spent on a tab is reported through sendAccessLog,
 * with pageIndex and startTime shared between the click handlers, onResume and onPause. On setup,
 * a stored password that fails the password check sends the user to the change-password screen,
 * and getViewModelData wires up the privacy-policy update dialog.
 */
package com.huawei.ywhjzb.main

import com.alibaba.android.arouter.facade.annotation.Route
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMActivity
import com.common.download.DownloadViewInterface
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.visible
import com.common.utils.AESCrypt
import com.common.utils.ClickTextViewSpan
import com.common.utils.PreferenceUtil
import com.common.utils.Utils
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.AqFragment
import com.huawei.ywhjzb.main.fragment.WdFragment
import com.huawei.ywhjzb.main.fragment.home.HomeFragmentNew
import com.huawei.ywhjzb.main.fragment.yunying.YyApplicationFragment
import com.huawei.ywhjzb.main.fragment.yunying.YyDepartmentFragment
import com.huawei.ywhjzb.main.fragment.yunying.YyFragment
import com.huawei.ywhjzb.main.fragment.zixun.ZxFragment
import com.huawei.ywhjzb.presenter.AppPresenter
import com.huawei.ywhjzb.presenter.UserPresenter
import com.jeremyliao.liveeventbus.LiveEventBus

@Route(path = "/ywhjzb/main/MainActivity")
class MainActivity : BaseVMActivity<MainViewModel>(), DownloadViewInterface {
    /**
     * pageIndex and startTime are the values passed to sendAccessLog for the tab being left; the
     * Home, Aq and Yy clicks set pageIndex to 0, 71 and 88 after logging.
     */
    private var pageIndex: Int = 0
    private var startTime: Long = 0
    private var zxFragment: ZxFragment? = null
    private var wdFragment: WdFragment? = null
    private var aqFragment: AqFragment? = null
    /**
     * One slot serves all three operations views, so whichever of YyFragment, YyDepartmentFragment
     * or YyApplicationFragment is created first is the instance reused by every Yy case in
     * showFragment.
     */
    private var yyFragment: Fragment? = null
    private var newHomeFragment: HomeFragmentNew? = null

    override val layoutId: Int = R.layout.activity_main

    /**
     * YY, YY_DEPT and YY_APP are three fragments behind the same bottom tab, so showFragment
     * highlights ivYy and tvYy for any of them.
     */
    companion object {
        const val SHOW_FRAGMENT_HOME = 1
        const val SHOW_FRAGMENT_AQ = 2
        const val SHOW_FRAGMENT_YY = 3//运营视图
        const val SHOW_FRAGMENT_ZX = 4
        const val SHOW_FRAGMENT_MINE = 5
        const val SHOW_FRAGMENT_YY_DEPT = 6//部门视图
        const val SHOW_FRAGMENT_YY_APP = 7//应用视图
    }


    /**
     * Tracks the last value passed to showFragment; the click handlers compare against it to
     * decide whether an access log entry is due.
     */
    private var currentFocus = SHOW_FRAGMENT_HOME
    override fun initView() {
        showFragment(currentFocus)
        findViewById<View>(R.id.viewHome).click {
            // The log is sent only when moving from a different tab, and it is sent before
            // pageIndex changes, so the entry carries the page being left and its start time.
            if (SHOW_FRAGMENT_HOME != currentFocus) {
                sendAccessLog(pageIndex,startTime)
                startTime = System.currentTimeMillis()
            }
            pageIndex = 0
            showFragment(SHOW_FRAGMENT_HOME)
        }
        findViewById<View>(R.id.viewAq).click {
            if (SHOW_FRAGMENT_AQ != currentFocus) {
                sendAccessLog(pageIndex,startTime)
                startTime = System.currentTimeMillis()
            }
            pageIndex = 71
            // Without a token the log is still sent and startTime reset, but the tab does not
            // change.
            if (null != BaseApplication.getToken()) {
                showFragment(SHOW_FRAGMENT_AQ)
            }
        }
        findViewById<View>(R.id.viewYy).click {
            // Switching among the three operations views counts as staying on the same tab, so no
            // log entry is written.
            if (SHOW_FRAGMENT_YY_DEPT != currentFocus && SHOW_FRAGMENT_YY_APP != currentFocus
                && SHOW_FRAGMENT_YY != currentFocus) {
                sendAccessLog(pageIndex,startTime)
                startTime = System.currentTimeMillis()
            }
            // A null user info or a roleId matching neither fixed id falls through to
            // SHOW_FRAGMENT_YY.
            pageIndex = 88
            //按角色选择视图，默认为运营视图
            if ("43e7531978b24f468bcaefee82d334af" == UserPresenter.getUserInfo()?.roleId){
                showFragment(SHOW_FRAGMENT_YY_DEPT)
            }else if ("2d87e6b0995b42a0a49a27e244079aaa" == (UserPresenter.getUserInfo()?.roleId ?: "")){
                showFragment(SHOW_FRAGMENT_YY_APP)
            }else{
                showFragment(SHOW_FRAGMENT_YY)
            }

        }
        findViewById<View>(R.id.viewZx).click {
            if (SHOW_FRAGMENT_ZX != currentFocus) {
                sendAccessLog(pageIndex,startTime)
                startTime = System.currentTimeMillis()
            }
            if (null != BaseApplication.getToken()) {
                showFragment(SHOW_FRAGMENT_ZX)
            }
        }
        findViewById<View>(R.id.viewMine).click {
            if (SHOW_FRAGMENT_MINE != currentFocus) {
                sendAccessLog(pageIndex,startTime)
                startTime = System.currentTimeMillis()
            }
            if (null != BaseApplication.getToken()) {
                showFragment(SHOW_FRAGMENT_MINE)
            }
        }
        // The Boolean payload is ignored; 4 equals SHOW_FRAGMENT_ZX, and this path skips both the
        // token check and the access log.
        LiveEventBus.get<Boolean>("ChangeMainActivityTab")
            .observe(this, Observer<Boolean> {
                showFragment(4)
            })
        LiveEventBus.get<Boolean>("RefreshHaveNewMessage")
            .observe(this, Observer<Boolean> {
                mViewModel.haveNewMessage()
            })

        // An empty or missing stored password skips the check; otherwise the value is decrypted
        // and, if Utils.checkPassword rejects it, the change-password screen opens with showHint
        // set.
        val oldPassword = PreferenceUtil.getInstance(BaseApplication.INSTANCE).getString("Password", null)
        if(oldPassword != null && oldPassword.isNotEmpty()){
            val oldPasswordBySM4 = AESCrypt.getInstance().decrypt(oldPassword,true)
            if(!Utils.checkPassword(oldPasswordBySM4)){
                ARouter.getInstance()
                    .build("/ywhjzb/about/ChangePwdActivity")
                    .withString("showHint", "true").navigation()
                // Finishing here means the tabs built above are discarded and the user returns
                // only through a new launch of this activity.
                finish()
            }
        }


    }

    /**
     * Builds or reuses the fragment for select, restyles every tab icon and label, then hides the
     * current fragment and adds or shows the new one in a single transaction. An unknown select
     * leaves fragment null, so the current fragment is hidden, nothing is shown, and currentFocus
     * still takes the new value.
     */
    private fun showFragment(select: Int) {
        var fragment: Fragment? = null
        when (select) {
            SHOW_FRAGMENT_HOME -> {
                if (newHomeFragment == null) {
                    newHomeFragment = ARouter.getInstance().build("/ywhjzb/main/fragment/NewHomeFragment").navigation() as HomeFragmentNew
                }
                fragment = newHomeFragment
            }
            SHOW_FRAGMENT_AQ -> {
                if (aqFragment == null) {
                    aqFragment = ARouter.getInstance().build("/ywhjzb/main/fragment/AqFragment").navigation() as AqFragment
                }
                fragment = aqFragment
            }
            SHOW_FRAGMENT_YY -> {
                if (yyFragment == null) {
                    yyFragment = ARouter.getInstance().build("/ywhjzb/main/fragment/YyFragment").navigation() as YyFragment
                }
                fragment = yyFragment
            }
            SHOW_FRAGMENT_ZX -> {
                if (zxFragment == null) {
                    zxFragment = ARouter.getInstance().build("/ywhjzb/main/fragment/ZxFragment").navigation() as ZxFragment
                }
                fragment = zxFragment
            }
            SHOW_FRAGMENT_MINE -> {
                if (wdFragment == null) {
                    wdFragment = ARouter.getInstance().build("/ywhjzb/main/fragment/WdFragment").navigation() as WdFragment
                }
                fragment = wdFragment
            }
            SHOW_FRAGMENT_YY_DEPT -> {
                if (yyFragment == null) {
                    yyFragment = ARouter.getInstance().build("/ywhjzb/main/fragment/YyDepartmentFragment").navigation() as YyDepartmentFragment
                }
                fragment = yyFragment
            }
            SHOW_FRAGMENT_YY_APP -> {
                if (yyFragment == null) {
                    yyFragment = ARouter.getInstance().build("/ywhjzb/main/fragment/YyApplicationFragment").navigation() as YyApplicationFragment
                }
                fragment = yyFragment
            }
        }

        // Each tab's selected state is recomputed on every call, so exactly one tab highlights for
        // known values and none for an unknown one.
        findViewById<ImageView>(R.id.ivHome).isSelected = select == SHOW_FRAGMENT_HOME
        findViewById<ImageView>(R.id.ivMine).isSelected = select == SHOW_FRAGMENT_MINE
        findViewById<ImageView>(R.id.ivAq).isSelected = select == SHOW_FRAGMENT_AQ
        findViewById<ImageView>(R.id.ivYy).isSelected =
            select == SHOW_FRAGMENT_YY || select == SHOW_FRAGMENT_YY_DEPT || select == SHOW_FRAGMENT_YY_APP
        findViewById<ImageView>(R.id.ivZx).isSelected = select == SHOW_FRAGMENT_ZX

        findViewById<TextView>(R.id.tvHome).setTextColor(resources.getColor(if (select == SHOW_FRAGMENT_HOME) R.color.main_color else R.color.normal_text_color))
        findViewById<TextView>(R.id.tvMine).setTextColor(resources.getColor(if (select == SHOW_FRAGMENT_MINE) R.color.main_color else R.color.normal_text_color))
        findViewById<TextView>(R.id.tvAq).setTextColor(resources.getColor(if (select == SHOW_FRAGMENT_AQ) R.color.main_color else R.color.normal_text_color))
        findViewById<TextView>(R.id.tvYy).setTextColor(resources.getColor(if ((select == SHOW_FRAGMENT_YY || select == SHOW_FRAGMENT_YY_DEPT || select == SHOW_FRAGMENT_YY_APP)) R.color.main_color else R.color.normal_text_color))
        findViewById<TextView>(R.id.tvZx).setTextColor(resources.getColor(if (select == SHOW_FRAGMENT_ZX) R.color.main_color else R.color.normal_text_color))

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        currentFragment?.let {//隐藏当前fragment
            ft.hide(it)
        }
        fragment?.let {
            if (!it.isAdded) {
                // Any fragment already registered under the class-name tag is removed before
                // adding, so the container never holds two fragments with the same tag.
                fm.findFragmentByTag(it.javaClass.name)?.let { ft.remove(it) }
                ft.add(R.id.flContent, it, it.javaClass.name)
            } else {
                ft.show(it)
            }
            currentFragment = it
        }
        currentFocus = select
        // commitAllowingStateLoss lets a switch triggered after the state has been saved go
        // through, at the cost of that change not being kept in the saved state.
        ft.commitAllowingStateLoss()
    }

    /**
     * Set only when a fragment is shown; it is the fragment hidden at the start of the next
     * showFragment call.
     */
    private var currentFragment: Fragment? = null


    override fun getViewModelData() {
        // The text up to 《隐私政策》 has a fixed length, so the span offsets 90 to 96 must be updated
        // whenever the message wording changes.
        mViewModel.privacyLiveData.observe(this) {
            val buffer = StringBuffer()
            buffer.append("尊敬的用户，您好：\n\t\t感谢您一直以来对纵览云通APP的信任。为给您提供更好的服务，并让您更清楚了解纵览云通如何处理和保护您的相关数据，我们更新了隐私政策。\n\t\t内容详情请参见最新")
            buffer.append("《隐私政策》")
            buffer.append("。如您同意，请点击下面按钮开始接受我们的服务。")
            
            val clauseText = SpannableStringBuilder(buffer)
            clauseText.setSpan(ClickTextViewSpan("《隐私政策》"), 90,96, Spanned.SPAN_EXCLUSIVE_INCLUSIVE )// 《隐私政策》部分设置超链接
            showPrivacyDialog(clauseText, "隐私政策变更通知") {
                // The !! throws if the value is null when the user agrees.
                mViewModel.agreeLastPrivacy(it!!.privacyVersion)
            }
        }
        // These requests run after the observer is registered, so a reply from
        // isNeedAgreeLastPrivacy reaches the dialog code above.
        mViewModel.haveNewMessage()
        mViewModel.isNeedAgreeLastPrivacy()
    }


    override fun onResume() {
        super.onResume()
        // Restarting the timer here means time spent in the background is not counted toward the
        // current tab.
        startTime = System.currentTimeMillis()
        if (AppPresenter.hasNewVersion) {
            findViewById<View>(R.id.viewNewVersion).visible()
        } else {
            findViewById<View>(R.id.viewNewVersion).gone()
        }
    }

    override fun onPause() {
        super.onPause()
        // Each pause logs the current page, so every return through onResume starts a fresh
        // interval.
        sendAccessLog(pageIndex,startTime)
    }
}
