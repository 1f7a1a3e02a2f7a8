/*
 * One lazily created instance becomes the process-wide uncaught-exception handler once init runs,
 * and it passes each exception on to whatever handler was set before it.
 */
package com.common.utils

import android.content.Context
import android.util.Log

/**
 * Logs an uncaught exception, then hands it on to the default handler.
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    fun init(context: Context) {
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // Does not save itself when init runs twice, since that would make the chain call this
        // handler over and over.
        if (current !== this) defaultHandler = current
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e("CrashHandler", "uncaught exception in ${thread.name}", throwable)
        defaultHandler?.uncaughtException(thread, throwable)
    }

    companion object {
        private val handler by lazy { CrashHandler() }

        @JvmStatic
        fun getInstance() = handler
    }
}
