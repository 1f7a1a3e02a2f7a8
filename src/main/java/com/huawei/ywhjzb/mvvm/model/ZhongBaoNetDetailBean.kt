/*
 * Holds inbound and outbound values as text, each with its own list; `in` needs backticks because
 * it is a Kotlin keyword.
 */
package com.huawei.ywhjzb.mvvm.model

data class ZhongBaoNetDetailBean(
    val `in`: String,
    val inList: List<In>,
    val out: String,
    val outList: List<Out>
)
