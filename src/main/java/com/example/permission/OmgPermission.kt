/*
 * Keeps one pending callback per request code in a map until the screen reports the result.
 * needPermission answers at once when every permission is already held. Otherwise it stores the
 * callback under the request code and asks the system. The screen's onRequestPermissionsResult
 * must then call the matching method here, which removes the callback and reports success only if
 * every result is granted.
 */
package com.example.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Runtime permissions with a callback: granted ones answer at once, others are requested and the
 * callback waits for the screen to pass the result to [onRequestPermissionsResult].
 */
object OmgPermission {
    interface PermissionCallback {
        fun permissionSuccess(requsetCode: Int)
        fun permissionFail(requestCode: Int)
    }

    /**
     * A second request under the same code replaces the first callback, which is then never
     * called. A result for a code with no stored callback is ignored.
     */
    private val callbacks = HashMap<Int, PermissionCallback>()

    @JvmStatic
    fun needPermission(fragment: Fragment, requestCode: Int, permissions: Array<out String>, callback: PermissionCallback) {
        // requireContext throws when the fragment is not attached, so call this only after attach.
        if (granted(fragment.requireContext(), permissions)) {
            callback.permissionSuccess(requestCode)
        } else {
            callbacks[requestCode] = callback
            fragment.requestPermissions(permissions, requestCode)
        }
    }

    @JvmStatic
    fun needPermission(activity: Activity, requestCode: Int, permissions: Array<out String>, callback: PermissionCallback) {
        if (granted(activity, permissions)) {
            callback.permissionSuccess(requestCode)
        } else {
            callbacks[requestCode] = callback
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }

    /**
     * Both overloads match the result by request code alone and pass on only grantResults.
     */
    @JvmStatic
    fun onRequestPermissionsResult(fragment: Fragment, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        dispatch(requestCode, grantResults)

    @JvmStatic
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        dispatch(requestCode, grantResults)

    private fun dispatch(requestCode: Int, grantResults: IntArray) {
        val callback = callbacks.remove(requestCode) ?: return
        // An empty result, as when the request is interrupted, counts as failure.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            callback.permissionSuccess(requestCode)
        } else {
            callback.permissionFail(requestCode)
        }
    }

    private fun granted(context: Context, permissions: Array<out String>) =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
