/*
 * Wraps five GET endpoints on the configured server as suspend functions that each build a
 * RequestParam, pass a Gson TypeToken and validate the reply the same way. A null reply becomes an
 * ApiException with code 0. Any code other than 0, 2 or 3 becomes an ApiException carrying the
 * server's msg and code. The first three calls take the region from the caller; the detail and
 * usage calls read it from UserPresenter and send it only when present. No state is kept between
 * calls.
 */
package com.huawei.ywhjzb.mvvm.dataSource

import com.huawei.ywhjzb.BuildConfig
import com.common.base.http.ApiException
import com.common.base.http.CommonResult
import com.common.base.http.RequestParam
import com.common.base.repository.IRemoteDataSource
import com.common.utils.HttpUtils
import com.google.gson.reflect.TypeToken
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.mvvm.model.ZhongBaoAlarmBean
import com.huawei.ywhjzb.mvvm.model.ZhongBaoNetBean
import com.huawei.ywhjzb.mvvm.model.ZhongBaoNetDetailBean
import com.huawei.ywhjzb.mvvm.model.ZhongBaoResourceBean
import com.huawei.ywhjzb.mvvm.model.ZhongBaoUsageBean
import com.huawei.ywhjzb.presenter.UserPresenter

class ZhongBaoDataSource : IRemoteDataSource {
    suspend fun getZhongBaoResource(region: String): CommonResult<ZhongBaoResourceBean> {
        // The anonymous TypeToken subclass keeps the full generic type
        // CommonResult<ZhongBaoResourceBean>, which erasure would otherwise lose, so HttpUtils can
        // deserialize the nested bean.
        val type = object : TypeToken<CommonResult<ZhongBaoResourceBean>>() {}.type
        val params = RequestParam().apply {
            addParameter("region", region)
        }
        // ?.apply returns the same CommonResult when its code passes, so the elvis only handles a
        // null from HttpUtils.get and never a rejected code.
        return HttpUtils.get<ZhongBaoResourceBean>(
            "${BuildConfig.SERVER}ywhjzb/appReinsurance/reinsuranceResources",
            type,
            params
        )
            ?.apply {
                // Codes 0, 2 and 3 are all accepted as a usable response
                if (0 != code && 2 != code && 3 != code) {
                    throw ApiException(msg, code)
                }
            } ?: throw ApiException("结果为空", 0)
    }

    suspend fun getZhongBaoAlarm(region: String): CommonResult<ZhongBaoAlarmBean> {
        val type = object : TypeToken<CommonResult<ZhongBaoAlarmBean>>() {}.type
        val params = RequestParam().apply {
            addParameter("region", region)
        }
        return HttpUtils.get<ZhongBaoAlarmBean>(
            "${BuildConfig.SERVER}ywhjzb/appReinsurance/reinsuranceAlarmStatistic",
            type,
            params
        )
            ?.apply {
                // Codes 2 and 3 reach the caller unchanged, so the caller must check code itself
                // before trusting data.
                if (0 != code && 2 != code && 3 != code) {
                    throw ApiException(msg, code)
                }
            } ?: throw ApiException("结果为空", 0)
    }

    suspend fun getZhongBaoNet(region: String): CommonResult<List<ZhongBaoNetBean>> {
        // The token names List<ZhongBaoNetBean> so each array element is deserialized as that bean
        // rather than a generic map.
        val type = object : TypeToken<CommonResult<List<ZhongBaoNetBean>>>() {}.type
        val params = RequestParam().apply {
            addParameter("region", region)
        }
        return HttpUtils.get<List<ZhongBaoNetBean>>(
            "${BuildConfig.SERVER}ywhjzb/appReinsurance/reinsuranceTrafficName",
            type,
            params
        )
            ?.apply {
                if (0 != code && 2 != code && 3 != code) {
                    throw ApiException(msg, code)
                }
            } ?: throw ApiException("结果为空", 0)
    }

    suspend fun getZhongBaoNetDetail(trafficName: String): CommonResult<ZhongBaoNetDetailBean> {
        val type = object : TypeToken<CommonResult<ZhongBaoNetDetailBean>>() {}.type
        val params = RequestParam().apply {
            // If there is no region or its regionName is null, the region parameter is left out
            // entirely rather than sent empty.
            UserPresenter.getRegion()?.regionName?.let {
                addParameter("region", it)
            }
            addParameter("trafficName", trafficName)
        }
        return HttpUtils.get<ZhongBaoNetDetailBean>(
            "${BuildConfig.SERVER}ywhjzb/appReinsurance/reinsuranceTrafficData",
            type,
            params
        )
            ?.apply {
                if (0 != code && 2 != code && 3 != code) {
                    throw ApiException(msg, code)
                }
            } ?: throw ApiException("结果为空", 0)
    }

    suspend fun getZhongBaoUsage(queryParamBean: QueryParamBean): CommonResult<ZhongBaoUsageBean> {
        val type = object : TypeToken<CommonResult<ZhongBaoUsageBean>>() {}.type
        val params = RequestParam().apply {
            addParameter("orderField", queryParamBean.orderField)
            // The bean's queryType is sent under the parameter name timeField, so the two names
            // must stay mapped here.
            addParameter("timeField", queryParamBean.queryType)
            UserPresenter.getRegion()?.regionName?.let {
                addParameter("region", it)
            }
            // A null applicationName omits the application parameter, so the request carries no
            // application filter.
            queryParamBean.applicationName?.let {
                addParameter("application", it)
            }
        }
        return HttpUtils.get<ZhongBaoUsageBean>(
            "${BuildConfig.SERVER}ywhjzb/appReinsurance/reinsuranceUsage",
            type,
            params
        )
            ?.apply {
                if (0 != code && 2 != code && 3 != code) {
                    throw ApiException(msg, code)
                }
            } ?: throw ApiException("结果为空", 0)
    }
}
