package com.example.device

/** Totals of the last full scan, in bytes; [isInit] is set once all of them are filled. */
object SizeHelper {
    @JvmField var SIZE_APPLICATION = 0L
    @JvmField var SIZE_THRID_APPPLICATION = 0L
    @JvmField var SIZE_SYSTEM_APPPLICATION = 0L
    @JvmField var SIZE_VIDEO = 0L
    @JvmField var SIZE_BIG = 0L
    @JvmField var SIZE_PIC = 0L
    @JvmField var SIZE_TXT = 0L
    @JvmField var SIZE_VOICE = 0L
    @JvmField var SIZE_APK = 0L
    @JvmField var SIZE_WECHAT_CACHE = 0L
    @JvmField var SIZE_WECHAT_CACHE_FILE = 0L
    @JvmField var SIZE_WECHAT_CACHE_VIDEO = 0L
    @JvmField var SIZE_WECHAT_CACHE_IMG = 0L
    @JvmField var SIZE_WECHAT_CACHE_MUSIC = 0L
    @JvmField var SIZE_WECHAT_CACHE_OTHER = 0L

    /** CPU temperature in degrees. */
    @JvmField var SIZE_TEMP_CPU = 0f

    @JvmField var isInit = false
}
