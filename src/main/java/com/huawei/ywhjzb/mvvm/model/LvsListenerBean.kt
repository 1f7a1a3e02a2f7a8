/*
 * Holds one listener record as eight non-null strings, compared by value as a data class.
 */
package com.huawei.ywhjzb.mvvm.model

data class LvsListenerBean(
    val contro: String,
    val createdAt: String,
    val description: String,
    val listenerId: String,
    val listenerName: String,
    val poolName: String,
    val protocol: String,
    val protocolPort: String
)
