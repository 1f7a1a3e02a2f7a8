/*
 * Holds non-null index and name strings, with an optional count that defaults to null.
 */
package com.huawei.ywhjzb.main.fragment.home.model

data class TableTitleBean(val index: String,val name: String, val count: String? = null)
