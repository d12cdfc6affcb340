/*
 * Puts a drawable resource to the left of a TextView at its intrinsic size.
 */
package com.jalvimex.common.utils

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat

object DrawableUtils {
    fun setDrawableLeft(context: Context, textView: TextView, res: Int) {
        val drawable = ContextCompat.getDrawable(context, res)
        // setCompoundDrawables draws with the bounds as given, so they are set first; the other
        // three sides are cleared.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        textView.setCompoundDrawables(drawable, null, null, null)
    }
}
