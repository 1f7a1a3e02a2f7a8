/*
 * Gson type token that keeps CommonResult<List<ImageDetailBean>> available at runtime, despite
 * erasure, for parsing lists.
 */
package com.huawei.ywhjzb.mvvm.dataSource

import com.common.base.http.CommonResult
import com.google.gson.reflect.TypeToken
import com.huawei.ywhjzb.mvvm.model.ImageDetailBean

class ListServerImageTypeToken : TypeToken<CommonResult<List<ImageDetailBean>>>()
