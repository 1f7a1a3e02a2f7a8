package com.common.utils

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The class of a type's index-th type argument, or the type's own class when it has none.
 */
@Suppress("UNCHECKED_CAST")
fun <T> getClass(type: Type, index: Int): Class<T>? = when (type) {
    is ParameterizedType -> type.actualTypeArguments[index].let { (it as? ParameterizedType)?.rawType ?: it } as? Class<T>
    is Class<*> -> type as Class<T>
    else -> null
}
