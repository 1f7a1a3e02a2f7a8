package com.common.download

/**
 * One download: where it comes from, where it is saved and how far it has got.
 */
data class DownloadInfo(
    var id: Int,
    var state: DownloadState,
    var url: String,
    var fileName: String,
    var fileSavePath: String,
    var progress: Long,
    var fileLength: Long,
    var isDownloadExist: Boolean,
    var isDownloadProgress: Boolean,
    var isAutoResume: Boolean = true,
    var isAutoRename: Boolean = false
)
