/*
 * Toast helpers that always show through the application context and drop the message
 * "Unauthorized".
 */
package com.common.ext

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.huawei.ywhjzb.BaseApplication

fun Context.toast(value: String){
    if (!TextUtils.equals("Unauthorized",value)){
        Toast.makeText(BaseApplication.INSTANCE, value, Toast.LENGTH_SHORT).show()
    }
}

/**
 * The lambda is invoked twice, once for the check and once for the text.
 */
fun Context.toast(value: () -> String){
    if (!TextUtils.equals("Unauthorized",value.invoke())){
        Toast.makeText(BaseApplication.INSTANCE, value.invoke(), Toast.LENGTH_SHORT).show()
    }
}

fun toast(value: () -> String){
    if (!TextUtils.equals("Unauthorized",value.invoke())) {
        Toast.makeText(BaseApplication.INSTANCE, value.invoke(), Toast.LENGTH_SHORT).show()
    }
}

/**
 * This function and Context.toast(String) would both compile to toast(Context, String), so it is
 * renamed for the JVM.
 */
@JvmName("toastIn")
fun toast(context: Context, value: String) = context.toast(value)
