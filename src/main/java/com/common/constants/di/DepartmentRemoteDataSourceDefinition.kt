/*
 * Koin definition that creates a DepartmentRemoteDataSource with no dependencies each time it is
 * invoked.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.DepartmentRemoteDataSource

import org.koin.core.definition.Definition

val DepartmentRemoteDataSourceDefinition: Definition<DepartmentRemoteDataSource> = {
    DepartmentRemoteDataSource()
}
