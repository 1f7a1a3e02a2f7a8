/*
 * Wraps a single nullable region string, so it may be null.
 */
package com.huawei.ywhjzb.tabAndPager.model

data class RegionData(
    val region: String?
)
