/*
 * A single-method callback that accepts one value of type T and returns nothing.
 */
package com.common.func

interface Consumer<T> {
    fun accept(arg: T)
}
