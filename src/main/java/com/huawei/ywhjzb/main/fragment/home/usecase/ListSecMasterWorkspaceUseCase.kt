/*
 * Wraps the repository's workspace-list call in a UseCase and passes it a dispatcher that defaults
 * to Dispatchers.IO.
 */
package com.huawei.ywhjzb.main.fragment.home.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.main.fragment.home.repository.BaseDataRepository
import com.huawei.ywhjzb.mvvm.model.WorkspaceBean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ListSecMasterWorkspaceUseCase(
    private val repository: BaseDataRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<String, CommonResult<List<WorkspaceBean>>>(dispatcher) {
    /**
     * The String parameter is not read, so any value, null included, makes the same repository
     * call and returns its CommonResult list as is.
     */
    override suspend fun execute(parameters: String?): CommonResult<List<WorkspaceBean>> {
        return repository.listSecMasterWorkspace()
    }
}
