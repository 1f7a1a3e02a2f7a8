package com.common.ext

// Logging is disabled; the content is ignored.
fun logii(logContent: String){
}
