package com.garnorel.main.ui

import android.os.Bundle
import com.example.device.FileInfo
import com.example.device.OnFileDeleteListener
import com.example.device.utils.FileUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.garnorel.main.R
import com.garnorel.main.api.Constant
import com.garnorel.main.databinding.MainActivityOnkeyscanBinding
import com.garnorel.main.viewmodel.OneKeyScanViewModel
import com.jalvimex.base.AppInfo
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.common.ArouterGo
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.utilslibrary.utils.ToastUtil

/**
 * /main/Clear: deletes the files chosen on the garbage screen ("date", their JSON) behind a short
 * progress, adds their "size" to the cleaned total and opens the completion screen.
 */
class ClearActivity : MvvmBaseLiveDataActivity<MainActivityOnkeyscanBinding, OneKeyScanViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
        return R.layout.main_activity_onkeyscan
    }

    override fun initView() {
        val size = intent.getStringExtra("size")?.toLongOrNull() ?: 0L
        val files: List<FileInfo> = Gson().fromJson<List<FileInfo>>(
            intent.getStringExtra("date"), object : TypeToken<List<FileInfo>>() {}.type
        ) ?: emptyList()
        mDataBinding.runProgress("正在清理垃圾…", 2000) {
            FileUtils.deleteFileOrFiles(this, files, object : OnFileDeleteListener {
                override fun onDeleteSuccess() {
                    AppInfo.setTotalClearSize(size)
                    ArouterGo.goToCommplete(Constant.COMMPLETE_CLEAR_SUCCESS, size)
                    finish()
                }

                override fun onDeleteFail() {
                    ToastUtil.show("删除失败", this@ClearActivity)
                    finish()
                }
            })
        }
    }
}
