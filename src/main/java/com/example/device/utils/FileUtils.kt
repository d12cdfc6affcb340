package com.example.device.utils

import android.content.Context
import com.example.device.FileInfo
import com.example.device.OnFileDeleteListener
import java.io.File

object FileUtils {
    /**
     * Deletes the files of [list] by path and takes those gone from [SdcardScanUtils]' lists, then
     * tells [listener] on this thread: success when none of them is left, fail when any could not
     * be deleted.
     */
    @JvmStatic
    fun deleteFileOrFiles(context: Context, list: List<FileInfo>, listener: OnFileDeleteListener) {
        val deleted = list.map { File(it.path.orEmpty()).let { f -> !f.exists() || f.delete() } }
        SdcardScanUtils.removeFiles(list.filterIndexed { i, _ -> deleted[i] }.map { it.path })
        if (deleted.all { it }) listener.onDeleteSuccess() else listener.onDeleteFail()
    }
}
