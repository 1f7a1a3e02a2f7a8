/*
 * Holds one metric count with an optional service name and type.
 */
package com.huawei.ywhjzb.mvvm.model

data class EveryMetric(
    val count: String,
    val service_name: String?,
    val service_type: String?
) {
    @JvmName("serviceNameOf")
    fun getService_name(): String? = service_name

    @JvmName("countOf")
    fun getCount(): String = count
}
