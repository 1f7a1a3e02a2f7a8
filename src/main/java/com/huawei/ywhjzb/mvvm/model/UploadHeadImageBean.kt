/*
 * Pairs a user id with a head image string in a data class.
 */
package com.huawei.ywhjzb.mvvm.model

data class UploadHeadImageBean(
    val userId: String,
    val headImage: String
)
