// Stand-in for the zy device library (not served by any registry): the battery state holder.
package com.zy.devicelibrary.data

class BatteryStatusData {
    /** Tenths of a degree Celsius. */
    var battery_temperature: Int = 0
    /** Charge level, 0..100. */
    var battery_pct: Int = 0
}
