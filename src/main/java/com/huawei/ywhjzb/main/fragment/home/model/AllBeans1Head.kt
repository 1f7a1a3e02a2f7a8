/*
 * Holds one header entry's index, name and count, all as strings.
 */
package com.huawei.ywhjzb.main.fragment.home.model

data class AllBeans1Head(
    val index: String,
    val name: String,
    val count: String
)
