/*
 * Carries a server error message plus its numeric result code.
 */
package com.common.base.http

class ApiException(val msg: String, code: Int) : Exception(msg) {
    val resultCode = code
}
