// Stand-in for Tencent Bugly's crash reporting (not served by any registry): a plain stand-in that
// only logs; no report leaves the machine.
package com.tencent.bugly.crashreport

import android.content.Context
import android.util.Log

object CrashReport {
    @JvmStatic
    fun initCrashReport(context: Context, appId: String?, isDebug: Boolean) {
        Log.i("CrashReport", "initCrashReport: crash reporting would start (appId=$appId, debug=$isDebug)")
    }
}
