package com.garnorel.main.ui

import android.app.ActivityManager
import com.example.device.utils.ApplicationUtils
import com.garnorel.main.api.Constant
import com.jalvimex.common.ArouterGo

/**
 * /main/ClearApplication: stops the background processes of the third-party apps, the checked
 * ones for "clear_speed" and all of them for "clear_delay", then opens the completion screen
 * (for "clear_speed" its size is the number of apps).
 */
class ClearApplicationActivity : ProgressScreen() {
    override fun initView() {
        val delay = intent.getStringExtra("type") == Constant.CLEAR_DELAY
        val apps = ApplicationUtils.thridAppList.filter { delay || it.isCheck }
        runProgress(if (delay) "正在关闭后台耗电应用…" else "正在加速…", 2000) {
            val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            apps.forEach {
                manager.killBackgroundProcesses(it.packageName)
                it.isCheck = false
            }
            ArouterGo.goToCommplete(
                if (delay) Constant.COMMPLETE_TYPE_TIME_DELAY else Constant.COMMPLETE_TYPE_RUNING_SPEED,
                apps.size.toLong()
            )
            finish()
        }
    }
}
