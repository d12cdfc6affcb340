// Stand-in for the zy device library (not served by any registry): keeps the application context
// and reads the battery state from the platform's sticky battery broadcast.
package com.zy.devicelibrary

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.zy.devicelibrary.data.BatteryStatusData

object UtilsApp {

    lateinit var context: Context
        private set

    /** Called once by the app's Application class. */
    @JvmStatic
    fun init(application: Application) {
        context = application
    }

    /** Battery state from the sticky ACTION_BATTERY_CHANGED broadcast, read on each access; 0s without one. */
    @JvmStatic
    val batteryStatusData: BatteryStatusData
        get() {
            val data = BatteryStatusData()
            val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return data
            data.battery_temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            data.battery_pct = if (scale > 0) level * 100 / scale else 0
            return data
        }
}
