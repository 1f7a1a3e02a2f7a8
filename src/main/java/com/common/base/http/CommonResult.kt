package com.common.base.http

/**
 * The server's answer envelope. code 0 is success, 2 carries a toast and 3 a dialog message;
 * any other code is turned into an ApiException by the data sources.
 */
class CommonResult<out T>(
    val code: Int,
    val msg: String,
    val toastMsg: String?,
    val dialogMsg: String?,
    val data: T?
)
