/*
 * Forwards every call to ZiXunRemoteDataSource with its arguments unchanged and keeps no state
 * between calls. Every method except loadHtml returns the data source's CommonResult as received.
 * loadHtml returns a plain String, so it carries no wrapper status.
 */
package com.huawei.ywhjzb.mvvm.repository

import com.common.base.http.CommonResult
import com.common.base.repository.BaseRepositoryRemote
import com.huawei.ywhjzb.mvvm.dataSource.ZiXunRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.MyCountBean
import com.huawei.ywhjzb.mvvm.model.QueryInfoBean
import com.huawei.ywhjzb.mvvm.model.RequestBean
import com.huawei.ywhjzb.mvvm.model.SubmitCommentBean
import com.huawei.ywhjzb.mvvm.model.ZiXunDetailBean
import com.huawei.ywhjzb.mvvm.model.ZiXunListBean
import com.huawei.ywhjzb.mvvm.model.ZiXunTab

class ZiXunRepository(remoteDataSource: ZiXunRemoteDataSource) : BaseRepositoryRemote<ZiXunRemoteDataSource>(remoteDataSource) {

    /**
     * 获取标签列表
     */
    suspend fun getInfoTabList(): CommonResult<List<ZiXunTab>> {
        return remoteDataSource.getInfoTabList()
    }

    suspend fun listZiXunListByLabel(queryBean: QueryInfoBean): CommonResult<List<ZiXunListBean>> {
        return remoteDataSource.listZiXunListByLabel(queryBean)
    }

    suspend fun getInfoById(infoId:String): CommonResult<ZiXunDetailBean> {
        return remoteDataSource.getInfoById(infoId)
    }

    suspend fun submitComment(submitParam: SubmitCommentBean): CommonResult<String> {
        return remoteDataSource.submitComment(submitParam)
    }

    suspend fun toggleFavorites(requestBean: RequestBean): CommonResult<String> {
        return remoteDataSource.toggleFavorites(requestBean)
    }

    /**
     * No user id is passed from here, and the same holds for getMyCount.
     */
    suspend fun listFavoritesByUserId(): CommonResult<List<ZiXunListBean>> {
        return remoteDataSource.listFavoritesByUserId()
    }

    /**
     * The URL is passed on as given, and the String result is returned without any parsing.
     */
    suspend fun loadHtml(htmlUrl: String): String {
        return remoteDataSource.loadHtml(htmlUrl)
    }

    /**
     * The request bean may be null and is then forwarded as null, so what a null request means
     * depends on the data source.
     */
    suspend fun getInfoHotword(requestParam: RequestBean?): CommonResult<List<String>> {
        return remoteDataSource.getInfoHotword(requestParam)
    }

    suspend fun getMyCount(): CommonResult<MyCountBean> {
        return remoteDataSource.getMyCount()
    }
}
