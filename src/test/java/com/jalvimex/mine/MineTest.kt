/*
 * Exercises the Mine tab and the screens it leads to, mostly through their data bindings, against
 * AppHost's local server, whose stored user fields are read back with fields. Tests that need a
 * user sign in through the login screen first, which also lands on the Mine tab; the others only
 * set up the device with host. The helpers wrap waiting: w polls with a 10 s default, await waits
 * for a LiveData value, and photo answers the latest activity-for-result request the way a camera
 * or picker would.
 */
package com.jalvimex.mine

import android.app.*
import android.content.*
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.garnorel.main.AppHost
import com.garnorel.main.ui.MainActivity
import com.jalvimex.base.AppInfo
import com.jalvimex.base.bean.UserInfoBean
import com.jalvimex.common.WebViewActivity
import com.jalvimex.login.ui.*
import com.jalvimex.mine.model.*
import com.jalvimex.mine.ui.*
import com.jalvimex.utilslibrary.utils.Utils
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.*
import java.io.File
import java.time.*

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MineTest {
    val app get() = AppHost.app
    val srv get() = AppHost.server
    fun w(ms: Long = 10_000, f: () -> Boolean) = AppHost.waitFor(ms, f)
    fun toast() = ShadowToast.getTextOfLatestToast()?.toString()
    fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    fun Activity.t(id: Int) = findViewById<TextView>(id).text
    fun dialogClick(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    fun alert() = ShadowAlertDialog.getLatestAlertDialog()
    // Takes the next started activity and returns its simple class name; it throws a
    // NullPointerException when nothing was started.
    fun next() = shadowOf(app).nextStartedActivity.component!!.className.substringAfterLast('.')
    inline fun <reified T : Activity> open() = AppHost.start(Intent(app, T::class.java)) as T
    fun fields(p: String, vararg k: String) = k.map { srv.user(p)!![it] }
    // Returns null if no value arrives within w's timeout.
    fun <T> LiveData<T>.await(): T? { w { value != null }; return value }
    fun bitmap() = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
    // Replies to the last startActivityForResult with result code -1, Activity.RESULT_OK, and the
    // given data.
    fun photo(a: Activity, data: Intent) = shadowOf(a).run { receiveResult(nextStartedActivityForResult.intent, -1, data) }

    fun host() = AppHost.device()

    // Creates the user with password pwd123, logs in through the form and returns MainActivity
    // after tapping the Mine tab.
    fun signIn(p: String): MainActivity {
        host(); srv.addUser(p, "pwd123")
        open<LoginActivity>().apply {
            mDataBinding.run { edtPhone.setText(p); edtPwd.setText("pwd123"); checkbox.isChecked = true }
            click(R.id.tv_login)
        }
        w { shadowOf(app).peekNextStartedActivity() != null }
        return (AppHost.next() as MainActivity).apply { mDataBinding.tvMine.performClick() }
    }

    // Opens PersonalInfoActivity and waits until the loaded phone number shows, which means the
    // profile has arrived.
    fun info(p: String) = open<PersonalInfoActivity>().apply { assertTrue(w { mDataBinding.etPhone.text.toString() == p }) }
    // The save counts as done when the screen finishes within the wait.
    fun PersonalInfoActivity.save() { mDataBinding.tvSave.performClick(); assertTrue(w { isFinishing }) }

    /** Version, days, the user, entries. */
    @Test fun mineTab() {
        host()
        // A first install just over 3 days ago makes the tab show 3 days.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .firstInstallTime = System.currentTimeMillis() - 3 * 86_400_000L - 1
        val m = signIn("13800000026")
        // The phone is masked except for its first three and last four digits.
        assertTrue(w { m.t(R.id.tv_phone) == "138****0026" })
        assertEquals("v1.0.0 已守护手机 3 天", "${m.t(R.id.tv_version)} ${m.t(R.id.tv_day)}")
        m.click(R.id.rl_version_updata)
        assertEquals("当前版本已是最新版本", toast())
        // Taps each entry in turn and joins the class it starts, minus "Activity"; next() uses up
        // each start.
        assertEquals("Vip Constact About PermissionSetting Setting PersonalInfo", listOf(R.id.tv_vip, R.id.tv_constact, R.id.tv_about,
            R.id.tv_permission, R.id.tv_setting, R.id.tv_personal_info).joinToString(" ") { m.click(it); next().removeSuffix("Activity") })
    }

    /** Three plans; tapping one selects it alone. */
    @Test fun vip() {
        val rv = open<VipActivity>().mDataBinding.vipRecycle
        // After the third plan is tapped, it is the only one with the highlight color.
        rv.getChildAt(2).performClick()
        AppHost.idle()
        val c = app.getColor(R.color.mine_color_FB4242)
        assertEquals(listOf(false, false, true), (0..2).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_money).currentTextColor == c })
    }

    /** Categories, empty-field toasts, submit. */
    @Test fun contact() {
        host()
        val a = open<ConstactActivity>()
        a.mDataBinding.run {
            assertEquals(listOf("我想退款", "闪退/崩溃", "其他"), (0..2).map { (probRecycle.getChildAt(it) as TextView).text })
            // The content is checked before the contact field.
            tvSubmit.performClick(); assertEquals("请输入您遇到的问题", toast())
            etContent.setText("crash")
            tvSubmit.performClick(); assertEquals("请输入您的联系方式", toast())
            etConstact.setText("a@b.cn")
            tvSubmit.performClick()
        }
        // Idles 2 s so the submit can complete before its toast and finish are checked.
        AppHost.idle(2000)
        assertEquals("提交成功", toast()); assertTrue(a.isFinishing)
    }

    /** Storage permission state; asking for it. */
    @Test fun permission() {
        // With device(false) the row reads 未开启, and tapping it opens the all-files access settings
        // screen.
        AppHost.device(false)
        var a = open<PermissionSettingActivity>().mDataBinding
        assertEquals("未开启", a.tvStoragePermission.text)
        a.ctlSdcardPermission.performClick()
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(app).nextStartedActivity.action)
        AppHost.grantStorage(true)
        // After grantStorage a newly opened screen reads on, and tapping only shows a toast.
        a = open<PermissionSettingActivity>().mDataBinding
        assertEquals("已开启", a.tvStoragePermission.text)
        a.ctlSdcardPermission.performClick()
        assertEquals("已有存储权限，无需申请", toast())
    }

    /** Edit the profile and photos, save, load back. */
    @Test fun personalInfo() {
        val p = "13800000030"
        signIn(p).click(R.id.tv_personal_info)
        val a = AppHost.next() as PersonalInfoActivity
        // Age in whole years from 2000-01-15.
        val age = Period.between(LocalDate.of(2000, 1, 15), LocalDate.now()).years.toString()
        a.mDataBinding.run {
            assertTrue(w { etPhone.text.toString() == p })
            etName.setText("Wu"); etEmail.setText("z@a.cn")
            // Item 1 of the sex list is stored as "1" and shown as 女.
            tvSex.performClick(); shadowOf(alert()).clickOnItem(1)
            tvBirthday.performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(2000, 0, 15); onClick(this, -1) }
            assertEquals(age, tvAge.rightContent.toString())
            shadowOf(app).grantPermissions("android.permission.CAMERA")
            rlAvatar.performClick(); dialogClick(R.id.tv_photograph)
            // The camera result carries a bitmap in the data extra, while the ID picture comes
            // back as a file URI.
            photo(a, Intent().putExtra("data", bitmap()))
            val f = File(a.cacheDir, "id.png").apply { outputStream().use { bitmap().compress(Bitmap.CompressFormat.PNG, 0, it) } }
            ivUploadid.performClick(); photo(a, Intent().setData(Uri.fromFile(f)))
            assertTrue(ivAvatar.drawable is BitmapDrawable && ivUploadid.drawable is BitmapDrawable)
        }
        a.save()
        assertEquals("修改成功", toast())
        assertEquals(listOf("Wu", "1", "2000-01-15", "z@a.cn"), fields(p, "realName", "sex", "birthday", "email"))
        // The server stores the avatar and ID picture as paths to files that exist.
        assertTrue(fields(p, "avatar", "idCardPic").all { File(it!!).exists() })
        // Reopening the screen loads the saved values back from the server.
        assertEquals("Wu 女 2000-01-15 $age z@a.cn", info(p).mDataBinding.run {
            "${etName.text} ${tvSex.rightContent} ${tvBirthday.rightContent} ${tvAge.rightContent} ${etEmail.text}" })
    }

    /** Save sends only non-empty fields (none: no request); a refused save closes its progress and says why. */
    @Test fun saveSendsOnlyNonEmptyFields() {
        val p = "13800000130"
        signIn(p)
        val a = info(p)
        a.mDataBinding.run {
            tvSave.performClick()
            // Saving with nothing entered neither closes the screen nor leaves a progress dialog
            // showing.
            assertFalse(a.isFinishing || ShadowDialog.getLatestDialog().isShowing)
            etEmail.setText("o@a.cn"); tvSex.performClick(); shadowOf(alert()).clickOnItem(0)
        }
        a.save()
        info(p).apply { mDataBinding.run { etEmail.setText(""); etName.setText("Li") } }.save()
        assertEquals(listOf("Li", "0", "o@a.cn", null), fields(p, "realName", "sex", "email", "birthday"))
        val b = info(p)
        // An invalid token makes the save fail; the screen stays open and its progress dialog
        // closes.
        AppInfo.setToken("expired")
        b.mDataBinding.tvSave.performClick()
        assertTrue(w { toast() == "请先登录" } && !ShadowDialog.getLatestDialog().isShowing && !b.isFinishing)
    }

    /** Age: whole years from the birthday. */
    @Test fun ageFromBirthday() {
        val d = LocalDate.now().minusYears(30)
        // Thirty years before today gives 30; one day later the birthday has not yet come, so 29;
        // empty and null give an empty string.
        assertEquals(listOf("30", "29", "", ""), listOf("$d", "${d.plusDays(1)}", "", null).map { Utils.getAge(it) })
    }

    /** The address row lists the server's addresses. */
    @Test fun addressList() {
        val p = "13800000031"
        signIn(p).click(R.id.tv_personal_info)
        // The addresses are added after the personal info screen opens but before the list screen
        // loads them.
        srv.addAddress(p, "Wu", p, "A 1")
        srv.addAddress(p, "Li", p, "B 2")
        (AppHost.next() as PersonalInfoActivity).mDataBinding.tvAddress.performClick()
        val rv = (AppHost.next() as AddressListActivity).mDataBinding.addressRecycle
        assertTrue(w { rv.childCount == 2 })
        // The second address added is second in the list.
        assertEquals("B 2", rv.getChildAt(1).findViewById<TextView>(R.id.tv_address).text)
    }

    /** Switches, version, updates, password, log out. */
    @Test fun settings() {
        val p = "13800000032"
        val m = signIn(p)
        m.click(R.id.tv_setting)
        val s = AppHost.next() as SettingActivity
        val b = s.mDataBinding
        assertEquals("v1.0.0", b.tvVersionName.text)
        mapOf(b.cbFaceid to "faceStatus", b.cbAuth to "allViewStatus", b.cbMark to "marketExtendStatus").forEach { (cb, k) ->
            assertFalse(cb.isChecked)
            // Iterating "10" gives the chars '1' then '0': the first click turns the switch on and
            // the server field becomes "1", and the second turns it off again.
            for (v in "10") { cb.performClick(); assertTrue(w { srv.user(p)!![k] == "$v" }) }
        }
        b.rlCheckVersion.performClick()
        assertTrue(w { toast() == "当前已是最新版本" })
        val old = srv.latestVersion
        // A newer latest version makes the check show the update dialog; the old value is put back
        // afterwards.
        srv.latestVersion = old.copy(2, "2.0.0")
        b.rlCheckVersion.performClick()
        assertTrue(w { alert()?.let { shadowOf(it).title } == "发现新版本 v2.0.0" })
        srv.latestVersion = old
        s.click(R.id.rl_edit_password)
        assertEquals("PhonePasswordActivity", next())
        // Logging out clears the token, opens login and finishes both the main and settings
        // screens.
        b.tvLogout.performClick(); dialogClick(R.id.tv_confirm)
        assertEquals("", AppInfo.getToken())
        assertEquals("LoginActivity", next())
        assertTrue(m.isFinishing && s.isFinishing)
    }

    /** Switches start checked unless empty or "0". */
    @Test fun switchesStartFromStoredUser() {
        host()
        // Opens a new settings screen on each call, so the switches reflect the user stored at
        // that moment.
        fun states() = open<SettingActivity>().mDataBinding.run { listOf(cbFaceid, cbAuth, cbMark).map { it.isChecked } }
        assertEquals(listOf(false, false, false), states())
        fun u(f: String, a: String, m: String) = AppInfo.setUserInfo(UserInfoBean().apply { faceStatus = f; allViewStatus = a; marketExtendStatus = m })
        // "1" means on; "0" and empty mean off.
        u("1", "0", ""); assertEquals(listOf(true, false, false), states())
        u("0", "1", "1"); assertEquals(listOf(false, true, true), states())
    }

    /** Version and the two agreements. */
    @Test fun about() {
        host()
        val a = open<AboutActivity>()
        assertEquals("v1.0.0", a.mDataBinding.tvVersion.text)
        mapOf(R.id.tv_user_agreement to "用户协议", R.id.tv_privacy_agreement to "隐私政策").forEach { (id, t) ->
            a.click(id)
            val v = AppHost.next() as WebViewActivity
            assertEquals(t, v.t(R.id.title_bar_title))
            // The web view loads the url extra it was started with.
            assertEquals(v.intent.getStringExtra("url"), shadowOf(v.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        }
    }

    /** Feedback, contact info, subscriptions. */
    @Test fun models() {
        val p = "13800000034"
        signIn(p)
        srv.addSubscription(p, "checkup", 1)
        // The models are called directly, outside any screen, after signIn.
        FeedBackModel().addFeedBack("lag", "p", "a@b.cn").await()
        assertEquals("lag", srv.feedbacks(p).single().feedbackDesc)
        assertEquals(srv.contact.contactPhone, ConstactModel().getConstactUs().await()!!.contactPhone)
        // The subscription list holds the one added for this user.
        assertEquals("checkup", MineModel().getMySubscribeList(1, 10, 0, "", 0).await()!!.single().title)
    }
}
