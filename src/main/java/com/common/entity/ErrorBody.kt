/*
 * Error payload holding a code, message, details and validation errors.
 */
package com.common.entity

data class ErrorBody(
    val code: String,
    val message: String,
    val details: String,
    val validationErrors: List<ValidationErrorBody>
)
