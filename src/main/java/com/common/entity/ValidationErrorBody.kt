/*
 * One validation error: a message and the member strings it applies to.
 */
package com.common.entity

data class ValidationErrorBody(
    val message: String,
    val members: List<String>
)
