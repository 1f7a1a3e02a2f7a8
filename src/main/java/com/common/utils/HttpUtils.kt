/*
 * Wraps one Retrofit service in suspend helpers for GET, POST, DELETE and multipart calls to the
 * app's server. init must run first. It builds the OkHttp client and creates the CommonService,
 * and every helper throws an ApiException without it. Each helper can fill a header map with
 * device, version, region and user fields, sends the request and reads the whole body as a string.
 * It then hands that string to parseResult, which turns it into a CommonResult according to the
 * Type the caller passes.
 */
package com.common.utils

import com.huawei.ywhjzb.BuildConfig
import android.os.Build
import com.common.base.http.ApiException
import com.common.base.http.CommonResult
import com.common.base.http.CommonService
import com.common.base.http.RequestParam
import com.common.base.http.RetryInterceptor
import com.common.ext.GsonExt
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.presenter.UserPresenter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object HttpUtils {
    private lateinit var retrofit: Retrofit
    /**
     * Stays null until init runs; every request helper checks it before doing anything else.
     */
    private var commonService: CommonService? = null

    @JvmStatic
    fun init() {
        // Retrofit requires the base URL to end with "/", so relative paths passed to the helpers
        // resolve under this segment.
        var baseUrl = "${BuildConfig.SERVER}ywhjzb/"
        // Both interceptors are application interceptors and run in the order they are added, with
        // logging before RetryInterceptor(2); each timeout is 60 seconds.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(initLogInterceptor())
            .addInterceptor(RetryInterceptor(2))
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
        retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .build()
        commonService = retrofit.create(CommonService::class.java)!!
    }

    private fun initLogInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        // At Level.NONE nothing is logged, although the interceptor stays in the chain.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        return interceptor
    }

    suspend fun <T> post(
        url: String, type: Type, params: RequestParam = RequestParam(), hasHeader: Boolean = true
    ): CommonResult<T>? {
        // Fails with code 0 when init has not been called yet.
        if (commonService == null) throw ApiException("请先调用init初始化", 0)
        // The common headers are written into the caller's RequestParam.header, so a RequestParam
        // reused across calls keeps them; the default argument creates a fresh RequestParam on
        // each call.
        if (hasHeader) {
            // 公共请求头
            addCommonHeader(params.header)
        }
        // 获取返回结果
        val response = commonService!!.post(url, params.parameter, params.header)
        return parseResult(response.string(), type)
    }

    suspend fun <T> postBody(
        url: String, type: Type, body: Any? = null, hasHeader: Boolean = true
    ): CommonResult<T>? {
        if (commonService == null) throw ApiException("请先调用init初始化", 0)
        // This helper uses a fresh header map, so with hasHeader false the request carries no
        // headers at all.
        val headers = linkedMapOf<String, String>()
        if (hasHeader) {
            // 公共请求头
            addCommonHeader(headers)
        }
        // 获取返回结果
        val response = if (body == null) commonService!!.postBody(url, headers)
        else commonService!!.postBody(url, body, headers)
        return parseResult(response.string(), type)
    }

    suspend fun <T> delete(
        url: String, type: Type, params: RequestParam = RequestParam(), hasHeader: Boolean = true
    ): CommonResult<T>? {
        if (commonService == null) throw ApiException("请先调用init初始化", 0)
        // Only params.parameter is sent here; params.header is ignored, and the only headers sent
        // are the common ones.
        val headers = linkedMapOf<String, String>()
        if (hasHeader) {
            // 公共请求头
            addCommonHeader(headers)
        }
        // 获取返回结果
        val response = commonService!!.delete(url, params.parameter, headers)
        return parseResult(response.string(), type)
    }

    /**
     * Same as the earlier postBody, but it also forwards params.parameter to the service; the body
     * is optional here as well.
     */
    suspend fun <T> postBody(
        url: String,
        type: Type,
        body: Any? = null,
        params: RequestParam = RequestParam(),
        hasHeader: Boolean = true
    ): CommonResult<T>? {
        if (commonService == null) throw ApiException("请先调用init初始化", 0)
        val headers = linkedMapOf<String, String>()
        if (hasHeader) {
            // 公共请求头
            addCommonHeader(headers)
        }
        // 获取返回结果
        val response = if (body == null) commonService!!.postBody(url, params.parameter, headers)
        else commonService!!.postBody(url, body, params.parameter, headers)
        return parseResult(response.string(), type)
    }

    suspend fun <T> postBody1(
        url: String,
        type: Type,
        body: MultipartBody,
        hasHeader: Boolean = true
    ): CommonResult<T>? {
        // Sends a prebuilt MultipartBody as is, together with the optional common headers.
        if (commonService == null) throw ApiException("请先调用init初始化", 0)
        val headers = linkedMapOf<String, String>()
        if (hasHeader) {
            // 公共请求头
            addCommonHeader(headers)
        }
        // 获取返回结果
        val response = commonService!!.postBody1(url, body, headers)
        return parseResult(response.string(), type)
    }

    suspend fun getHtmlContent(
        htmlUrl: String, params: RequestParam = RequestParam()
    ): String {
        if (commonService == null) throw ApiException("请先调用init初始化", 0)
        // Headers are always added here because there is no hasHeader flag, and the raw body text
        // is returned without parseResult.
        addCommonHeader(params.header)
        val result: ResponseBody =
            commonService!!.get(htmlUrl, params.parameter, params.header)
        return result.string()
    }

    suspend fun <T> get(
        url: String, type: Type, params: RequestParam = RequestParam(), hasHeader: Boolean = true
    ): CommonResult<T>? {
        if (commonService == null) throw ApiException("请先调用init初始化", 0)
        if (hasHeader) {
            // 公共请求头
            addCommonHeader(params.header)
        }
        // 获取返回结果
        val response = commonService!!.get(url, params.parameter, params.header)
        return parseResult(response.string(), type)
    }


    //    解析返回参数
    private fun <T> parseResult(result: String?, type: Type): CommonResult<T>? {
        var resultModel: CommonResult<T>? = null
        // A ParameterizedType such as CommonResult<List<X>> is handed directly to Gson as the
        // target type.
        if (type is ParameterizedType) {
            if (String::class.java.isAssignableFrom(type.rawType as Class<*>)) {
                return result as CommonResult<T>
            }
            // A null body skips parsing and leaves the result null.
            if (result != null) resultModel = GsonExt.INSTANCE.fromJson<CommonResult<T>>(result, type)
        } else {
            // A plain-text answer comes back whole as the data of a successful result.
            if (String::class.java == getClass<Any>(type, 0) as Class<*>) return CommonResult(0, "", null, null, result as T)
            // For a non-parameterized Type whose first type argument is not String, Gson parses
            // the full body against that Type.
            if (result != null) resultModel = GsonExt.INSTANCE.fromJson<CommonResult<T>>(result, type)
        }
        // Null when the body was null; otherwise the Gson-parsed value.
        return resultModel
    }

    // 添加公共请求头
    private fun addCommonHeader(headersMap: LinkedHashMap<String, String>) {
        // Assignments overwrite any entries with the same keys, so calling this again on a reused
        // map does not create duplicates.
        headersMap["appVersion"] = BaseApplication.VERSION_CODE.toString()
        headersMap["deviceId"] = BaseApplication.getImei().toString()
        headersMap["buildBrand"] = Build.BRAND
        headersMap["deviceType"] = "1"
        headersMap["deviceModel"] = Build.MODEL
        headersMap["deviceSystem"] = Build.VERSION.RELEASE
        // When region is null, Kotlin's nullable toString() yields the text "null", so the header
        // is still sent with that value; the same holds for authToken below.
        headersMap["region"] = UserPresenter.region?.regionId.toString()
        headersMap["regionId"] = UserPresenter.region?.regionId.toString()
        headersMap["authToken"] = UserPresenter.userInfo?.authToken.toString()
        // userId and roleId are added only when present, so a logged-out user sends neither
        // header. A reused map, however, keeps any values left by an earlier call.
        UserPresenter.userInfo?.userId?.let { headersMap["userId"] = it }
        UserPresenter.userInfo?.roleId?.let { headersMap["roleId"] = it }
    }
}
