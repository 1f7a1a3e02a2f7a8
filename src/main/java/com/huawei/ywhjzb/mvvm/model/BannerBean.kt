/*
 * Immutable banner record of id, image path and link, all non-null strings.
 */
package com.huawei.ywhjzb.mvvm.model

data class BannerBean (
    val id: String,
    val imagePath: String,
    val linkUrl: String
)
