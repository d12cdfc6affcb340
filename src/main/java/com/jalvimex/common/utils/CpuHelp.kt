package com.jalvimex.common.utils

import io.reactivex.rxjava3.core.Single
import java.io.File

object CpuHelp {
    class CpuTemperatureResult(val temp: Float)

    /**
     * The CPU temperature in degrees from the first thermal zone that reads (the kernel gives
     * millidegrees); 0 when none reads.
     */
    fun getCpuTemperatureFinder(): Single<CpuTemperatureResult> = Single.fromCallable {
        val zones = File("/sys/class/thermal").listFiles { f -> f.name.startsWith("thermal_zone") }
        val value = zones?.sortedBy { it.name }?.firstNotNullOfOrNull {
            try {
                File(it, "temp").readText().trim().toFloat().takeIf { t -> t > 0 }
            } catch (e: Exception) {
                null
            }
        } ?: 0f
        CpuTemperatureResult(if (value > 1000) value / 1000 else value)
    }
}
