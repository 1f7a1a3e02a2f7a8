/*
 * Shows the About screen, opened through the ARouter path below. It links to version history, the
 * privacy policy and the user agreement, and shows the installed version name. On load, and on
 * each tap of the version label, it asks AboutViewModel for the latest release. When that
 * release's code is higher than BaseApplication.VERSION_CODE, the screen shows a new-version
 * marker and an upgrade dialog that opens the store page.
 */
package com.huawei.ywhjzb.about

import android.content.Intent
import android.net.Uri
import com.huawei.ywhjzb.BuildConfig
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.visible
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.R

@Route(path = "/ywhjzb/about/AboutActivity")
class AboutActivity : BaseVMActivity<AboutViewModel>() {

    override val layoutId: Int = R.layout.ywhjzb_activity_about

    override fun initView() {
        val ivBack: ImageView = findViewById(R.id.ivBack)
        ivBack.click {
            finish()
        }
        // A tap re-runs the same check that getViewModelData makes on load, and the observer below
        // handles both.
        val tvVersion: TextView = findViewById(R.id.tvVersion)
        tvVersion.click {
            mViewModel.getLastVersionCode()
        }
        val tvHistory: TextView = findViewById(R.id.tvHistory)
        tvHistory.click {
            ARouter.getInstance().build("/ywhjzb/message/MessageListActivity")
                .withString("title", "历史版本").navigation()
        }
        val tvPrivacy: TextView = findViewById(R.id.tvPrivacy)
        tvPrivacy.click {
            // The URL is BuildConfig.SERVER joined directly to the path, so SERVER must end with a
            // slash.
            ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
                .withString("title", "隐私政策").withString("kind","RemoteUrl")
                .withString("content","${BuildConfig.SERVER}ywhjzb_resources/privacy_policy.html")
                .navigation()
        }
        val tvAgreement: TextView = findViewById(R.id.tvAgreement)
        tvAgreement.click {
            ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
                .withString("title", "用户使用协议").withString("kind","RemoteUrl")
                .withString("content","${BuildConfig.SERVER}ywhjzb_resources/user_agreement.html")
                .navigation()
        }

        // This sets the text of the same view whose click listener is set above.
        findViewById<TextView>(R.id.tvVersion).text = BaseApplication.VERSION_NAME

    }

    override fun getViewModelData() {
        mViewModel.getLastVersionCode()
        mViewModel.hasNewVersionLiveData.observe(this){
            // For example, a server code of 12 against an installed 11 shows the marker and the
            // dialog, while an equal or lower code hides the marker.
            if (it.appVersionCode > BaseApplication.VERSION_CODE){
                findViewById<TextView>(R.id.tvNewVersion).visible()
                showUpgradeDialog(it){
                    // Opens the store details page for this app's package name.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "market://details?id=" + application.packageName
                            )
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }else{
                findViewById<TextView>(R.id.tvNewVersion).gone()
            }
        }

    }

    /**
     * This screen reports page index 119 to access logging.
     */
    override fun setAccessLogPageIndex(): Int? = 119
}
