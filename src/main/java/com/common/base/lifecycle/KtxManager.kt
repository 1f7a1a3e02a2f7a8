/*
 * Keeps the open activities in a list in push order, so the last entry is the one treated as
 * current.
 */
package com.common.base.lifecycle

import android.app.Activity
import java.util.LinkedList

/**
 * The stack of open activities, kept by BaseApplication's lifecycle callbacks.
 */
object KtxManager {
    private val activities = LinkedList<Activity>()

    fun pushActivity(activity: Activity) {
        activities.add(activity)
    }

    fun popActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun finishCurrentActivity() {
        activities.lastOrNull()?.finish()
    }

    fun finishAllActivity() {
        // Iterates over a copy, so the list can change while each activity is being finished.
        activities.toList().forEach { it.finish() }
    }
}
