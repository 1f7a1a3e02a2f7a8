/*
 * Holds an integer privacy version with a path string, both required.
 */
package com.huawei.ywhjzb.mvvm.model

data class PrivacyBean(
    val privacyVersion : Int,
    val privacyPath : String,
)
