/*
 * Immutable record of one region: its identifiers, two letter fields and three integer flags.
 */
package com.huawei.ywhjzb.mvvm.model

data class RegionBean(
    val regionId: String,
    val regionName: String,
    val regionIp: String,
    val firstUpperLetter: String,
    val lowerLetters: String,
    val showBaseWord: Int,
    val loadFullVersionSafetyPage: Int,
    val isTestData: Int
)
