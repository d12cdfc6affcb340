package com.garnorel.main.ui

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.garnorel.main.R
import com.garnorel.main.api.Constant
import com.garnorel.main.databinding.MainActivityOnkeyscanBinding
import com.garnorel.main.viewmodel.OneKeyScanViewModel
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.common.ArouterGo
import com.jalvimex.common.adapter.ScreenAutoAdapter

/** /main/OnekeyCoolDown: a short cooling progress, then the completion screen. */
class CoolDownActivity : MvvmBaseLiveDataActivity<MainActivityOnkeyscanBinding, OneKeyScanViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
        return R.layout.main_activity_onkeyscan
    }

    override fun initView() {
        mDataBinding.runProgress("正在为手机降温…", 3000) {
            ArouterGo.goToCommplete(Constant.COMMPLETE_TYPE_COOL_DOWN, 0)
            finish()
        }
    }
}
