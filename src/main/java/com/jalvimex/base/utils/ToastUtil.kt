/*
 * Shows a short toast, and does nothing when the context is null.
 */
package com.jalvimex.base.utils

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun show(context: Context?, text: String?) {
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
