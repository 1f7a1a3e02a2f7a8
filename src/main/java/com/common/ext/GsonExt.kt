/*
 * Holds one lazily built Gson with default settings, shared by all JSON extensions.
 */
package com.common.ext

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Gson单例
 */
object GsonExt {
    val INSTANCE: Gson by lazy { GsonBuilder().create() }
}
