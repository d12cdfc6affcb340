/*
 * Checks the deep scan results against files of known sizes placed on the emulated external
 * storage, reached both from the screen the first scan leads to and from the deep scan tab.
 * DeepScanHost's helpers build the files and an installed package, run the first-launch scan and
 * return the intent it starts. They then read the screen's texts and rows, and the lists each row
 * opens. Every test calls scan before opening a deep scan view, because scan sets up the device
 * and records the total already cleaned.
 */
package com.garnorel.main

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.device.SizeHelper
import com.example.device.SizeUtils.transFormat
import com.garnorel.main.adapter.DeepScanAdapter
import com.garnorel.main.ui.*
import com.jalvimex.base.AppInfo
import com.jalvimex.common.progress.CirCleBean
import com.jalvimex.common.progress.LineProgressView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.io.RandomAccessFile

@Config(qualifiers = "w390dp-h2000dp-xhdpi")
abstract class DeepScanHost {
    val sd get() = Environment.getExternalStorageDirectory()
    /**
     * Creates the parent folders, then sets the length with RandomAccessFile.setLength instead of
     * writing bytes, so 11L shl 20 gives an 11 MiB file at once.
     */
    fun put(n: String, len: Long, dir: File = sd) = File(dir, n).apply { parentFile!!.mkdirs(); RandomAccessFile(this, "rw").use { it.setLength(len) } }
    /**
     * Copies a real drawable from the source tree, so the image has a genuine PNG size; the checks
     * below expect 486B for it.
     */
    fun png(n: String) = File("src/main/res/drawable/main_phone_fine.png").copyTo(File(sd, n))
    fun View.t(id: Int) = findViewById<TextView>(id).text.toString()
    fun rv(v: View, id: Int): RecyclerView = v.findViewById(id)
    /**
     * Row kinds in adapter order, as typeName strings such as 大文件; look finds a row by its index
     * in this list.
     */
    fun rows(v: View) = (rv(v, R.id.deep_recycle).adapter as DeepScanAdapter).data.map { it.typeName }
    /**
     * Starts the deep scan screen directly and idles 100 ms so its adapters fill before callers
     * read them.
     */
    fun deep() = AppHost.start(Intent(AppHost.app, DeepScanActivity::class.java)).window.decorView.also { AppHost.idle(100) }
    val sh get() = shadowOf(AppHost.app)
    fun started() = sh.nextStartedActivity

    /**
     * Records 1536 bytes as already cleaned, places one file per kind plus an installed package
     * whose APK is 5000 bytes, then starts the first-launch scan and returns the intent it starts,
     * taking it off the started-activity queue. With all false only the device setup happens, so
     * callers place their own files first.
     */
    fun scan(all: Boolean = true): Intent {
        AppHost.device()
        if (all) {
            AppInfo.setTotalClearSize(1536)
            put("v.mp4", 1000); put("a.apk", 2000); put("s.mp3", 3000); put("d.txt", 4000); put("big.zip", 11L shl 20); png("DCIM/p.png")
            val src = put("game.apk", 5000, AppHost.app.filesDir).path
            shadowOf(AppHost.app.packageManager).installPackage(PackageInfo().apply {
                packageName = "com.demo.game"; applicationInfo = ApplicationInfo().apply { sourceDir = src; nonLocalizedLabel = "Game" } })
        }
        AppHost.start(Intent(AppHost.app, OneKeyScanActivity::class.java).putExtra("type", "scan_frist_comein"))
        AppHost.waitFor { sh.peekNextStartedActivity() != null }
        return started()
    }

    /**
     * Clicks 查看 on the row of the given kind and returns the intent it starts; a kind with no row
     * gives index -1, no view holder and a NullPointerException from !!.
     */
    fun look(v: View, kind: String?): Intent = rv(v, R.id.deep_recycle).findViewHolderForAdapterPosition(rows(v).indexOf(kind))!!
        .itemView.findViewById<View>(R.id.tv_look).performClick().let { started() }
}

@RunWith(RobolectricTestRunner::class)
class DeepScanTest : DeepScanHost() {
    private fun check(v: View) {
        // 1536 bytes show as 1.5KB (1536/1024), and 24GB of 64GB is 37.50%.
        assertEquals("已使用37.50% 24GB/64GB 1.5KB", listOf(R.id.tv_memory_use_pre, R.id.tv_memory_sdcard_detail, R.id.tv_resume_size).joinToString(" ") { v.t(it) })
        val grid = rv(v, R.id.info_recycle)
        // Sizes step by 1024: the 5000-byte APK is 4.88KB, 2000 bytes 1.95KB, 3000 bytes 2.93KB,
        // 4000 bytes 3.91KB and 11 MiB is 11MB, while 1000B stays in bytes.
        assertEquals("应用4.88KB 系统${transFormat(SizeHelper.SIZE_SYSTEM_APPPLICATION)} 视频1000B 图片486B 大文件11MB 安装包1.95KB 音频2.93KB 文档3.91KB",
            (0..7).joinToString(" ") { grid.getChildAt(it).run { t(R.id.tv_name) + t(R.id.tv_size) } })
        // Each row's name is joined with the class it opens, cut after the last ".File" and
        // stripped of "Activity", so a class ending in .FileVideoListActivity gives VideoList.
        assertEquals("应用Application 视频VideoList 大文件BigFile 图片Img 安装包ApkList 音频VoiceList 文档TxtList",
            rows(v).joinToString(" ") { it + look(v, it).component!!.className.substringAfterLast(".File").removeSuffix("Activity") })
    }

    /** From Home: storage use, cleaned total, grid, rows, 查看 -> their lists. */
    @Test
    fun j12DeepScanScreen() {
        // The screen the scan leads to is started from its intent, and its deep scan entry then
        // opens the deep scan screen, picked up with AppHost.next.
        AppHost.start(scan()).findViewById<View>(R.id.ll_deep_scan).performClick()
        check(AppHost.next()!!.window.decorView.also { AppHost.idle(100) })
    }

    /** The same on the deep scan tab. */
    @Test
    fun j13DeepScanTab() {
        val main = AppHost.start(scan()) as FragmentActivity
        main.findViewById<View>(R.id.tv_deep_scan).performClick()
        AppHost.idle(100)
        // The tab shows a DeepScanFragment inside the same activity, so the check runs on that
        // fragment's view.
        check(main.supportFragmentManager.fragments.first { it is DeepScanFragment }.requireView())
    }

    /** Rows only for non-empty kinds; a segment per non-empty size, 20dp + its share. */
    @Test
    fun rowsAndSegmentsFollowNonEmptyKinds() {
        put("big.zip", 16L shl 20); put("d.txt", 4000)
        scan(false)
        // 16384 blocks of ShadowStatFs's default 4096 bytes make 2^26 bytes (64 MiB) of storage,
        // which is why the shares below shift by 26.
        ShadowStatFs.registerStats(sd, 16384, 0, 0)
        val v = deep()
        assertEquals(listOf("大文件", "文档"), rows(v))
        // LineProgressView's segments are read from its private data field by reflection.
        val bars = LineProgressView::class.java.getDeclaredField("data").apply { isAccessible = true }
        // The top bar is checked at its laid-out width and the splash progress at a width of 132,
        // with the same expected segments.
        for ((id, w) in listOf(R.id.pb_top to v.findViewById<View>(R.id.pb_top).width, R.id.splash_progress to 132))
            // Each segment is 40px (20dp at xhdpi) plus width × size / 2^26: the 16 MiB file takes
            // w/4, and the 4000-byte document rounds down to 0, leaving 40.
            assertEquals(listOf("#1BE1E4" to 40 + (w * SizeHelper.SIZE_APPLICATION shr 26).toInt(), "#EA48FF" to 40 + w / 4, "#1BE428" to 40),
                (bars.get(v.findViewById(id)) as List<*>).map { (it as CirCleBean).bgColor to it.rote })
    }
}
