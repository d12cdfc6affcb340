/*
 * Initialises the two utility libraries and then ARouter once, when the process creates the
 * application, before any route lookup.
 */
package com.garnorel.main

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvimex.utilslibrary.base.UtilsConfig
import com.zy.devicelibrary.UtilsApp

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        UtilsConfig.init(this)
        UtilsApp.init(this)
        ARouter.init(this)
    }
}
