/*
 * Suggestion detail data; every field is a non-null String, including status and time, and none
 * has a default.
 */
package com.huawei.ywhjzb.mvvm.model

data class SuggestDetailBean(
    val content: String,
    val feedback: String,
    val id: String,
    val image0: String,
    val image1: String,
    val image2: String,
    val name: String,
    val status: String,
    val time: String,
    val title: String
)
