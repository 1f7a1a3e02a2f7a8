/*
 * Holds one pool record as eight non-null strings, with value-based equals, hashCode and copy.
 */
package com.huawei.ywhjzb.mvvm.model

data class LvsPoolBean(
    val adminStateUp: String,
    val description: String,
    val ipVersion: String,
    val policy: String,
    val poolId: String,
    val poolName: String,
    val protocol: String,
    val sessionPersistence: String
)
