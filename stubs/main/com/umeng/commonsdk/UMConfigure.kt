// Stand-in for UMeng's analytics SDK (not served by any registry): a plain stand-in that only logs;
// no analytics are collected and nothing leaves the machine.
package com.umeng.commonsdk

import android.content.Context
import android.util.Log

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    @JvmStatic
    fun preInit(context: Context, appkey: String?, channel: String?) {
        Log.i("UMConfigure", "preInit: analytics would be prepared (appkey=$appkey, channel=$channel)")
    }

    @JvmStatic
    fun init(context: Context, appkey: String?, channel: String?, deviceType: Int, pushSecret: String?) {
        Log.i("UMConfigure", "init: analytics would start (appkey=$appkey, channel=$channel, deviceType=$deviceType)")
    }
}
