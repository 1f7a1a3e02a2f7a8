package com.huawei.ywhjzb.suggestDetail.model

/**
 * Asks for one item's detail: its id and its kind.
 */
data class GetDetailParam(val id: String, val type: String)
