/*
 * Gson type token that keeps CommonResult<List<EvsDetailBean>> available at runtime, despite
 * erasure, for parsing lists.
 */
package com.huawei.ywhjzb.mvvm.dataSource

import com.common.base.http.CommonResult
import com.google.gson.reflect.TypeToken
import com.huawei.ywhjzb.resourceDetail.model.EvsDetailBean

class ListServerEvsTypeToken : TypeToken<CommonResult<List<EvsDetailBean>>>()
