/*
 * Holds an image's details as nullable strings, plus a nullable list of the servers attached to
 * it.
 */
package com.huawei.ywhjzb.mvvm.model

import com.huawei.ywhjzb.resourceDetail.model.AttachServerBean

/**
 * Every field may be null, so callers must check each one before use.
 */
data class ImageDetailBean(
    val imageId: String?,
    val imageName: String?,
    val dept:String?,
    val osVersion: String?,
    val maxRam: String?,
    val minRam: String?,
    val envType: String?,
    val osType: String?,
    val osBit: String?,
    val imageDisk: String?,
    val status: String?,
    val imageType: String?,
    val created: String?,
    val attachServerList: List<AttachServerBean>?
)
