/*
 * Comment submission data; all three fields are nullable and default to null.
 */
package com.huawei.ywhjzb.mvvm.model

data class SubmitCommentBean(
val comment: String? = null,
val infoId: String? = null,
val parentId: String? = null
)
