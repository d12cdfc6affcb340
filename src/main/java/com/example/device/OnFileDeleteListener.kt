/*
 * Each deleteFileOrFiles call invokes exactly one of the two, on the calling thread.
 */
package com.example.device

/** Result of [com.example.device.utils.FileUtils.deleteFileOrFiles]. */
interface OnFileDeleteListener {
    fun onDeleteSuccess()
    fun onDeleteFail()
}
