/*
 * Pairs two counts, reduce and expand, either of which may be absent as null.
 */
package com.huawei.ywhjzb.mvvm.model

data class KsrCountData(
    val reduce: Int?,
    val expand: Int?
)
