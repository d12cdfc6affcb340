package com.example.device.utils

import android.content.Context

object DeviceUtils {
    /** Battery capacity in mAh from the platform's power profile (0 when it can't be read). */
    @JvmStatic
    fun getBatterySize(context: Context?): Int = try {
        val cls = Class.forName("com.android.internal.os.PowerProfile")
        val profile = cls.getConstructor(Context::class.java).newInstance(context)
        val capacity = try {
            cls.getMethod("getBatteryCapacity").invoke(profile) as Double
        } catch (e: NoSuchMethodException) {
            cls.getMethod("getAveragePower", String::class.java).invoke(profile, "battery.capacity") as Double
        }
        capacity.toInt()
    } catch (e: Exception) {
        0
    }
}
