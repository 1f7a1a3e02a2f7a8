package com.huawei.ywhjzb.accountRequest

import android.app.AlertDialog
import android.content.Context

/**
 * Lists the approvers of one approval node. The names come as one string separated by ";", as
 * the node shows "多人审批" when it holds more than one.
 */
class ApprovalUsersDialog(private val context: Context, private val names: String?) {
    fun peekDialog(): AlertDialog =
        AlertDialog.Builder(context)
            .setTitle("审批人")
            .setItems(names?.split(";")?.filter { it.isNotBlank() }?.toTypedArray() ?: arrayOf(), null)
            .show()
}
