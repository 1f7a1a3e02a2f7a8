/*
 * Gson type token that keeps CommonResult<EvsDetailBean> available at runtime for parsing
 * responses.
 */
package com.huawei.ywhjzb.mvvm.dataSource

import com.common.base.http.CommonResult
import com.google.gson.reflect.TypeToken
import com.huawei.ywhjzb.resourceDetail.model.EvsDetailBean

class EvsDetailTypeToken : TypeToken<CommonResult<EvsDetailBean>>()
