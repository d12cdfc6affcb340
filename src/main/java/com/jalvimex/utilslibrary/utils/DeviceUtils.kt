/*
 * Screen width and dp-to-pixel conversion from display metrics; a null context falls back to the
 * stored Application. The +0.5 rounds: 10 dp at density 2.75 gives 28.
 */
package com.jalvimex.utilslibrary.utils

import android.content.Context
import com.jalvimex.utilslibrary.base.UtilsConfig

object DeviceUtils {
    fun getWidthPixels(context: Context?): Int =
        (context ?: UtilsConfig.getApplication()).resources.displayMetrics.widthPixels

    /**
     * dp to px at the app's current density.
     */
    fun dip2px(dp: Float): Int =
        (dp * UtilsConfig.getApplication().resources.displayMetrics.density + 0.5f).toInt()
}
