package com.common.base.repository

/**
 * 在基类仓库类中用来控制localdatasource
 */
interface ILocalDataSource {
}
