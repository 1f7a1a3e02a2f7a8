/*
 * Gson type token that keeps CommonResult<ImageDetailBean> available at runtime for parsing
 * responses.
 */
package com.huawei.ywhjzb.mvvm.dataSource

import com.common.base.http.CommonResult
import com.google.gson.reflect.TypeToken
import com.huawei.ywhjzb.mvvm.model.ImageDetailBean

class ImageDetailTypeToken : TypeToken<CommonResult<ImageDetailBean>>()
