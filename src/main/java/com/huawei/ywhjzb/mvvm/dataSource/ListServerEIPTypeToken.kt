/*
 * Gson type token that keeps CommonResult<List<EipDetailBean>> available at runtime for parsing
 * lists.
 */
package com.huawei.ywhjzb.mvvm.dataSource

import com.common.base.http.CommonResult
import com.google.gson.reflect.TypeToken
import com.huawei.ywhjzb.mvvm.model.EipDetailBean

class ListServerEIPTypeToken : TypeToken<CommonResult<List<EipDetailBean>>>()
