/*
 * Koin definition that creates a new, dependency-free HostRemoteDataSource each time the lambda
 * runs.
 */
package com.common.constants.di

import com.huawei.ywhjzb.mvvm.dataSource.HostRemoteDataSource
import org.koin.core.definition.Definition

val HostRemoteDataSourceDefinition: Definition<HostRemoteDataSource> = { HostRemoteDataSource() }
