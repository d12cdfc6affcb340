/*
 * Tells in one call whether the app may use shared storage; the rule it applies depends on the
 * Android version.
 */
package com.example.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat

object PermissionUtils {
    /** All-files access above Android Q, else read and write of external storage granted. */
    @JvmStatic
    fun isHaveStoragePermission(context: Context?): Boolean {
        // Above Q, meaning API 30 and later, only all-files access counts. This branch needs no
        // context, so a null context still gets an answer.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) return Environment.isExternalStorageManager()
        val ctx = context ?: return false
        return arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .all { ContextCompat.checkSelfPermission(ctx, it) == PackageManager.PERMISSION_GRANTED }
    }
}
