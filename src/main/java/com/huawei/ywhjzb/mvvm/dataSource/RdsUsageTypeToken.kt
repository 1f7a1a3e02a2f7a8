/*
 * Gson type token that keeps CommonResult<List<RdsUsageData>> available at runtime for parsing
 * lists.
 */
package com.huawei.ywhjzb.mvvm.dataSource

import com.common.base.http.CommonResult
import com.google.gson.reflect.TypeToken
import com.huawei.ywhjzb.mvvm.model.RdsUsageData

class RdsUsageTypeToken : TypeToken<CommonResult<List<RdsUsageData>>>()
