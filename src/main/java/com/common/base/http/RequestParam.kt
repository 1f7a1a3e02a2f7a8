package com.common.base.http

import com.common.entity.NotEncryptStrategy
import com.common.ext.toJson
import com.common.utils.BaseCryptStrategy
import org.json.JSONObject

/**
 * isEncrypt is the default for the two-argument addParameter calls; the strategy starts as
 * NotEncryptStrategy until setBaseCryptStrategy replaces it.
 */
class RequestParam(private var isEncrypt: Boolean = true) {
    private var baseCryptStrategy: BaseCryptStrategy = NotEncryptStrategy()
    private val headersMap by lazy {
        LinkedHashMap<String, String>()
    }
    /**
     * 请求param
     */
    private val urlParamsMap by lazy {
        // LinkedHashMap keeps first-insertion order; adding a key again replaces its value without
        // moving it.
        LinkedHashMap<String, String>()
    }
    /**
     * 设置加密策略，默认为不加密，通过具体strategy控制加密方式
     * @param baseCryptStrategy baseCryptStrategy
     */
    fun setBaseCryptStrategy(baseCryptStrategy: BaseCryptStrategy) {
        // Affects only headers and parameters added later; values already stored keep the strategy
        // used when added.
        this.baseCryptStrategy = baseCryptStrategy
    }

    /**
     * 添加header参数
     * @param key key
     * @param value value
     * @param isEncrypt true 参数加密
     */
    fun addHeader(key: String, value: Any, isEncrypt: Boolean) {
        if (isEncrypt) {
            // A null encryption result drops the header instead of sending the plain value.
            baseCryptStrategy.encrypt(value.toString())?.let { headersMap?.put(key, it) }
        } else {
            headersMap?.put(key, value.toString())
        }
    }


    /**
     * 添加参数,是否是加密参数与实例化{@link RequestParam#RequestParam(boolean)}保持一致
     * @param key key
     * @param value value
     */
    fun addParameter(key: String, value: Any) {
        addParameter(key, value, isEncrypt)
    }

    /**
     * 添加参数
     * @param key key
     * @param value value
     * @param isEncrypt true 参数加密
     */
    fun addParameter(key: String, value: Any, isEncrypt: Boolean) {
        if (isEncrypt) {
            // Strings and JSONObjects are used as their text; every other value goes through
            // toJson first.
            val json = if (value is String || value is JSONObject) value.toString() else value.toJson()
            val encryptStr = baseCryptStrategy.encrypt(json)    // 参数加密
            // A null encryption result drops the parameter instead of sending it unencrypted.
            if (encryptStr != null)
                urlParamsMap?.put(key, encryptStr)
        } else {
            urlParamsMap?.put(key,value.toString())           //未加密参数
        }
    }

    /**
     * 添加参数,是否是加密参数与实例化 {@link RequestParam#RequestParam(boolean)}保持一致
     * @param key key
     * @param value value
     */
    fun addParameter(key: String, value: Int) {
        // Numbers become strings first, so they take the String path and skip toJson; 12 is stored
        // as "12", or its encrypted form.
        addParameter(key, value.toString())
    }

    /**
     * 添加参数,是否是加密参数与实例化 {@link RequestParam#RequestParam(boolean)}保持一致
     * @param key key
     * @param value value
     */
    fun addParameter(key: String, value: Long) {
        addParameter(key, value.toString())
    }
    /**
     * 添加参数,是否是加密参数与实例化 {@link RequestParam#RequestParam(boolean)}保持一致
     * @param key key
     * @param value value
     */
    fun addParameter(key: String, value: Float) {
        addParameter(key, value.toString())
    }
    /**
     * 添加参数,是否是加密参数与实例化 {@link RequestParam#RequestParam(boolean)}保持一致
     * @param key key
     * @param value value
     */
    fun addParameter(key: String, value: Double) {
        addParameter(key, value.toString())
    }


    /**
     * 获取请求param
     * @return parameter
     */
    val parameter: LinkedHashMap<String, String>
        // Returns the live map, not a copy, so caller changes affect this instance.
        get() = urlParamsMap

    /**
     * 获取请求header中的map
     * @return headersMap
     */
    val header: LinkedHashMap<String, String>
        get() = headersMap


}
