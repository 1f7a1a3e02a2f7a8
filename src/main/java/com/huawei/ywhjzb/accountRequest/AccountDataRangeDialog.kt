package com.huawei.ywhjzb.accountRequest

import android.app.AlertDialog
import android.content.Context

/**
 * Lists the data range of an account request: its departments and/or its applications, each given
 * as one comma-separated string, shown as the two flags ask.
 */
class AccountDataRangeDialog(
    private val context: Context,
    private val deptNames: String?,
    private val applicationNames: String?,
    private val showApplications: Boolean,
    private val showDepts: Boolean
) {
    fun peekDialog(): AlertDialog {
        val items = mutableListOf<String>()
        if (showDepts) deptNames?.takeIf { it.isNotEmpty() }?.let { items.addAll(it.split(",")) }
        if (showApplications) applicationNames?.takeIf { it.isNotEmpty() }?.let { items.addAll(it.split(",")) }
        return AlertDialog.Builder(context)
            .setTitle("数据范围")
            .setItems(items.toTypedArray(), null)
            .show()
    }
}
