/*
 * Shows a short toast and does nothing when the context is null.
 */
package com.jalvimex.utilslibrary.utils

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun show(text: String?, context: Context?) {
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
