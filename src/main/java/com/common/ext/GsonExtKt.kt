/*
 * JSON extensions that all delegate to the shared GsonExt instance; the fromJson overloads differ
 * in how the target type is given.
 */
@file:JvmName("GsonExtKt")

package com.common.ext

import java.lang.reflect.Type

/**
 * 转化成json字符串
 * @receiver T
 * @return String
 */
fun <T> T.toJson(): String = GsonExt.INSTANCE.toJson(this)

/**
 * The reified form passes an erased Class, so generic type arguments are lost; use the Type
 * overload for those.
 */
inline fun <reified T> String.fromJson(): T = GsonExt.INSTANCE.fromJson(this, T::class.java)

fun <T> String.fromJson(type: Type): T = GsonExt.INSTANCE.fromJson(this, type)

fun <T> String.fromJson(cls: Class<T>): T = GsonExt.INSTANCE.fromJson(this, cls)
