package com.jalvimex.login

import android.app.Activity
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * The system's biometric prompt (face, fingerprint or, where allowed, the screen lock) for login.
 */
class BioUtils(private val activity: Activity, private val fragmentActivity: FragmentActivity) {

    fun showBiometricPrompt(authenticators: Int, callback: BiometricPrompt.AuthenticationCallback) {
        val builder = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.login_face_verify))
            .setSubtitle(activity.getString(R.string.login_face_verify_des))
            .setAllowedAuthenticators(authenticators)
        // With the screen lock allowed the prompt offers it as the way out: no negative button then.
        if (authenticators and DEVICE_CREDENTIAL == 0) {
            builder.setNegativeButtonText(activity.getString(R.string.login_cancle))
        }
        BiometricPrompt(fragmentActivity, ContextCompat.getMainExecutor(activity), callback)
            .authenticate(builder.build())
    }
}
