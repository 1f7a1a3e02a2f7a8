/*
 * Error payload of four strings: code, msg, errorCode and data.
 */
package com.common.entity

data class HttpErrorBody(
    val code: String,
    val msg: String,
    val errorCode: String,
    val data: String
)
