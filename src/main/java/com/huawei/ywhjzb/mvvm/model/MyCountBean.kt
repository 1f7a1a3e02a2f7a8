/*
 * Groups three counts, each kept as text rather than a number, in one value.
 */
package com.huawei.ywhjzb.mvvm.model

data class MyCountBean(val favoritesCount: String,
                       val proposalCount: String,
                       val workOrderCount: String)
