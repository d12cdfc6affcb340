package com.garnorel.main

import android.app.Activity
import android.app.ActivityManager
import android.app.AppOpsManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.BatteryManager
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.view.View
import com.garnorel.host.ApiServer
import com.jalvimex.network.ApiClient
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.time.Duration

/**
 * Runs the app as a phone would under Robolectric: the local server stand-in, a device with
 * storage, memory and a battery, the launcher intent, and the screens the app opens.
 */
object AppHost {
    /**
     * One server per Robolectric sandbox, as the app's ApiClient is made once per sandbox: made at
     * once, before another sandbox's server changes the setting.
     */
    val server: ApiServer by lazy {
        ApiServer().start().also { System.setProperty("api.base.url", it.baseUrl); ApiClient.retrofit }
    }

    val app get() = RuntimeEnvironment.getApplication()

    /** 64 GiB of storage with 24 GiB used, 8 GiB of memory with 3 GiB free, 80 % battery at 36.5°. */
    fun device(storageGranted: Boolean = true) {
        server
        router()
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16 shl 20, 10 shl 20, 10 shl 20)
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 8L shl 30; availMem = 3L shl 30 })
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 365)
        )
        ShadowEnvironment.addExternalDir("sdcard")
        grantStorage(storageGranted)
    }

    /** All-files access (Android 11+), as the user gives it in the system settings. */
    fun grantStorage(granted: Boolean) {
        app.getSystemService(AppOpsManager::class.java).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName,
            if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED
        )
    }

    /** ARouter keeps the application of a sandbox's first test; points it at this test's one. */
    fun router() = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        .run { isAccessible = true; set(null, app) }

    /** Starts the activity that the launcher would, from the manifest's MAIN/LAUNCHER intent. */
    fun launch(): Activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** The next screen the app asked for, started; null when there is none. */
    fun next(): Activity? = shadowOf(app).nextStartedActivity?.let { start(it) }

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets the clock and the background threads run until done() or the timeout. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle(50)
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Writes what view shows to target/screens/name.png (needs GraphicsMode NATIVE). */
    fun screenshot(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
