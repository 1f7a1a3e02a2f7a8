/*
 * Gson type token that keeps CommonResult<VPCDetailBean> available at runtime for parsing
 * responses.
 */
package com.huawei.ywhjzb.mvvm.dataSource

import com.common.base.http.CommonResult
import com.google.gson.reflect.TypeToken
import com.huawei.ywhjzb.mvvm.model.VPCDetailBean

class VpcDetailTypeToken : TypeToken<CommonResult<VPCDetailBean>>()
