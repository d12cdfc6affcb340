package com.garnorel.main.ui

import com.example.device.FileInfo
import com.example.device.OnFileDeleteListener
import com.example.device.utils.FileUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garnorel.main.api.Constant
import com.jalvimex.base.AppInfo
import com.jalvimex.common.ArouterGo
import com.jalvimex.utilslibrary.utils.ToastUtil

/**
 * /main/Clear: deletes the files chosen on the garbage screen ("date", their JSON) behind a short
 * progress, adds their "size" to the cleaned total and opens the completion screen.
 */
class ClearActivity : ProgressScreen() {
    override fun initView() {
        val size = intent.getStringExtra("size")?.toLongOrNull() ?: 0L
        val files: List<FileInfo> = Gson().fromJson<List<FileInfo>>(
            intent.getStringExtra("date"), object : TypeToken<List<FileInfo>>() {}.type
        ) ?: emptyList()
        runProgress("正在清理垃圾…", 2000) {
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
