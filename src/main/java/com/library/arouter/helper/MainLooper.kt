package com.library.arouter.helper

import android.os.Handler
import android.os.Looper

/** A shared Handler on the main thread, for delayed work on the UI. */
object MainLooper {
    private var handler: Handler? = null

    @JvmStatic
    @Synchronized
    fun getInstance(): Handler {
        val main = Looper.getMainLooper()
        // made anew if the main looper was replaced (Robolectric may do so between runs)
        return handler?.takeIf { it.looper == main } ?: Handler(main).also { handler = it }
    }
}
