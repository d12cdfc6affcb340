// Stand-in for the fingerprint recognition manager library (not served by any registry): opens the
// system's fingerprint enrolment (or security) settings.
package com.wcz.fingerprintrecognitionmanager.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

class PhoneInfoCheck private constructor(private val context: Context) {

    /** Opens fingerprint enrolment (API 28+) or the security settings. */
    fun startFingerprint() {
        val intent = Intent(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Settings.ACTION_FINGERPRINT_ENROLL
            else Settings.ACTION_SECURITY_SETTINGS
        )
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        /** The standard settings screens serve every [brand]. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context, brand: String?) = PhoneInfoCheck(context)
    }
}
