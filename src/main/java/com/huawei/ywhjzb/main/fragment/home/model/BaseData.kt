/*
 * Groups a list of base items under one name and a day string.
 */
package com.huawei.ywhjzb.main.fragment.home.model

import com.huawei.ywhjzb.mvvm.model.BaseItemData

data class BaseData(
    val baseDatas: List<BaseItemData>,
    val baseName: String,
    val day: String
)
