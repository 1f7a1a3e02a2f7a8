package com.common.base.repository

/**
 * 空
 */
interface IRepository {
}
