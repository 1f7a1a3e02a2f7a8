/*
 * Holds an icon resource id and a title as an immutable value compared by data-class equality.
 */
package com.huawei.ywhjzb.message.model

data class MessageKindBean(val iconRes: Int, val title: String)
