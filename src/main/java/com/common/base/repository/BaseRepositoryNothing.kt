package com.common.base.repository

/**
 * 基类 仓库
 */
open class BaseRepositoryNothing : IRepository
