package com.garnorel.main.ui

import com.garnorel.main.api.Constant
import com.jalvimex.common.ArouterGo

/** /main/OnekeyCoolDown: a short cooling progress, then the completion screen. */
class CoolDownActivity : ProgressScreen() {
    override fun initView() {
        runProgress("正在为手机降温…", 3000) {
            ArouterGo.goToCommplete(Constant.COMMPLETE_TYPE_COOL_DOWN, 0)
            finish()
        }
    }
}
