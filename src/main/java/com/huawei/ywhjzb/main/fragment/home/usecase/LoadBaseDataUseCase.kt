/*
 * Loads BaseData for a QueryParamBean from BaseDataRepository through the UseCase base class,
 * which receives the dispatcher; that is IO unless the caller passes another.
 */
package com.huawei.ywhjzb.main.fragment.home.usecase

import com.common.base.domain.UseCase
import com.huawei.ywhjzb.main.fragment.home.model.BaseData
import com.huawei.ywhjzb.main.fragment.home.repository.BaseDataRepository
import com.huawei.ywhjzb.mvvm.model.QueryParamBean

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class LoadBaseDataUseCase(private val repository:BaseDataRepository, dispatcher: CoroutineDispatcher = Dispatchers.IO) : UseCase<QueryParamBean, BaseData>(dispatcher) {
    override suspend fun execute(parameters: QueryParamBean?): BaseData {
          // The parameters must not be null, because a null throws NullPointerException here.
          return   repository.loadBaseData(parameters!!)
    }
}
