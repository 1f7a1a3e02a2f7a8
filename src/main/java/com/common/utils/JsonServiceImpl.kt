/*
 * Implements ARouter's SerializationService by passing every conversion to Gson. Each call creates
 * a fresh Gson instance, so the calls share no state.
 */
package com.common.utils

import android.content.Context
import com.alibaba.android.arouter.facade.service.SerializationService
import com.google.gson.Gson
import java.lang.reflect.Type

class JsonServiceImpl : SerializationService {
    /**
     * Left empty because no method depends on setup here.
     */
    override fun init(context: Context) {

    }

    override fun <T : Any?> json2Object(text: String, clazz: Class<T>): T {
        val gson = Gson()
        return gson.fromJson(text, clazz)
    }

    override fun object2Json(instance: Any): String {
        val gson = Gson()
        return gson.toJson(instance)
    }

    /**
     * Takes a reflective Type instead of a Class, so generic targets such as lists keep their type
     * arguments.
     */
    override fun <T : Any?> parseObject(input: String, clazz: Type): T {
        val gson = Gson()
        return gson.fromJson<T>(input, clazz)
    }

}
