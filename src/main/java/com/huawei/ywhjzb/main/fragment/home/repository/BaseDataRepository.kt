/*
 * Exposes a check for new messages and a workspace-list fetch, each forwarded unchanged to the
 * BaseDataRemoteDataSource given to the BaseRepositoryRemote base class.
 */
package com.huawei.ywhjzb.main.fragment.home.repository

import com.common.base.http.CommonResult
import com.common.base.repository.BaseRepositoryRemote
import com.huawei.ywhjzb.main.fragment.home.dataSource.BaseDataRemoteDataSource
import com.huawei.ywhjzb.mvvm.model.WorkspaceBean

class BaseDataRepository(remoteDataSource: BaseDataRemoteDataSource) : BaseRepositoryRemote<BaseDataRemoteDataSource>(remoteDataSource) {
    /**
     * Both methods suspend, so callers must run inside a coroutine.
     */
    suspend fun haveNewMessage(): CommonResult<Boolean> {
        return remoteDataSource.haveNewMessage()
    }

    suspend fun listSecMasterWorkspace(): CommonResult<List<WorkspaceBean>> {
        return remoteDataSource.listSecMasterWorkspace()
    }
}
