package com.jalvimex.base

import android.app.Application
import com.tencent.bugly.crashreport.CrashReport

object BuglyHelper {
    private const val APP_ID = "jalvimex"

    /**
     * Starts crash reporting; called once the user has agreed to the privacy policy.
     */
    fun init(application: Application) {
        CrashReport.initCrashReport(application, APP_ID, false)
    }
}
