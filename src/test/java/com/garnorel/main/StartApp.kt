package com.garnorel.main

import android.view.View
import com.jalvimex.login.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start command (not one of the tests): starts the app from its launcher with the
 * local server stand-in, lets the splash, the privacy dialog (agreed to) and the first scan go by,
 * and writes a PNG of each screen it reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w390dp-h844dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        AppHost.device()
        println("Local server: ${AppHost.server.baseUrl}")
        var activity = AppHost.launch()
        AppHost.idle(1500)
        AppHost.screenshot(activity.window.decorView, "1-${activity.javaClass.simpleName}")
        AppHost.idle(2500)
        ShadowDialog.getLatestDialog()?.let {
            AppHost.screenshot(it.window!!.decorView, "2-privacy-dialog")
            it.findViewById<View>(R.id.tv_agree).performClick()
        }
        for (step in 3..5) {
            if (!AppHost.waitFor(20_000) { shadowOf(AppHost.app).peekNextStartedActivity() != null }) break
            activity = AppHost.next()!!
            AppHost.idle(1000)
            AppHost.screenshot(activity.window.decorView, "$step-${activity.javaClass.simpleName}")
            println("Reached ${activity.javaClass.simpleName}")
        }
    }
}
