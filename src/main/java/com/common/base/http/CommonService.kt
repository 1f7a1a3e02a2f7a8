/*
 * Retrofit service whose suspend methods each take a full or relative URL per call and return the
 * raw response body, leaving parsing to callers. Query maps become URL query pairs, form maps
 * become form fields, and each header map adds headers to that request only. The empty-map
 * defaults add no headers. The postBody overloads differ only in which of body, query map and
 * headers they send.
 */
package com.common.base.http

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * 基于Kotlin协程的通用网络请求接口
 */
interface CommonService {
    /**
     * Each map entry becomes a query pair on the given URL.
     */
    @GET
    suspend fun get(
        @Url url: String,
        @QueryMap maps: MutableMap<String, String>,
        @HeaderMap headerMap: MutableMap<String, String> = mutableMapOf()
    ): ResponseBody

    /**
     * Requires form encoding; each map entry becomes a form field in the body.
     */
    @FormUrlEncoded
    @POST
    suspend fun post(
        @Url url: String,
        @FieldMap maps: MutableMap<String, String>,
        @HeaderMap headerMap: MutableMap<String, String> = linkedMapOf()
    ): ResponseBody

    /**
     * Sends a multipart body while the map still goes into the query string.
     */
    @POST
    suspend fun postBody1(
        @Url url: String,
        @Body body: MultipartBody,
        @QueryMap maps: MutableMap<String, String>,
        @HeaderMap headerMap: MutableMap<String, String> = linkedMapOf()
    ): ResponseBody

    @POST
    suspend fun postBody(
        @Url url: String,
        @Body json: Any,
        @QueryMap maps: MutableMap<String, String>,
        @HeaderMap headerMap: MutableMap<String, String> = linkedMapOf()
    ): ResponseBody

    @POST
    suspend fun postBody(
        @Url url: String,
        @Body body: RequestBody,
        @HeaderMap headerMap: MutableMap<String, String> = linkedMapOf()
    ): ResponseBody

    /**
     * Posts with no body parameter, only the URL and headers.
     */
    @POST
    suspend fun postBody(
        @Url url: String,
        @HeaderMap headerMap: MutableMap<String, String> = linkedMapOf()
    ): ResponseBody

    @POST
    suspend fun postBody(
        @Url url: String,
        @Body json: Any,
        @HeaderMap headerMap: MutableMap<String, String> = linkedMapOf()
    ): ResponseBody

    @POST
    suspend fun postBody(
        @Url url: String,
        @QueryMap maps: MutableMap<String, String>,
        @HeaderMap headerMap: MutableMap<String, String> = linkedMapOf()
    ): ResponseBody

    @DELETE
    suspend fun delete(
        @Url url: String,
        @QueryMap maps: MutableMap<String, String>,
        @HeaderMap headerMap: MutableMap<String,String> = linkedMapOf()
    ): ResponseBody
}
