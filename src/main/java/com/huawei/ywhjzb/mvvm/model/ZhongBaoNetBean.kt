package com.huawei.ywhjzb.mvvm.model

/**
 * One source of network traffic of a key-assurance application.
 */
data class ZhongBaoNetBean(val name: String?)
