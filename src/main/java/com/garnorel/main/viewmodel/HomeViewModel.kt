/*
 * Turns the Home page's entries into navigation and keeps no state of its own: setDataBinDing
 * takes the page's binding and attaches a click listener to each entry. Most targets go through
 * ArouterGo with a Constant that tells the target screen which job to run. Cool down and deep scan
 * are opened by path with the fragment's activity as context.
 */
package com.garnorel.main.viewmodel

import android.os.Build
import com.alibaba.android.arouter.launcher.ARouter
import com.garnorel.main.api.Constant
import com.garnorel.main.databinding.MainFragmentHomeBinding
import com.garnorel.main.ui.HomeFragment
import com.jalvimex.base.model.BaseLiveDataModel
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel
import com.jalvimex.common.ArouterGo

/** The Home tab's view model: its entries to the cleaning jobs. */
class HomeViewModel : BaseLiveDataViewModel<BaseLiveDataModel>() {
    override fun createModel() = BaseLiveDataModel()

    fun setDataBinDing(binding: MainFragmentHomeBinding, fragment: HomeFragment) {
        binding.tvSmartClear.setOnClickListener { ArouterGo.goToOneKeyScan(Constant.SCAN_SMART_CLEAR) }
        // WeChat's files can't be read from Android 11 on
        binding.llWechatClear.setOnClickListener {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                ArouterGo.goToOneKeyScan(Constant.SCAN_WECHAT_CLEAR)
            } else {
                ArouterGo.goToCommplete(Constant.COMMPLETE_TYPE_WECHATP_NOTSUPPORT, 0)
            }
        }
        // Speed-up opens the garbage list with GRABAGE_APPLICATION rather than a scan.
        binding.llSpeedUp.setOnClickListener { ArouterGo.goToHaveGrabage(Constant.GRABAGE_APPLICATION) }
        binding.llSavePower.setOnClickListener { ArouterGo.goToOneKeyScan(Constant.SCAN_SAVE_POWER) }
        binding.llCoolDown.setOnClickListener {
            ARouter.getInstance().build("/main/OnekeyCoolDown").navigation(fragment.activity)
        }
        // Network speed goes straight to the completion screen with size 0, with no work screen
        // before it.
        binding.llNetSpeed.setOnClickListener { ArouterGo.goToCommplete(Constant.COMMPLETE_TYPE_NETWORD_SPEED, 0) }
        binding.llDeepScan.setOnClickListener { ARouter.getInstance().build("/main/DeepScan").navigation(fragment.activity) }
    }
}
