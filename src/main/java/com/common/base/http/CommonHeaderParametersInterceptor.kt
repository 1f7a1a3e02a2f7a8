/*
 * OkHttp interceptor that reads a stored token and, when it is non-empty, adds it as a token
 * header to each outgoing request before passing it down the chain.
 */
package com.common.base.http

import com.common.ext.sp
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * @desc:通用请求头、请求参数（放在okhttp拦截器中实现，这样的好处就是不用每次请求传递了）
 */
class CommonHeaderParametersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var newRequest: Request                             // 公共参数
        val token = "integration".sp().getString("token", "")
        // An empty stored value, the default, sends the request unchanged.
        if (token!!.isNotEmpty()) {
            newRequest = request.newBuilder()
                .addHeader("token", token)
                .build()
        } else {
            newRequest = request
        }
        return try {
            chain.proceed(newRequest)
        } catch (e: Exception) {
            throw e
        }
    }
}
