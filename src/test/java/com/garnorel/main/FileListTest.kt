/*
 * Opens each kind's list from the deep scan rows and checks selecting, the clear button's total,
 * deleting, and how deletions add to the stored cleaned total. open must run first, because list,
 * data, names and pick all read the activity it stores.
 */
package com.garnorel.main

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.device.FileInfo
import com.jalvimex.base.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast

@RunWith(RobolectricTestRunner::class)
class FileListTest : DeepScanHost() {
    private lateinit var a: Activity
    private fun open(kind: String, n: Int) {
        a = AppHost.start(look(deep(), kind))
        assertEquals(kind, a.window.decorView.t(R.id.title_bar_title))
        // Waits until the adapter holds n items, since the list loads after the screen starts.
        AppHost.waitFor { data().size == n }
    }
    private fun list() = rv(a.window.decorView, R.id.recycle)
    private fun data() = (list().adapter as BaseQuickAdapter<*, *>).data
    /**
     * Rows that are not FileInfo, such as app entries, are named "app" so that pick can find them.
     */
    private fun names() = data().map { (it as? FileInfo)?.name ?: "app" }
    private fun tap(id: Int) = a.findViewById<View>(id).performClick()
    private fun btn() = a.window.decorView.t(R.id.tv_clear)
    /**
     * Sets isPressed before clicking, as a touch would, then toggles the row's checkbox.
     */
    private fun pick(n: String) = list().findViewHolderForAdapterPosition(names().indexOf(n))!!.itemView
        .findViewById<CheckBox>(R.id.checkbox).run { isPressed = true; performClick() }
    /**
     * Confirms through the dialog's right button and waits for the reloaded list to shrink to left
     * items.
     */
    private fun clear(left: Int) {
        tap(R.id.tv_clear)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_right).performClick()
        AppHost.waitFor { data().size == left }
    }

    /** None checked -> toast; one -> its size; confirm deletes it, list reloads, total grows. */
    @Test
    fun j14BigFiles() {
        // Together with big.zip from scan, this makes two big files.
        put("Download/b2.bin", 12L shl 20)
        scan()
        open("大文件", 2)
        tap(R.id.tv_clear)
        assertEquals("请选择您要清理的文件", getTextOfLatestToast())
        pick("big.zip")
        assertEquals("清理11MB", btn())
        clear(1)
        assertEquals(listOf("b2.bin") to "清理0B", names() to btn())
        // Only the checked 11 MiB file is added to the 1536 bytes recorded by scan.
        assertEquals((11L shl 20) + 1536, AppInfo.getTotalClearSize())
    }

    /** None checked -> toast; select all -> their total; confirm deletes them, total grows. */
    @Test
    fun j15Images() {
        png("q.png")
        scan()
        open("图片", 2)
        tap(R.id.tv_clear)
        assertEquals("请选择您要清除的图片文件", getTextOfLatestToast())
        tap(R.id.tv_select_all)
        // Two copies of the 486-byte PNG make 972B.
        assertEquals("清理972B", btn())
        clear(0)
        // 1536 + 972 = 2508.
        assertEquals(2508L to "清理0B", AppInfo.getTotalClearSize() to btn())
    }

    /** Videos, audio, documents, APKs listed, deleted; checked apps -> clearing. */
    @Test
    fun j16OtherKinds() {
        scan()
        for ((kind, n) in listOf("视频" to "v.mp4", "音频" to "s.mp3", "文档" to "d.txt", "安装包" to "a.apk")) {
            open(kind, 1)
            assertEquals(listOf(n), names())
            tap(R.id.tv_select_all)
            clear(0)
        }
        // 1536 plus the 1000, 3000, 4000 and 2000 bytes from the four lists gives 11536.
        assertEquals(11536L, AppInfo.getTotalClearSize())
        open("应用", 1)
        pick("app")
        assertEquals("清理4.88KB", btn())
        tap(R.id.tv_clear)
        // Clearing checked apps starts an activity with type clear_speed and count 1 instead of
        // deleting in place.
        assertEquals("clear_speed1", started().run { getStringExtra("type") + getStringExtra("count") })
    }

    /** Select all checks every row (sum on the button), again unchecks all. */
    @Test
    fun selectAllTogglesAndTotalSumsChecked() {
        put("e.txt", 1000)
        scan()
        open("文档", 2)
        pick("e.txt")
        for (all in listOf(true, false)) {
            tap(R.id.tv_select_all)
            // d.txt and e.txt make 5000 bytes, or 4.88KB; the second tap clears both checks even
            // though e.txt was picked first.
            assertEquals(listOf(all, all) to if (all) "清理4.88KB" else "清理0B", data().map { (it as FileInfo).isCheck } to btn())
        }
    }
}
