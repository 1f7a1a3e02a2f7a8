package com.common.utils

import com.common.ext.GsonExt
import com.google.gson.reflect.TypeToken

/**
 * JSON to objects and back, for what the app stores as text.
 */
object JsonUtil {
    fun <T> toObject(json: String?, clazz: Class<T>): T = GsonExt.INSTANCE.fromJson(json, clazz)

    fun toJSONString(any: Any?): String = GsonExt.INSTANCE.toJson(any)

    fun <T> toObjectList(json: String?, clazz: Class<T>): List<T> =
        GsonExt.INSTANCE.fromJson(json, TypeToken.getParameterized(List::class.java, clazz).type)
            ?: emptyList()
}
