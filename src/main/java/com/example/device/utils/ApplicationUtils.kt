package com.example.device.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import com.example.device.AppInfo
import com.example.device.SizeHelper
import java.io.File

object ApplicationUtils {
    /** The installed third-party apps other than this one, from the last [getAppListWithThrid]. */
    @JvmField val thridAppList = ArrayList<AppInfo>()

    /**
     * Fills [thridAppList] and sets SizeHelper.SIZE_APPLICATION (APKs of all installed apps) and
     * SIZE_THRID_APPPLICATION (those of the listed third-party apps), in bytes.
     */
    @JvmStatic
    fun getAppListWithThrid(context: Context?) {
        val pm = (context ?: return).packageManager
        val apps = ArrayList<AppInfo>()
        var all = 0L
        var thrid = 0L
        for (pkg in pm.getInstalledPackages(0)) {
            val ai = pkg.applicationInfo ?: continue
            val bytes = ai.sourceDir?.let { File(it).length() } ?: 0L
            all += bytes
            if (ai.flags and ApplicationInfo.FLAG_SYSTEM != 0 || pkg.packageName == context.packageName) continue
            thrid += bytes
            apps.add(AppInfo().apply {
                appName = ai.loadLabel(pm).toString()
                packageName = pkg.packageName
                icon = ai.loadIcon(pm)
                byteSize = bytes
                size = bytes / (1024 * 1024)
                isCheck = false
            })
        }
        synchronized(thridAppList) {
            thridAppList.clear()
            thridAppList.addAll(apps)
        }
        SizeHelper.SIZE_APPLICATION = all
        SizeHelper.SIZE_THRID_APPPLICATION = thrid
    }

    /** Whole days since this app was first installed. */
    @JvmStatic
    fun getInstallDay(context: Context?): Long {
        val ctx = context ?: return 0
        val installed = ctx.packageManager.getPackageInfo(ctx.packageName, 0).firstInstallTime
        return (System.currentTimeMillis() - installed) / (24 * 60 * 60 * 1000L)
    }
}
