/*
 * Keeps one process-wide list of activities, in the order they were added, so any code can reach
 * the newest one or finish them all.
 */
package com.jalvimex.base.base

import android.app.Activity

/**
 * The open activities, newest last.
 */
class AppManager private constructor() {
    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * Throws NoSuchElementException when the list is empty.
     */
    fun currentActivity(): Activity = activities.last()

    fun finishAllActivity() {
        // Loops over a copy, so a removeActivity call made while finishing cannot change the list
        // being iterated.
        ArrayList(activities).forEach { it.finish() }
        activities.clear()
    }

    companion object {
        private val instance = AppManager()

        @JvmStatic
        fun getInstance(): AppManager = instance
    }
}
