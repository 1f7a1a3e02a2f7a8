package com.common.base.http

/**
 * Keeps a numeric result code with the message so callers can branch on it.
 */
class ApiException(val msg: String, val resultCode: Int) : Exception(msg)
