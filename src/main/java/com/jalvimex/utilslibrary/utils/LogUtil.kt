/*
 * Logs errors under one tag; a null message is logged as "null".
 */
package com.jalvimex.utilslibrary.utils

import android.util.Log

object LogUtil {
    private const val TAG = "jalvimex"

    fun e(msg: String?) {
        Log.e(TAG, msg.toString())
    }
}
