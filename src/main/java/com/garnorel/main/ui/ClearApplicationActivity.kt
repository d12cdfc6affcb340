package com.garnorel.main.ui

import android.app.ActivityManager
import android.os.Bundle
import com.example.device.utils.ApplicationUtils
import com.gyf.immersionbar.ImmersionBar
import com.garnorel.main.R
import com.garnorel.main.api.Constant
import com.garnorel.main.databinding.MainActivityOnkeyscanBinding
import com.garnorel.main.viewmodel.OneKeyScanViewModel
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.common.ArouterGo
import com.jalvimex.common.adapter.ScreenAutoAdapter

/**
 * /main/ClearApplication: stops the background processes of the third-party apps, the checked
 * ones for "clear_speed" and all of them for "clear_delay", then opens the completion screen
 * (for "clear_speed" its size is the number of apps).
 */
class ClearApplicationActivity : MvvmBaseLiveDataActivity<MainActivityOnkeyscanBinding, OneKeyScanViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
        return R.layout.main_activity_onkeyscan
    }

    override fun initView() {
        val delay = intent.getStringExtra("type") == Constant.CLEAR_DELAY
        val apps = ApplicationUtils.thridAppList.filter { delay || it.isCheck }
        mDataBinding.runProgress(if (delay) "正在关闭后台耗电应用…" else "正在加速…", 2000) {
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
