/*
 * Drives the cleaner app end to end under Robolectric on a phone-sized screen. Each test starts
 * from AppHost's device, a fixed tree of files on external storage and two installed packages with
 * apk files. It then walks the screens by starting activities, letting the clock and background
 * threads run, and starting each screen the app asks for next. Assertions read SizeHelper's sums,
 * the text on screen, the files left on disk, the last stopped package and the stored times.
 */
package com.garnorel.main

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.device.SizeHelper
import com.example.device.utils.ApplicationUtils
import com.garnorel.main.ui.*
import com.jalvimex.base.AppInfo
import com.jalvimex.login.ui.LoginActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w390dp-h844dp-xhdpi")
class CleanJobsTest {
    private val mb = 1L shl 20
    /**
     * The RecyclerView that holds the group rows on the scan result screens.
     */
    private val C = R.id.cache_recycle
    private val app get() = AppHost.app
    /**
     * The WeChat folder prefix; files below it also form the five WeChat categories.
     */
    private val w = "tencent/MicroMsg/"
    /**
     * Path to size in bytes; the expected scan sums and cleaned sizes below are built from these.
     */
    private val files = mapOf("DCIM/a.mp4" to 3000L, "Pictures/b.jpg" to 2000L, "Music/c.mp3" to 1500L,
        "Documents/d.pdf" to 1200L, "Download/e.apk" to 40 * mb, "Download/big.bin" to 11 * mb,
        "Android/data/com.t.one/cache/g.tmp" to 320 * mb, "Android/data/com.t.one/cache/x/h.log" to 320 * mb,
        "Android/data/com.t.one/files/k.dat" to 100L, "${w}w.txt" to 10L, "${w}v/w.mp4" to 20L,
        "${w}w.jpg" to 30L, "${w}w.amr" to 40L, "${w}w.dat" to 50L, "${w}w.apk" to 60L)

    private fun file(p: String) = File(Environment.getExternalStorageDirectory(), p)
    /**
     * Paths from the map still on disk, in map order, compared after each clean.
     */
    private fun left() = files.keys.filter { file(it).exists() }
    /**
     * Screens choose their job from the "type" extra, which is empty by default.
     */
    private fun intent(c: Class<*>, type: String = "") = Intent(app, c).putExtra("type", type)
    private fun text(a: Activity, id: Int, v: View = a.window.decorView) = v.findViewById<TextView>(id).text.toString()
    /**
     * Sets pressed around performClick, as a finger tap would.
     */
    private fun tick(v: View) { v.isPressed = true; v.performClick(); v.isPressed = false }
    private fun row(a: Activity, i: Int, id: Int) = a.findViewById<RecyclerView>(id).getChildAt(i)
    private fun head(a: Activity) = text(a, R.id.tv_title_zhu) + "|" + text(a, R.id.tv_title_desc)
    /**
     * The package last passed to killBackgroundProcesses, read from the ActivityManager shadow.
     */
    private fun killed() = shadowOf(app.getSystemService(ActivityManager::class.java)).backgroundPackage
    /**
     * The file rows nested inside group row i.
     */
    private fun files(a: Activity, i: Int) = row(a, i, C).findViewById<RecyclerView>(R.id.wechat_recycle).run { (0 until childCount).map(::getChildAt) }
    private fun names(a: Activity, i: Int) = files(a, i).map { text(a, R.id.tv_name, it) }
    /**
     * indexOf takes the first file with that name in group i.
     */
    private fun child(a: Activity, i: Int, name: String) = files(a, i)[names(a, i).indexOf(name)].findViewById<View>(R.id.checkbox)
    /**
     * Fails the test unless exactly n rows are laid out before the timeout.
     */
    private fun rows(a: Activity, n: Int) = assertTrue(AppHost.waitFor { a.findViewById<RecyclerView>(C).childCount == n })
    /**
     * Times stored by cool down and net boost in the app_info preferences, 0 when absent.
     */
    private fun pref(key: String) = app.getSharedPreferences("app_info", 0).getLong(key, 0)

    /**
     * Runs the clock ms ahead, waits up to 20 s for the app to ask for a screen and starts it;
     * peek leaves the intent for next, and the !! fails the test when none came.
     */
    private fun after(ms: Long = 0): Activity {
        AppHost.idle(ms)
        AppHost.waitFor(20_000) { shadowOf(app).peekNextStartedActivity() != null }
        return AppHost.next()!!
    }

    /**
     * Returns only after the scan has finished and the home shows a nonzero garbage count and
     * total size.
     */
    private fun main(): MainActivity = (AppHost.start(intent(MainActivity::class.java)) as MainActivity).also { a ->
        assertTrue(AppHost.waitFor { SizeHelper.isInit && home(a).tvGarbageCount.text != "0" && home(a).tvTotalSize.text != "0B" })
    }

    /**
     * The home is the first fragment of the main screen.
     */
    private fun home(a: MainActivity) = (a.supportFragmentManager.fragments[0] as HomeFragment).mDataBinding

    @Before
    fun setUp() {
        // device grants storage access, so tests that need it denied revoke it afterwards.
        AppHost.device()
        // Cleared so each test starts unscanned and its own scan sets it again.
        SizeHelper.isInit = false
        // setLength gives each file its exact size without writing its content.
        files.forEach { (p, n) -> file(p).apply { parentFile!!.mkdirs(); RandomAccessFile(this, "rw").use { it.setLength(n) } } }
        // The apk sizes feed the speed-up figures: 5000/1024 = 4.88KB and 7000/1024 = 6.84KB,
        // 12000 together.
        mapOf("com.t.one" to 5000, "com.t.two" to 7000).forEach { (p, n) ->
            val apk = File(app.filesDir, p).apply { writeBytes(ByteArray(n)) }
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = p; applicationInfo = ApplicationInfo().apply { packageName = p; sourceDir = apk.path }
            })
        }
    }

    /** The first scan sums files and apps into SizeHelper, then main; without permission a timed scan. */
    @Test
    fun firstScan() {
        AppHost.start(intent(OneKeyScanActivity::class.java, "scan_frist_comein"))
        assertTrue(after() is MainActivity)
        with(SizeHelper) {
            // Each sum folds in the WeChat file of the same kind: videos 3000 + 20, pictures 2000
            // + 30, documents 1200 + 10. Big files are the four over 10 MB: 40 + 11 + 320 + 320 =
            // 691 MB.
            assertEquals(listOf(3020L, 2030, 1540, 1210, 40 * mb + 60, 691 * mb, 12000, 210, 10, 20, 30, 40, 110),
                listOf(SIZE_VIDEO, SIZE_PIC, SIZE_VOICE, SIZE_TXT, SIZE_APK, SIZE_BIG, SIZE_THRID_APPPLICATION,
                    SIZE_WECHAT_CACHE, SIZE_WECHAT_CACHE_FILE, SIZE_WECHAT_CACHE_VIDEO, SIZE_WECHAT_CACHE_IMG,
                    SIZE_WECHAT_CACHE_MUSIC, SIZE_WECHAT_CACHE_OTHER))
            // System apps are whatever remains of all apps once the two installed packages are
            // taken off.
            assertEquals(SIZE_APPLICATION - 12000, SIZE_SYSTEM_APPPLICATION)
            // Cleared so the second scan's outcome can be read from it.
            isInit = false
        }
        AppHost.grantStorage(false)
        AppHost.start(intent(OneKeyScanActivity::class.java, "scan_frist_comein"))
        // 17 s of clock lets the timed scan end; isInit staying false shows no scan results were
        // stored.
        assertTrue(after(17_000) is MainActivity)
        assertFalse(SizeHelper.isInit)
    }

    /** Leaving a scan page early opens nothing: neither the timed scan nor the first scan's file scan. */
    @Test
    fun leavingAScanOpensNothing() {
        for (type in listOf("scan_smart_clear", "scan_frist_comein")) {
            Robolectric.buildActivity(OneKeyScanActivity::class.java, intent(OneKeyScanActivity::class.java, type))
                .create().destroy()
            // Runs the clock past the scan timer after the activity is gone; a pending start would
            // show up within the next 4 s.
            AppHost.idle(17_000)
            assertFalse(AppHost.waitFor(4000) { shadowOf(app).peekNextStartedActivity() != null })
        }
        assertFalse(SizeHelper.isInit)
    }

    /** The main screen shows one tab at a time. */
    @Test
    fun mainTabs() {
        val a = main()
        val fs = a.supportFragmentManager.fragments
        // Each tab id with the fragment index it shows; home comes last, so the test ends where it
        // started.
        listOf(R.id.tv_deep_scan to 1, R.id.tv_mine to 2, R.id.tv_home to 0).forEach { (id, i) ->
            a.findViewById<View>(id).performClick()
            // Exactly the chosen fragment is not hidden.
            assertEquals(listOf(i), fs.indices.filter { !fs[it].isHidden })
            assertTrue(a.findViewById<View>(id).isSelected)
        }
    }

    /**
     * Without storage permission the home asks for it; it loads once all-files access is given
     * and the user is back, not on phone state alone; then it shows the device and the files.
     */
    @Test
    fun home() {
        AppHost.grantStorage(false)
        val c = Robolectric.buildActivity(MainActivity::class.java, intent(MainActivity::class.java)).setup()
        val a = c.get()
        // tv_right confirms the permission dialog, which sends the user to the system all-files
        // access settings.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_right).performClick()
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.action == "android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION" })
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE")
        val r = shadowOf(a).lastRequestedPermission
        // The permission result is delivered by hand as 0, PERMISSION_GRANTED, to show phone state
        // alone starts no load.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, intArrayOf(0))
        assertFalse(AppHost.waitFor(3000) { SizeHelper.isInit })
        assertEquals("0B", home(a).tvTotalSize.text)
        AppHost.grantStorage(true)
        // Pause and resume, as when the user returns from settings; the load starts only then.
        c.pause().resume()
        val b = home(a)
        AppHost.waitFor { SizeHelper.isInit && b.tvGarbageCount.text == "2" && b.tvTotalSize.text != "0B" }
        // 640MB and 2 match the two 320 MB cache files. Memory is 5 GB used of 8, 62.5%; storage
        // 24 of 64 GB, 37.5%; the battery's 365 tenths give 36.5°, and 80 of 100 gives 80%.
        assertEquals("640MB 2 62.5% 运行内存5/8 G 37.5% 内部存储24/64G 36.5° 电池温度36.5度 剩余电量80%",
            listOf(b.tvTotalSize, b.tvGarbageCount, b.tvMemoryRomPer, b.tvMemoryRomDetail, b.tvMemorySdcardPer,
                b.tvMemorySdcardDetail, b.tvTemperature, b.tvTemBattery, b.tvBatteryResu).joinToString(" ") { it.text })
    }

    /**
     * Smart clean deletes the chosen files only (a group stays chosen while one of its files is
     * ticked); completion: size, share of storage, running total. The next garbage screen lists
     * only what is left.
     */
    @Test
    fun smartClean() {
        // A running total of 384 MB beforehand, so 384 + 680 = 1064 MB shows as 1.04GB.
        AppInfo.setTotalClearSize(384 * mb)
        home(main()).tvSmartClear.performClick()
        after()
        // The first after gave the scan screen; 17 s of clock lets it finish and open the garbage
        // list.
        val g = after(17_000)
        // Row 0 holds the app cache files, row 1 the apks.
        rows(g, 2)
        tick(row(g, 0, C).findViewById(R.id.checkbox))
        // w.apk is ticked twice, on then off, so only e.apk stays chosen in row 1: 640 MB + 40 MB
        // = 680MB.
        listOf("e.apk", "w.apk", "w.apk").forEach { tick(child(g, 1, it)) }
        assertEquals("清理 680MB", text(g, R.id.tv_clear))
        g.findViewById<View>(R.id.tv_clear).performClick()
        after()
        // 2.4 s of clock lets the cleaning screen move on to completion.
        val c = after(2400)
        assertEquals(files.keys.filter { "/cache/" !in it && it != "Download/e.apk" }, left())
        // 680 MB of 64 GB is 1.04%.
        assertEquals("680MB|存储空间节省1.04%，累计清理1.04GB", head(c))
        AppHost.start(intent(OneKeyScanActivity::class.java, "scan_smart_clear"))
        val again = after(17_000)
        rows(again, 2)
        // The cache group is now empty and the apk group keeps only w.apk.
        assertEquals("0B [] [w.apk]", text(again, R.id.tv_grabage_size) + " " + names(again, 0) + " " + names(again, 1))
    }

    /** WeChat clean: not supported from Android 11; its screen deletes the checked category. */
    @Test
    fun wechatClean() {
        home(main()).llWechatClear.performClick()
        assertEquals("您的手机暂不支持|目前只支持Android 11以下机型哦", head(after()))
        // The WeChat scan is still reachable by its type extra, so the list itself can be checked.
        AppHost.start(intent(OneKeyScanActivity::class.java, "scan_wechat_clear"))
        val g = after(17_000)
        // Five rows in the order file, video, image, music and other; the header is their sum, 10
        // + 20 + 30 + 40 + 110 = 210 B.
        rows(g, 5)
        assertEquals("210B 10B 20B 30B 40B 110B", (listOf(text(g, R.id.tv_grabage_size)) +
            (0..4).map { text(g, R.id.tv_size, row(g, it, C)) }).joinToString(" "))
        // Row 2 is the image group, holding w.jpg at 30 B.
        tick(row(g, 2, C).findViewById(R.id.checkbox))
        assertEquals("清理 30B", text(g, R.id.tv_clear))
        g.findViewById<View>(R.id.tv_clear).performClick()
        // The delete runs only after the confirm dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_right).performClick()
        assertEquals(files.keys.filter { it != "${w}w.jpg" }, left())
        // 30 B of 64 GB rounds to 0%.
        assertEquals("30B|存储空间节省0%，累计清理30B", head(after()))
        AppHost.start(intent(OneKeyScanActivity::class.java, "scan_wechat_clear"))
        val again = after(17_000)
        rows(again, 5)
        // The image group is empty after the rescan.
        assertEquals(listOf<String>(), names(again, 2))
    }

    /** Speed-up stops the chosen app only and reports one app. */
    @Test
    fun speedUp() {
        home(main()).llSpeedUp.performClick()
        val g = after()
        // One row per installed package; the row's name is the package name, and no row order is
        // assumed.
        rows(g, 2)
        val name = text(g, R.id.tv_name, row(g, 0, C))
        tick(row(g, 0, C).findViewById(R.id.checkbox))
        // 2款 counts both apps, while the button sums only the ticked one.
        assertEquals("2款 " + mapOf("com.t.one" to "清理4.88KB", "com.t.two" to "清理6.84KB")[name],
            text(g, R.id.tv_grabage_size) + " " + text(g, R.id.tv_clear))
        g.findViewById<View>(R.id.tv_clear).performClick()
        after()
        assertEquals("运行速度提升|成功清理1款应用", head(after(2400)))
        // The ticked package was the last one stopped.
        assertEquals(name, killed())
    }

    /** Save power stops all third-party apps, then the standby completion. */
    @Test
    fun savePower() {
        home(main()).llSavePower.performClick()
        after()
        // After its scan, save power shows ClearApplicationActivity, which moves on to completion
        // with no taps.
        assertTrue(after(17_000) is ClearApplicationActivity)
        assertEquals("延长待机时间|电池已达到最佳状态", head(after(2400)))
        // Apps are stopped in list order, so the last one stopped is the list's last.
        assertEquals(ApplicationUtils.thridAppList.last().packageName, killed())
    }

    /** Cool down ends on its completion and stores the time. */
    @Test
    fun coolDown() {
        home(main()).llCoolDown.performClick()
        assertTrue(after() is CoolDownActivity)
        // 3.4 s of clock for the cooling screen before its completion.
        assertEquals("成功降温|等待1分钟达到最佳降温效果", head(after(3400)))
        assertTrue(System.currentTimeMillis() - pref("cool_down") < 60_000)
    }

    /** Network boost stores the time; its four cards show the device and open their jobs. */
    @Test
    fun netBoostCards() {
        home(main()).llNetSpeed.performClick()
        // Network boost opens its completion screen straight away.
        val c = after()
        assertEquals("当前网络提升|网络畅通，告别卡顿", head(c))
        assertTrue(System.currentTimeMillis() - pref("net_word_speed") < 60_000)
        // The first three cards show a value and a description, the fourth only a description; the
        // figures match the home's.
        assertEquals("62.5% 运行内存5/8GB|37.5% 内部存储24/64GB|80% 电池容量1000mAh|电池温度 36.5度",
            (0..3).joinToString("|") { val v = row(c, it, R.id.complete_recycle)
                (if (it < 3) text(c, R.id.tv_value, v) + " " else "") + text(c, R.id.tv_desc, v) })
        // Cards 1 and 2 both start the smart-clean scan, card 3 the save-power scan, card 4
        // CoolDownActivity with no type.
        assertEquals("scan_smart_clear scan_smart_clear scan_save_power CoolDownActivity", (0..3).joinToString(" ") {
            row(c, it, R.id.complete_recycle).performClick()
            // The type extra when present, otherwise the started class's short name.
            shadowOf(app).nextStartedActivity.run { getStringExtra("type") ?: component!!.shortClassName.substringAfterLast('.') }
        })
    }

    /** DialogUtils' dialogs: cancel closes; confirm deletes, asks, closes or signs in again. */
    @Test
    fun dialogs() {
        // A token, so that signing in again can be seen clearing it.
        AppInfo.setToken("t")
        // A completion screen with size 0 hosts the dialogs.
        val a = AppHost.start(intent(ClearCompleteActivity::class.java, "type_netword_speed").putExtra("size", "0"))
        var n = 0
        // Clicks a view in the newest dialog and returns whether that dialog still shows.
        fun click(id: Int) = ShadowDialog.getLatestDialog().apply { findViewById<View>(id).performClick() }.isShowing
        DialogUtils.showSureDeleteFile(a) { n++ }
        // Cancel closes the dialog without calling back.
        assertFalse(click(R.id.tv_cancel) || n > 0)
        DialogUtils.showSureDeleteFile(a) { n += 10 }
        // Confirm closes and calls back, so n becomes 10.
        assertFalse(click(R.id.tv_right))
        DialogUtils.showNeedPermissionDialog(a) { n++ }
        // The permission dialog can't be cancelled by back or an outside touch; its cancel button
        // still closes it.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable || click(R.id.tv_cancel))
        DialogUtils.showNeedPermissionDialog(a) { n++ }
        assertFalse(click(R.id.tv_right))
        // 12 = 10 from the confirmed delete plus 1 each from the permission dialog's cancel and
        // confirm, since that dialog calls back on both.
        assertEquals(12, n)
        DialogUtils.showWarnningDialog(a)
        // The warning dialog closes on tv_login.
        assertFalse(click(R.id.tv_login))
        DialogUtils.onRestatLogin(a)
        // Cancel closes and keeps the token.
        assertFalse(click(R.id.tv_cancel) || AppInfo.getToken() == "")
        DialogUtils.onRestatLogin(a)
        click(R.id.tv_login)
        // Confirm clears the token, finishes the host and starts LoginActivity.
        assertTrue(AppInfo.getToken() == "" && a.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
