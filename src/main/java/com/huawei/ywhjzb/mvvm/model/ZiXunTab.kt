/*
 * Holds one tab; its sole LABEL property is nullable, defaulting to null.
 */
package com.huawei.ywhjzb.mvvm.model

data class ZiXunTab (
    val LABEL: String? = null)
