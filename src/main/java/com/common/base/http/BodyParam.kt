/*
 * Data holder wrapping one mutable, nullable value, null by default.
 */
package com.common.base.http

data class BodyParam(var json: Any? = null)
