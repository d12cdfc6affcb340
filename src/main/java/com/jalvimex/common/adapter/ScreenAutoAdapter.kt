/*
 * Overrides display density so layouts designed for a fixed dp width fill the screen.
 */
package com.jalvimex.common.adapter

import android.app.Activity
import android.util.DisplayMetrics

object ScreenAutoAdapter {
    /**
     * Scales the density so that designWidth dp span the screen's width.
     */
    fun match(activity: Activity, designWidth: Int) {
        val appMetrics = activity.application.resources.displayMetrics
        // For example, 1080 px wide with designWidth 360 gives density 3.0, and densityDpi 3.0 ×
        // 160 = 480.
        val density = appMetrics.widthPixels / designWidth.toFloat()
        // Carries the user's font-scale ratio over to the new density.
        val scaledDensity = density * appMetrics.scaledDensity / appMetrics.density
        listOf(appMetrics, activity.resources.displayMetrics).forEach {
            it.density = density
            it.scaledDensity = scaledDensity
            it.densityDpi = (density * DisplayMetrics.DENSITY_DEFAULT).toInt()
        }
    }
}
