/*
 * Suggestion submission data with up to three optional Base64 image strings.
 */
package com.huawei.ywhjzb.mvvm.model

import com.huawei.ywhjzb.presenter.UserPresenter

/**
 * region's default is read from UserPresenter.region each time one is constructed, and is null
 * when that region is null.
 */
data class SuggestBean(
    val typeId: String,
    val title: String,
    val content: String,
    val userId: String,
    val image1Base64String: String?,
    val image2Base64String: String?,
    val image3Base64String: String?,
    val type: Int,
    val region: String? = UserPresenter.region?.regionName
)
