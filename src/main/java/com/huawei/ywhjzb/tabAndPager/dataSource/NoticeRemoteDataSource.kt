/*
 * Wraps a set of HTTP endpoints under BuildConfig.SERVER as suspend calls that return a parsed
 * CommonResult. Each GET method builds a RequestParam from its argument. It then adds the current
 * user's id, and for some methods the region name or role id, all read from UserPresenter when the
 * call runs. The POST methods instead send a bean as the request body. Every method hands
 * HttpUtils a TypeToken-built type for parsing and then applies the same result rule: codes 0, 2
 * and 3 are returned, a null code becomes an ApiException with code 0, and any other code is
 * thrown with the server's msg and code. The class has no fields, so its methods need no set-up
 * and can be called in any order.
 */
package com.huawei.ywhjzb.tabAndPager.dataSource

import com.huawei.ywhjzb.BuildConfig
import com.common.base.http.ApiException
import com.common.base.http.CommonResult
import com.common.base.http.NormalModel
import com.common.base.http.RequestParam
import com.common.base.repository.IRemoteDataSource
import com.common.utils.HttpUtils
import com.google.gson.reflect.TypeToken
import com.huawei.ywhjzb.accountRequest.model.AccountRequestBean
import com.huawei.ywhjzb.mvvm.model.AccountDetailBean
import com.huawei.ywhjzb.mvvm.model.AccountMessageBean
import com.huawei.ywhjzb.mvvm.model.ListApprovalRequestBean
import com.huawei.ywhjzb.mvvm.model.NoticeDetailBean
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.mvvm.model.RequestBean
import com.huawei.ywhjzb.mvvm.model.SubmitApprovalRequestBean
import com.huawei.ywhjzb.mvvm.model.SuggestBean
import com.huawei.ywhjzb.mvvm.model.SuggestDetailBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.huawei.ywhjzb.suggestDetail.model.GetDetailParam
import com.huawei.ywhjzb.tabAndPager.model.ListApprovalData
import com.huawei.ywhjzb.tabAndPager.model.MessageKindData
import com.huawei.ywhjzb.tabAndPager.model.NoticeBean
import com.huawei.ywhjzb.tabAndPager.model.NoticeItemData

/**
 * No state is kept between calls: user info and region are looked up again on every request, so a
 * change of user shows in the next call without recreating this object.
 */
class NoticeRemoteDataSource :IRemoteDataSource {

    suspend fun noticeTabData(queryParamBean: QueryParamBean): CommonResult<ArrayList<NormalModel>> {
        // The anonymous TypeToken subclass keeps the full generic type, including the element type
        // of the list. Without it the parser could not rebuild the nested
        // CommonResult<ArrayList<NormalModel>>.
        val type = object : TypeToken<CommonResult<ArrayList<NormalModel>>>() {}.type
        val param = RequestParam()
        param.addParameter("tabType", queryParamBean.queryType)
        // A null keyword leaves out the "keywords" parameter entirely rather than sending an empty
        // one.
        queryParamBean.keyword?.let {
            param.addParameter("keywords", it)
        }
        // With no logged-in user info, the request is still sent, just without "userId".
        UserPresenter.getUserInfo()?.userId?.let {
            param.addParameter("userId", it)
        }
        val result = HttpUtils.get<ArrayList<NormalModel>>(url = "${BuildConfig.SERVER}ywhjzb/appNotice/noticeTabData",params = param, type = type)
        // result?.code is null both when HttpUtils returns no result and when the result's code is
        // null. Either way the caller gets code 0. Inside else, result is smart-cast to non-null,
        // so result.msg needs no check. For example, code 3 is returned, while code 1 throws
        // ApiException(msg = result.msg, code = 1).
        when (result?.code) {
            // Callers receive codes 2 and 3 as normal results, not exceptions, so they must
            // inspect code themselves before using the data.
            0, 2, 3 -> return result
            null -> throw ApiException(msg = "结果为空", code = 0)
            else -> {
                throw ApiException(msg = result.msg, code = result.code)
            }
        }

    }

    suspend fun listNotice(): CommonResult<List<NoticeBean>> {
        val type = object : TypeToken<CommonResult<List<NoticeBean>>>() {}.type
        val param = RequestParam()
        UserPresenter.getUserInfo()?.userId?.let {
            param.addParameter("userId", it)
        }
        // Region comes from UserPresenter here, whereas listApproval takes it from its request
        // bean.
        UserPresenter.getRegion()?.regionName?.let {
            param.addParameter("region", it)
        }
        // Only userId and region, each optional, are sent, so with neither available the query
        // carries no parameters.
        val result = HttpUtils.get<List<NoticeBean>>(url = "${BuildConfig.SERVER}ywhjzb/appNotice/listNotice",params = param, type = type)
        when(result?.code) {
            0, 2, 3 -> return result
            null -> throw ApiException(msg = "结果为空", code = 0)
            else -> {
                throw ApiException(msg = result.msg, code = result.code)
            }
        }
    }


    suspend fun listByType(requestParams: RequestBean): CommonResult<List<NoticeItemData>> {
        val type = object : TypeToken<CommonResult<List<NoticeItemData>>>() {}.type
        val param = RequestParam()
        UserPresenter.getUserInfo()?.userId?.let {
            param.addParameter("userId", it)
        }
        requestParams.id?.let {
            param.addParameter("tabId", it)
        }
        // "type" is always sent. "tabId" and "pageSize" are added only when the bean holds
        // non-null values.
        param.addParameter("type", requestParams.requestType)
        requestParams.pageSize?.let {
            param.addParameter("pageSize", it)
        }
        // Arguments are passed positionally in the order URL, type token, parameters. The other
        // GET calls in this file pass them by name.
        val result = HttpUtils.get<List<NoticeItemData>>("${BuildConfig.SERVER}ywhjzb/appNotice/listByType",type,param)
        when(result?.code) {
            0, 2, 3 -> return result
            null -> throw ApiException(msg = "结果为空", code = 0)
            else -> {
                throw ApiException(msg = result.msg, code = result.code)
            }
        }
    }

    suspend fun listApproval(requestParams: ListApprovalRequestBean): CommonResult<ListApprovalData> {
        val type = object : TypeToken<CommonResult<ListApprovalData>>() {}.type
        val param = RequestParam()
        UserPresenter.getUserInfo()?.userId?.let {
            param.addParameter("userId", it)
        }
        // userInfo is fetched a second time for roleId. userId and roleId are each dropped on
        // their own if missing.
        UserPresenter.getUserInfo()?.roleId?.let {
            param.addParameter("roleId", it)
        }
        // orderField is added unconditionally, while region and status are optional filters.
        param.addParameter("orderField", requestParams.orderField)
        requestParams.region?.let {
            param.addParameter("region", it)
        }
        requestParams.status?.let {
            param.addParameter("status", it)
        }
        val result = HttpUtils.get<ListApprovalData>("${BuildConfig.SERVER}ywhjzb/appNotice/listApproval",type,param)
        when(result?.code) {
            0, 2, 3 -> return result
            null -> throw ApiException(msg = "结果为空", code = 0)
            else -> {
                throw ApiException(msg = result.msg, code = result.code)
            }
        }
    }
    suspend fun listMessageKind(): CommonResult<List<MessageKindData>> {
        val type = object : TypeToken<CommonResult<List<MessageKindData>>>() {}.type
        val param = RequestParam()
        UserPresenter.getUserInfo()?.userId?.let {
            param.addParameter("userId", it)
        }
        UserPresenter.getRegion()?.regionName?.let{
            param.addParameter("region", it)
        }
        val result = HttpUtils.get<List<MessageKindData>>(url = "${BuildConfig.SERVER}ywhjzb/appNotice/getMessageCenter",params = param, type = type)
        when(result?.code) {
            0, 2, 3-> return result
            null -> throw ApiException(msg = "结果为空", code = 0)
            else -> {
                throw ApiException(msg = result.msg, code = result.code)
            }
        }
    }

    /**
     * The bean is posted as the body as-is. No userId or region is added here, so the bean must
     * already carry whatever the server needs.
     */
    suspend fun submitSuggest(suggest: SuggestBean): CommonResult<String> {
        val type = object : TypeToken<CommonResult<String>>() {}.type
        val result = HttpUtils.postBody<String>("${BuildConfig.SERVER}ywhjzb/appNotice/saveProposal",type, suggest)
        when(result?.code) {
            0, 2, 3 -> return result
            null -> throw ApiException(msg = "结果为空", code = 0)
            else -> {
                throw ApiException(msg = result.msg, code = result.code)
            }
        }
    }

    /**
     * Same request shape as submitSuggest: body-only POST, same code handling.
     */
    suspend fun submitApproval(submitBean: SubmitApprovalRequestBean): CommonResult<String> {
        val type = object : TypeToken<CommonResult<String>>() {}.type
        val result = HttpUtils.postBody<String>("${BuildConfig.SERVER}ywhjzb/appNotice/accountApproval",type, submitBean)
        when(result?.code) {
            0, 2, 3 -> return result
            null -> throw ApiException(msg = "结果为空", code = 0)
            else -> {
                throw ApiException(msg = result.msg, code = result.code)
            }
        }
    }

    /**
     * Sends the same request to the same endpoint with the same parameters as getSuggestDetailById
     * and getNoticeById. Only the type the reply is parsed into differs.
     */
    suspend fun getAccountMessageById(requestParam: GetDetailParam): CommonResult<AccountMessageBean> {
        val type = object : TypeToken<CommonResult<AccountMessageBean>>() {}.type
        val param = RequestParam()
        // id and type are always added, whatever their values, followed by the optional userId and
        // region.
        param.addParameter("id", requestParam.id)
        param.addParameter("type", requestParam.type)
        UserPresenter.getUserInfo()?.userId?.let {
            param.addParameter("userId", it)
        }
        UserPresenter.getRegion()?.regionName?.let{
            param.addParameter("region", it)
        }
        val result = HttpUtils.get<AccountMessageBean>("${BuildConfig.SERVER}ywhjzb/appNotice/getProposalContentById",type,param)
        when(result?.code) {
            0, 2, 3-> return result
            null -> throw ApiException(msg = "结果为空", code = 0)
            else -> {
                throw ApiException(msg = result.msg, code = result.code)
            }
        }
    }

    /**
     * Identical request to getAccountMessageById, but the reply is parsed as SuggestDetailBean.
     */
    suspend fun getSuggestDetailById(requestParam: GetDetailParam): CommonResult<SuggestDetailBean> {
        val type = object : TypeToken<CommonResult<SuggestDetailBean>>() {}.type
        val param = RequestParam()
        param.addParameter("id", requestParam.id)
        param.addParameter("type", requestParam.type)
        UserPresenter.getUserInfo()?.userId?.let {
            param.addParameter("userId", it)
        }
        UserPresenter.getRegion()?.regionName?.let{
            param.addParameter("region", it)
        }
        val result = HttpUtils.get<SuggestDetailBean>("${BuildConfig.SERVER}ywhjzb/appNotice/getProposalContentById",type,param)
        when(result?.code) {
            0, 2, 3-> return result
            null -> throw ApiException(msg = "结果为空", code = 0)
            else -> {
                throw ApiException(msg = result.msg, code = result.code)
            }
        }
    }

    /**
     * Identical request again, with the reply parsed as NoticeDetailBean. Changing the parameters
     * in one of these three methods leaves the other two sending the old query.
     */
    suspend fun getNoticeById(requestParam: GetDetailParam): CommonResult<NoticeDetailBean> {
        val type = object : TypeToken<CommonResult<NoticeDetailBean>>() {}.type
        val param = RequestParam()
        param.addParameter("id", requestParam.id)
        param.addParameter("type", requestParam.type)
        UserPresenter.getUserInfo()?.userId?.let {
            param.addParameter("userId", it)
        }
        UserPresenter.getRegion()?.regionName?.let{
            param.addParameter("region", it)
        }
        val result = HttpUtils.get<NoticeDetailBean>("${BuildConfig.SERVER}ywhjzb/appNotice/getProposalContentById",type,param)
        when(result?.code) {
            0, 2, 3-> return result
            null -> throw ApiException(msg = "结果为空", code = 0)
            else -> {
                throw ApiException(msg = result.msg, code = result.code)
            }
        }
    }

    /**
     * Body-only POST like submitSuggest. Any user context must be inside accountRequestBean.
     */
    suspend fun createCustomerAccount(accountRequestBean: AccountRequestBean): CommonResult<String> {
        val type = object : TypeToken<CommonResult<String>>() {}.type
        val result = HttpUtils.postBody<String>("${BuildConfig.SERVER}ywhjzb/appNotice/createCustomerAccount",type, accountRequestBean)
        when(result?.code) {
            0, 2, 3 -> return result
            null -> throw ApiException(msg = "结果为空", code = 0)
            else -> {
                throw ApiException(msg = result.msg, code = result.code)
            }
        }
    }

    suspend fun getCustomerAccountDetail(accountId: String): CommonResult<AccountDetailBean> {
        val type = object : TypeToken<CommonResult<AccountDetailBean>>() {}.type
        val param = RequestParam()
        // accountId is always sent, and userId is added when available. No region is included,
        // unlike the detail lookups above.
        param.addParameter("accountId", accountId)
        UserPresenter.getUserInfo()?.userId?.let {
            param.addParameter("userId", it)
        }
        val result = HttpUtils.get<AccountDetailBean>("${BuildConfig.SERVER}ywhjzb/appNotice/getCustomerAccountDetail",type,param)
        when(result?.code) {
            0, 2, 3-> return result
            null -> throw ApiException(msg = "结果为空", code = 0)
            else -> {
                throw ApiException(msg = result.msg, code = result.code)
            }
        }
    }
}
