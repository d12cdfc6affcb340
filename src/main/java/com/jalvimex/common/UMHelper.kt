package com.jalvimex.common

import com.jalvimex.utilslibrary.base.UtilsConfig
import com.umeng.commonsdk.UMConfigure

object UMHelper {
    private const val APP_KEY = "jalvimex"
    private const val CHANNEL = "official"

    /**
     * Starts analytics; called once the user has agreed to the privacy policy.
     */
    fun init() {
        UMConfigure.init(UtilsConfig.getApplication(), APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "")
    }
}
