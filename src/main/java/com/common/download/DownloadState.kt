package com.common.download

/**
 * The states of a download, in order: a state above STARTED counts as stopped.
 */
enum class DownloadState(private val value: Int) {
    WAITING(0), STARTED(1), FINISHED(2), STOPPED(3), ERROR(4);

    fun value(): Int = value

    companion object {
        fun valueOf(value: Int): DownloadState = values().firstOrNull { it.value == value } ?: STOPPED
    }
}
