/*
 * Holds the Application for utilities that need a Context; getApplication throws before init has
 * run, because the lateinit field is still unset.
 */
package com.jalvimex.utilslibrary.base

import android.app.Application

object UtilsConfig {
    private lateinit var application: Application

    /**
     * Called by the Application at start.
     */
    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun getApplication(): Application = application
}
