/*
 * Wraps the server's information endpoints as suspend calls. Each method builds a RequestParam
 * (or, for comment submission, a body object) and sends it through HttpUtils to a path under
 * BuildConfig.SERVER. Gson then parses the reply through a TypeToken into a CommonResult of the
 * expected shape. Every call except loadHtml returns the parsed result when its code is 0, 2 or 3.
 * It throws ApiException with the server's msg and code for any other code, and ApiException with
 * code 0 when nothing was parsed. Calls that need the user read userId from UserPresenter at call
 * time, and the class keeps no state of its own.
 */
package com.huawei.ywhjzb.mvvm.dataSource

import com.huawei.ywhjzb.BuildConfig
import com.common.base.http.ApiException
import com.common.base.http.CommonResult
import com.common.base.http.RequestParam
import com.common.base.repository.IRemoteDataSource
import com.common.utils.HttpUtils
import com.google.gson.reflect.TypeToken
import com.huawei.ywhjzb.mvvm.model.MyCountBean
import com.huawei.ywhjzb.mvvm.model.QueryInfoBean
import com.huawei.ywhjzb.mvvm.model.RequestBean
import com.huawei.ywhjzb.mvvm.model.SubmitCommentBean
import com.huawei.ywhjzb.mvvm.model.ZiXunDetailBean
import com.huawei.ywhjzb.mvvm.model.ZiXunListBean
import com.huawei.ywhjzb.mvvm.model.ZiXunTab
import com.huawei.ywhjzb.presenter.UserPresenter

class ZiXunRemoteDataSource: IRemoteDataSource {

    suspend fun getInfoTabList(): CommonResult<List<ZiXunTab>> {
        // An anonymous TypeToken subclass keeps the generic argument at runtime, so list elements
        // are parsed as ZiXunTab instead of untyped maps.
        val type = object : TypeToken<CommonResult<List<ZiXunTab>>>() {}.type
        val param = RequestParam()
        val result: CommonResult<List<ZiXunTab>>? = HttpUtils.get("${BuildConfig.SERVER}ywhjzb/appInfo/queryAllLabel", type, param)
        result?.let {
            // Codes 0, 2 and 3 all count as success and return the result unchanged. The same
            // check is repeated in each method below, so changing the accepted codes means editing
            // every copy.
            if(it.code == 0 || 2 == it.code || 3 == it.code) {
                return it
            }
            throw ApiException(it.msg, it.code)
        }
        // Reached only when the request yielded no parsed result, which is reported as an
        // ApiException with code 0.
        throw ApiException("结果为空", 0)
    }

    suspend fun listZiXunListByLabel(queryBean: QueryInfoBean): CommonResult<List<ZiXunListBean>> {
        val type = object : TypeToken<CommonResult<List<ZiXunListBean>>>() {}.type
        val param = RequestParam()
        // Only the filters that are set are sent. A null label, region, page, page size or keyword
        // is left out of the query entirely, while location is added unconditionally.
        queryBean.label?.let {
            param.addParameter("label", it)
        }
        // The model field regionName goes out under the query key region.
        queryBean.regionName?.let {
            param.addParameter("region", it)
        }
        queryBean.currPage?.let {
            param.addParameter("currPage",it )
        }
        queryBean.pageSize?.let {
            param.addParameter("pageSize", it)
        }
        queryBean.keyword?.let {
            param.addParameter("keyword", it)
        }
        param.addParameter("location", queryBean.location)
        val result: CommonResult<List<ZiXunListBean>>? = HttpUtils.get("${BuildConfig.SERVER}ywhjzb/appInfo/listContentByLabel", type, param)
        result?.let {
            if(it.code == 0 || 2 == it.code || 3 == it.code) {
                return it
            }
            throw ApiException(it.msg, it.code)
        }
        throw ApiException("结果为空", 0)
    }

    suspend fun getInfoById(infoId: String): CommonResult<ZiXunDetailBean> {
        val type = object : TypeToken<CommonResult<ZiXunDetailBean>>() {}.type
        val param = RequestParam()
        param.addParameter("informationId",infoId)
        // With no user info or a null userId, the request is still sent, just without a userId
        // parameter.
        UserPresenter.getUserInfo()?.userId?.let {
            param.addParameter("userId",it)
        }
        val result: CommonResult<ZiXunDetailBean>? = HttpUtils.get("${BuildConfig.SERVER}ywhjzb/appInfo/getInfoById", type, param)
        result?.let {
            if(it.code == 0 || 2 == it.code || 3 == it.code) {
                return it
            }
            throw ApiException(it.msg, it.code)
        }
        throw ApiException("结果为空", 0)
    }

    suspend fun toggleFavorites(requestBean: RequestBean): CommonResult<String> {
        val type = object : TypeToken<CommonResult<String>>() {}.type
        val param = RequestParam()
        // requestType is always sent as isFavorite, while the item id is added only when it is
        // present.
        param.addParameter("isFavorite",requestBean.requestType)
        requestBean.id?.let{
            param.addParameter("informationId",it)
        }
        UserPresenter.getUserInfo()?.userId?.let {
            param.addParameter("userId",it)
        }
        val result: CommonResult<String>? = HttpUtils.get("${BuildConfig.SERVER}ywhjzb/appInfo/toggleFavorites", type, param)
        result?.let {
            if(it.code == 0 || 2 == it.code || 3 == it.code) {
                return it
            }
            throw ApiException(it.msg, it.code)
        }
        throw ApiException("结果为空", 0)
    }

    suspend fun listFavoritesByUserId(): CommonResult<List<ZiXunListBean>> {
        val type = object : TypeToken<CommonResult<List<ZiXunListBean>>>() {}.type
        val param = RequestParam()
        UserPresenter.getUserInfo()?.userId?.let {
            param.addParameter("userId",it)
        }
        // The user is identified only by the userId parameter, which is omitted when no user info
        // is available.
        val result: CommonResult<List<ZiXunListBean>>? = HttpUtils.get("${BuildConfig.SERVER}ywhjzb/appInfo/listFavoritesByUserId", type, param)
        result?.let {
            if(it.code == 0 || 2 == it.code || 3 == it.code) {
                return it
            }
            throw ApiException(it.msg, it.code)
        }
        throw ApiException("结果为空", 0)
    }

    /**
     * Returns whatever HttpUtils gives for the page, with no CommonResult wrapper or code check.
     */
    suspend fun loadHtml(htmlUrl: String): String{
        return HttpUtils.getHtmlContent(htmlUrl)
    }

    /**
     * requestParam may be null, in which case the hot-word request carries neither pageSize nor
     * keyword.
     */
    suspend fun getInfoHotword(requestParam:RequestBean?): CommonResult<List<String>> {
        val type = object : TypeToken<CommonResult<List<String>>>() {}.type
        val param = RequestParam()
        requestParam?.pageSize?.let {
            param.addParameter("pageSize",it)
        }
        requestParam?.keyword?.let {
            param.addParameter("keyword",it)
        }
        val result: CommonResult<List<String>>? = HttpUtils.get("${BuildConfig.SERVER}ywhjzb/appInfo/infoHotword", type, param)
        result?.let {
            if(it.code == 0 || 2 == it.code || 3 == it.code) {
                return it
            }
            throw ApiException(it.msg, it.code)
        }
        throw ApiException("结果为空", 0)
    }

    suspend fun submitComment(submitParam: SubmitCommentBean): CommonResult<String>{
        val type = object : TypeToken<CommonResult<String>>() {}.type
        // Unlike the other calls, this one posts submitParam as the request body instead of
        // building query parameters, and adds no userId itself.
        val result: CommonResult<String>? = HttpUtils.postBody("${BuildConfig.SERVER}ywhjzb/appInfoComment/submitComment", type, submitParam)
        result?.let {
            if(it.code == 0 || 2 == it.code || 3 == it.code) {
                return it
            }
            throw ApiException(it.msg, it.code)
        }
        throw ApiException("结果为空", 0)
    }

    suspend fun getMyCount(): CommonResult<MyCountBean>{
        val type = object : TypeToken<CommonResult<MyCountBean>>() {}.type
        val param = RequestParam()
        UserPresenter.getUserInfo()?.userId?.let {
            param.addParameter("userId", it)
        }
        // Counts come from the appNotice path rather than appInfo but pass through the same code
        // check.
        val result: CommonResult<MyCountBean>? = HttpUtils.get("${BuildConfig.SERVER}ywhjzb/appNotice/findCount", type, param)
        result?.let {
            if(it.code == 0 || 2 == it.code || 3 == it.code) {
                return it
            }
            throw ApiException(it.msg, it.code)
        }
        throw ApiException("结果为空", 0)
    }
}
