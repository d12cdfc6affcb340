// Stand-in for the fingerprint recognition manager library (not served by any registry): support
// check, a listening dialog and enrolment change detection through the platform's
// FingerprintManager and KeyguardManager.
package com.wcz.fingerprintrecognitionmanager

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import com.wcz.fingerprintrecognitionmanager.callback.SimpleFingerCallback

/**
 * Fingerprint checking built on the platform's FingerprintManager: checkSupport reports the first
 * missing piece among hardware, a secure lock screen and enrolled fingers, and startListener keeps
 * the enrolled fingerprint ids as one sorted string in private shared preferences. When nothing is
 * recorded yet, startListener records it. When the ids differ from the record, it reports onChange
 * and skips the dialog until updateFingerData records the new set. Ids that cannot be read never
 * count as a change. Otherwise a dialog is shown, and closing it cancels listening.
 */
@Suppress("DEPRECATION")
class FingerManager private constructor(private val builder: Builder) {

    enum class SupportResult { DEVICE_UNSUPPORTED, SUPPORT_WITHOUT_KEYGUARD, SUPPORT_WITHOUT_DATA, SUPPORT }

    class Builder {
        internal var application: Application? = null
        internal var title: String? = null
        internal var des: String? = null
        internal var negativeText: String? = null
        internal var callback: SimpleFingerCallback? = null

        fun setApplication(application: Application) = apply { this.application = application }
        fun setTitle(title: String) = apply { this.title = title }
        fun setDes(des: String) = apply { this.des = des }
        fun setNegativeText(negativeText: String) = apply { this.negativeText = negativeText }
        fun setFingerCallback(callback: SimpleFingerCallback) = apply { this.callback = callback }
        fun create() = FingerManager(this)
    }

    /**
     * Shows the dialog and listens for a finger until it is recognised or the dialog is closed.
     * When the enrolled fingerprints differ from the recorded ones, reports onChange instead.
     */
    fun startListener(activity: Activity) {
        val fm = fingerprintManager(activity) ?: return
        val context = builder.application ?: activity
        val current = enrolment(fm)
        val recorded = prefs(context).getString(KEY_ENROLMENT, null)
        if (recorded == null) {
            prefs(context).edit().putString(KEY_ENROLMENT, current).apply()
        } else if (current != null && current != recorded) {
            builder.callback?.onChange()
            return
        }
        val cancel = CancellationSignal()
        val dialog = AlertDialog.Builder(activity)
            .setTitle(builder.title)
            .setMessage(builder.des)
            .setNegativeButton(builder.negativeText, null)
            .setOnDismissListener { if (!cancel.isCanceled) cancel.cancel() }
            .show()
        fm.authenticate(null, cancel, 0, object : FingerprintManager.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
                dialog.dismiss()
                builder.callback?.onSucceed()
            }

            override fun onAuthenticationFailed() {
                builder.callback?.onFailed()
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                if (!cancel.isCanceled) dialog.setMessage(errString)
            }
        }, null)
    }

    companion object {
        private const val PREFS = "finger_manager"
        private const val KEY_ENROLMENT = "enrolled_fingerprints"

        @JvmStatic
        fun build() = Builder()

        @JvmStatic
        fun checkSupport(context: Context): SupportResult {
            val fm = fingerprintManager(context)
            val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            return when {
                fm == null || !fm.isHardwareDetected -> SupportResult.DEVICE_UNSUPPORTED
                !keyguard.isKeyguardSecure -> SupportResult.SUPPORT_WITHOUT_KEYGUARD
                !fm.hasEnrolledFingerprints() -> SupportResult.SUPPORT_WITHOUT_DATA
                else -> SupportResult.SUPPORT
            }
        }

        /** Records the current enrolment, against which startListener detects a change. */
        @JvmStatic
        fun updateFingerData(context: Context) {
            val fm = fingerprintManager(context) ?: return
            prefs(context).edit().putString(KEY_ENROLMENT, enrolment(fm)).apply()
        }

        private fun fingerprintManager(context: Context) =
            context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager?

        private fun prefs(context: Context) =
            context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

        /** Sorted ids of the enrolled fingerprints (hidden API, by reflection); null when unreadable. */
        private fun enrolment(fm: FingerprintManager): String? = runCatching {
            (fm.javaClass.getMethod("getEnrolledFingerprints").invoke(fm) as List<*>).map { fp ->
                fp!!.javaClass.methods.first { it.name == "getBiometricId" || it.name == "getFingerId" }
                    .invoke(fp).toString()
            }.sorted().joinToString(",")
        }.getOrNull()
    }
}
