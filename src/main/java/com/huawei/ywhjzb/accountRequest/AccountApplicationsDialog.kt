package com.huawei.ywhjzb.accountRequest

import android.app.AlertDialog
import android.content.Context

/**
 * Lists the applications of an account request; the names come as one comma-separated string.
 */
class AccountApplicationsDialog(private val context: Context, private val applicationNames: String?) {
    fun peekDialog(): AlertDialog =
        AlertDialog.Builder(context)
            .setTitle("应用系统权限")
            .setItems(applicationNames?.split(",")?.toTypedArray() ?: arrayOf(), null)
            .show()
}
