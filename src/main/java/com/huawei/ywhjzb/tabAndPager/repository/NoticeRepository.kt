/*
 * Exposes the notice, suggestion, approval and customer-account calls as suspend functions. Each
 * one hands its argument unchanged to the NoticeRemoteDataSource held by BaseRepositoryRemote and
 * returns that source's CommonResult as is. The class reads or writes no field besides that data
 * source, so calls may come in any order. The repository adds no caching, retry, mapping or thread
 * switch. The caller decides which dispatcher runs the request, for example the use cases that
 * wrap these methods.
 */
package com.huawei.ywhjzb.tabAndPager.repository

import com.common.base.http.CommonResult
import com.common.base.http.NormalModel
import com.common.base.repository.BaseRepositoryRemote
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
import com.huawei.ywhjzb.suggestDetail.model.GetDetailParam
import com.huawei.ywhjzb.tabAndPager.dataSource.NoticeRemoteDataSource
import com.huawei.ywhjzb.tabAndPager.model.ListApprovalData
import com.huawei.ywhjzb.tabAndPager.model.MessageKindData
import com.huawei.ywhjzb.tabAndPager.model.NoticeBean
import com.huawei.ywhjzb.tabAndPager.model.NoticeItemData

import java.util.ArrayList

/**
 * The data source is passed by name into the base class, and the methods below reach it through
 * the inherited remoteDataSource property rather than a field of this class.
 */
class NoticeRepository(
    remoteDataSource: NoticeRemoteDataSource
) : BaseRepositoryRemote<NoticeRemoteDataSource>(remoteDataSource = remoteDataSource) {
    /**
     * Returns the result typed as java.util.ArrayList rather than List, so callers such as
     * NoticeTabUseCase keep that concrete type.
     */
    suspend fun noticeTabData(queryParamBean: QueryParamBean): CommonResult<ArrayList<NormalModel>> {
        return remoteDataSource.noticeTabData(queryParamBean = queryParamBean)
    }

    suspend fun listNotice(): CommonResult<List<NoticeBean>> {
        return remoteDataSource.listNotice()
    }

    /**
     * Nothing here inspects the CommonResult or catches exceptions, so success, failure or a
     * thrown exception from the data source all reach the caller unchanged.
     */
    suspend fun listByType(requestParams: RequestBean): CommonResult<List<NoticeItemData>> {
        return remoteDataSource.listByType(requestParams = requestParams)
    }

    suspend fun listApproval(requestParams: ListApprovalRequestBean): CommonResult<ListApprovalData> {
        return remoteDataSource.listApproval(requestParams = requestParams)
    }

    suspend fun listMessageKind(): CommonResult<List<MessageKindData>> {
        return remoteDataSource.listMessageKind()
    }

    suspend fun submitSuggest(suggest: SuggestBean): CommonResult<String> {
        return remoteDataSource.submitSuggest(suggest = suggest)
    }

    suspend fun submitApproval(submitBean: SubmitApprovalRequestBean): CommonResult<String> {
        return remoteDataSource.submitApproval(submitBean = submitBean)
    }

    suspend fun getSuggestDetailById(requestParam: GetDetailParam): CommonResult<SuggestDetailBean> {
        return remoteDataSource.getSuggestDetailById(requestParam = requestParam)
    }
    suspend fun getAccountMessageById(requestParam: GetDetailParam): CommonResult<AccountMessageBean> {
        return remoteDataSource.getAccountMessageById(requestParam = requestParam)
    }
    suspend fun getNoticeById(requestParam: GetDetailParam): CommonResult<NoticeDetailBean> {
        return remoteDataSource.getNoticeById(requestParam = requestParam)
    }
    suspend fun createCustomerAccount(accountRequestBean: AccountRequestBean):CommonResult<String>{
        return remoteDataSource.createCustomerAccount(accountRequestBean = accountRequestBean)
    }

    /**
     * Takes the raw account id string, unlike the detail lookups above, which take a
     * GetDetailParam.
     */
    suspend fun getCustomerAccountDetail(accountId:String):CommonResult<AccountDetailBean>{
        return remoteDataSource.getCustomerAccountDetail(accountId = accountId)
    }
}
