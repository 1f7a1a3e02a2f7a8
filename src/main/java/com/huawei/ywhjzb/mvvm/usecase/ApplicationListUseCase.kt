/*
 * Lists applications matching a QueryParamBean through ApplicationRepository, running on the
 * dispatcher handed to the UseCase base, which defaults to Dispatchers.IO.
 */
package com.huawei.ywhjzb.mvvm.usecase

import com.common.base.domain.UseCase
import com.common.base.http.CommonResult
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.mvvm.repository.ApplicationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ApplicationListUseCase(
    private val repository: ApplicationRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<QueryParamBean, CommonResult<List<BaseItemData>>>(dispatcher) {

    override suspend fun execute(parameters: QueryParamBean?): CommonResult<List<BaseItemData>> {
        // A null query throws NullPointerException through `!!`; the repository's CommonResult
        // holding a List of BaseItemData is returned unchanged, with no filtering or paging added
        // here.
        return repository.listApplication(parameters!!)
    }
}
