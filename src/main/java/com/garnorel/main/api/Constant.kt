/*
 * Compile-time string keys, grouped by prefix: COMMPLETE_ for completion result types, EVENT_ for
 * main-screen events, SCAN_ and GRABAGE_ for scan and garbage kinds, and TYPE_ for device
 * categories. Every value is distinct, so keys can be compared by plain string equality.
 */
package com.garnorel.main.api

/**
 * As const val, each value is inlined where it is used, so changing one needs every caller
 * recompiled.
 */
object Constant {
    //跑分
    const val COMMPLETE_TYPE_RUNING_SPEED = "commplete_type_runing_speed"

    //时延
    const val COMMPLETE_TYPE_TIME_DELAY = "commplete_type_time_delay"

    //网速
    const val COMMPLETE_TYPE_NETWORD_SPEED = "type_netword_speed"

    //微信检测
    const val COMMPLETE_TYPE_WECHATP_NOTSUPPORT = "type_wechatp_notsupport"

    const val COMMPLETE_TYPE_COOL_DOWN = "type_cool_down"

    const val COMMPLETE_CLEAR_SUCCESS = "commplete_clear_success"

    //主页
    const val EVENT_MAIN = "main_event_main"

    const val EVENT_UPDATE_WECHAT_CACHE = "main_event_update_wechat_cache"

    /**
     * The speed and delay clear keys, paired.
     */
    const val CLEAR_SPEED = "clear_speed"
    const val CLEAR_DELAY = "clear_delay"

    const val EVENT_CIRCLE_PROGRESS = "main_event_circle_progress"


    const val SCAN_FRIST_COMEIN = "scan_frist_comein"

    const val SCAN_SMART_CLEAR = "scan_smart_clear"

    const val SCAN_WECHAT_CLEAR = "scan_wechat_clear"

    const val SCAN_SAVE_POWER = "scan_save_power"

    const val GRABAGE_SMART = "grabage_smart"

    const val GRABAGE_WECHAT = "grabage_wechat"

    const val GRABAGE_APPLICATION = "grabage_application"

    const val TYPE_TEMP = "type_temp"

    const val TYPE_SDCARD = "type_sdcard"

    const val TYPE_BATTERY = "type_battery"

    const val TYPE_MEMORY = "type_memory"

}
