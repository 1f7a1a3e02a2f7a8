package com.common.base.repository

/**
 * 基类 仓库
 */
open class BaseRepositoryRemote<T : IRemoteDataSource>(val remoteDataSource: T) : IRepository
