package com.common.download

/**
 * A view that shows one download.
 */
interface DownloadViewHolder {
    fun getDownloadInfo(): DownloadInfo
}
