package com.huawei.ywhjzb.mvvm.model

//workspace列表bean
data class WorkspaceBean(
    // 可供显示的workspace name
    val showName: String,
    // workspace name
    val workspaceName: String,
    //workspace id
    val workspaceId: String
)
