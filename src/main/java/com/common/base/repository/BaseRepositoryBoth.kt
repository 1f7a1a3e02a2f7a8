package com.common.base.repository

/**
 * 基类 仓库
 */
open class BaseRepositoryBoth<T : IRemoteDataSource, R : ILocalDataSource>(val remoteDataSource: T, val localDataSource: R) : IRepository
