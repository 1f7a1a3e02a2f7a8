/*
 * A clickable text span drawn in a fixed blue colour without underline. When tapped, it opens the
 * ARouter web-view route with either the user agreement or the privacy policy, depending on the
 * span's exact text.
 */
package com.common.utils

import com.huawei.ywhjzb.BuildConfig
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.common.ext.getColorByResID
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.presenter.UserPresenter

class ClickTextViewSpan(private val text:String):ClickableSpan() {
    override fun updateDrawState(ds:TextPaint) {
        // The colour is fixed, so every instance of this span looks the same whatever the
        // surrounding text style.
        ds.color= getColorByResID(R.color.actionsheet_blue)
        ds.isUnderlineText=false
    }

    override fun onClick(widget:View) {
        // The match compares the whole string, including the 《》 brackets, so a span with any other
        // text does nothing when clicked.
        if("《用户协议》"==text){
            ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
                    .withString("title","用户使用协议")
                    .withString("kind", "RemoteUrl")
                    .withString("content", "${BuildConfig.SERVER}ywhjzb_resources/user_agreement.html")
                    .navigation()
        }else if("《隐私政策》"==text){
            // The privacy URL is read from UserPresenter.lastPrivacy at click time, while the
            // agreement URL is built from BuildConfig.SERVER.
            ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
                    .withString("title", "隐私政策")
                    .withString("kind", "RemoteUrl")
                    .withString("content",UserPresenter.lastPrivacy.privacyPath)
                    .navigation()

        }
    }


}
