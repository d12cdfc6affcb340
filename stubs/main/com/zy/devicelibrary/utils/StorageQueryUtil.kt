// Stand-in for the zy device library (not served by any registry): reads RAM from ActivityManager
// and the internal shared storage from StatFs.
package com.zy.devicelibrary.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import com.zy.devicelibrary.UtilsApp
import com.zy.devicelibrary.data.StorageData

object StorageQueryUtil {

    /** Fills [data] with total/available RAM and total/used shared storage, and returns it. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun queryWithStorageManager(data: StorageData): StorageData {
        val am = UtilsApp.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memory = ActivityManager.MemoryInfo()
        am.getMemoryInfo(memory)
        data.ram_total_size = memory.totalMem
        data.ram_usable_size = memory.availMem
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        data.memory_card_size = stat.blockCountLong * stat.blockSizeLong
        data.memory_card_size_use = data.memory_card_size - stat.availableBlocksLong * stat.blockSizeLong
        return data
    }
}
