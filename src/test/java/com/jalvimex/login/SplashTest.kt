/*
 * Checks the splash screen's first-launch consent flow and that leaving it early starts nothing.
 * Both tests idle the main looper for seconds so the splash's delayed steps can run.
 */
package com.jalvimex.login

import com.garnorel.main.AppHost
import com.garnorel.main.ui.OneKeyScanActivity
import com.jalvimex.login.api.Constant
import com.jalvimex.login.ui.SplashActivity
import com.jalvimex.utilslibrary.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    /** The privacy dialog comes on the first launch only; agreeing opens the first scan. */
    @Test
    fun firstLaunchAsksConsentThenScans() {
        AppHost.device()
        val splash = AppHost.launch()
        // Four seconds of idle time let the splash's waits finish and the privacy dialog appear.
        AppHost.idle(4000)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<android.view.View>(R.id.tv_agree).performClick()
        // Agreeing stores IS_FIRST as false, which the second launch below relies on to skip the
        // dialog.
        assertFalse(SPUtils.getInformain(Constant.IS_FIRST, true))
        val scan = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(OneKeyScanActivity::class.java.name, scan.component!!.className)
        assertEquals("scan_frist_comein", scan.getStringExtra("type"))
        assertTrue(splash.isFinishing)

        // Clears the recorded dialogs, so any dialog after the next launch would be a new one.
        ShadowDialog.reset()
        AppHost.launch()
        AppHost.idle(4000)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(OneKeyScanActivity::class.java.name, shadowOf(AppHost.app).nextStartedActivity.component!!.className)
    }

    /** Leaving the splash during its first wait, or once its bar is full, opens nothing and asks nothing. */
    @Test
    fun leavingEarlyOpensNothing() {
        AppHost.device()
        for (ms in listOf(500L, 1500L)) {
            // Builds and shows the splash, then pauses, stops and destroys it after 500 ms or 1500
            // ms; the 4 s idle afterwards gives any pending callback time to act.
            Robolectric.buildActivity(SplashActivity::class.java).setup().also { AppHost.idle(ms) }.pause().stop().destroy()
            AppHost.idle(4000)
            assertNull(ShadowDialog.getLatestDialog())
            assertNull(shadowOf(AppHost.app).nextStartedActivity)
        }
    }
}
