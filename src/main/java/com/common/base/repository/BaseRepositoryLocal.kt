package com.common.base.repository

/**
 * 基类 仓库
 */
open class BaseRepositoryLocal<T : ILocalDataSource>(val remoteDataSource: T) : IRepository
