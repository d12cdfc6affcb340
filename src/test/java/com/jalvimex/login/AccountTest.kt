/*
 * Drives the login, register, forgot-password and change-password screens against AppHost's local
 * server, checking the validation toasts in order, what is stored after a login and which screen
 * opens next. The helpers build on one another: check fills fields, taps a button and waits for a
 * toast; logIn runs the login form and reports whether MainActivity was started; signIn creates a
 * user and logs it in through the API without any screen. The face and fingerprint tests steer the
 * device's answers through the Bio shadow and Robolectric's fingerprint and biometric prompt
 * shadows.
 */
package com.jalvimex.login

import android.app.*
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.provider.Settings
import android.view.*
import android.webkit.WebView
import android.widget.*
import androidx.biometric.BiometricManager as BM
import com.garnorel.main.AppHost
import com.garnorel.main.ui.MainActivity
import com.jalvimex.base.AppInfo
import com.jalvimex.base.bean.UserInfoBean
import com.jalvimex.common.views.CommonItemView
import com.jalvimex.login.api.LoginApi
import com.jalvimex.login.api.LoginClient
import com.jalvimex.login.ui.*
import com.jalvimex.mine.api.MineClient
import com.jalvimex.network.ApiClient
import okhttp3.OkHttpClient
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.*
import java.io.ByteArrayOutputStream
import java.util.logging.*

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    // Robolectric shadow of the platform BiometricManager, active only where a test names it in
    // @Config; canAuthenticate returns result and records the authenticators asked for in asked.
    @Implements(android.hardware.biometrics.BiometricManager::class)
    class Bio {
        /**
         * These values are static and outlive a test, so faceLogin sets result itself before each
         * step that depends on it.
         */
        companion object { var result = 0; var asked = 0 }
        @Implementation fun canAuthenticate(a: Int) = result.also { asked = a }
    }

    private val app get() = AppHost.app
    private val server get() = AppHost.server
    private val pw = "secret1"

    @Before fun setUp() = AppHost.device()

    // "13" plus the last nine digits of nanoTime, zero padded, gives an 11-digit number that
    // changes per call; for example, nanoTime ending in 000004321 gives 13000004321.
    private fun phone() = "13" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
    private fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.tick() { findViewById<CheckBox>(R.id.checkbox).isChecked = true }
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun dialog() = ShadowDialog.getLatestDialog()
    private fun peek() = shadowOf(app).peekNextStartedActivity()
    private fun started() = shadowOf(app).nextStartedActivity
    private fun settled() = AppHost.waitFor { dialog()?.isShowing != true }
    // Takes the next started activity off the queue, so each call uses up one.
    private fun main() = started()?.component?.className == MainActivity::class.java.name
    private fun tips() = dialog().findViewById<TextView>(R.id.tv_content).text.toString()
    private fun faceOn() = AppInfo.setUserInfo(AppInfo.getUserInfo().apply { faceStatus = "1" })
    private fun loginScreen() = AppHost.start(Intent(app, LoginActivity::class.java))
    // Clicks the button and returns the activity it started.
    private fun Activity.open(id: Int): Activity { click(id); return AppHost.next()!! }
    // An Int msg is a string resource and is resolved first; if no matching toast arrives in time,
    // the assertion message names the expected text.
    private fun Activity.check(msg: Any, vararg fill: Pair<Int, String>, button: Int = R.id.tv_regeist) {
        fill.forEach { type(it.first, it.second) }
        click(button)
        val text = if (msg is Int) getString(msg) else msg
        assertTrue("$text", AppHost.waitFor { toast() == text })
    }

    // settled waits for the progress dialog to close before checking which activity, if any, was
    // started.
    private fun logIn(p: String, pass: String, a: Activity = loginScreen()): Boolean {
        a.type(R.id.edt_phone, p); a.type(R.id.edt_pwd, pass); a.tick(); a.click(R.id.tv_login)
        assertTrue(settled())
        return main()
    }

    // Logs in through LoginClient directly and stores the token, the id and a minimal user with
    // area code 86, so screens see a signed-in user without going through the login form.
    private fun signIn(p: String): String {
        val id = server.addUser(p, pw)
        AppInfo.setToken(LoginClient.getApi().login("86", "01", p, pw).blockingFirst().data!!.token)
        AppInfo.setUserId(id)
        AppInfo.setUserInfo(UserInfoBean().apply { userId = id; userName = p; areaCode = "86" })
        return id
    }

    /** What OkHttp's logger writes while block runs. */
    private fun okLog(block: () -> Unit): String {
        val sent = ByteArrayOutputStream()
        val h = StreamHandler(sent, SimpleFormatter())
        // OkHttp logs through java.util.logging under the OkHttpClient class name, so a handler on
        // that logger sees what it writes.
        val log = Logger.getLogger(OkHttpClient::class.java.name).apply { addHandler(h) }
        // The handler is removed in finally so a failing block still detaches it, and it is
        // flushed because StreamHandler buffers its output.
        try { block() } finally { log.removeHandler(h); h.flush() }
        return sent.toString()
    }

    private fun sendCode(a: Activity, p: String): String {
        a.click(R.id.tv_get_yzm)
        // Waits until the server holds a code for the phone and the button is disabled by its
        // countdown.
        assertTrue(AppHost.waitFor { server.code(p) != null && !a.findViewById<View>(R.id.tv_get_yzm).isEnabled })
        return server.code(p)!!
    }

    /** The right password stores token and user id and opens the main screen; the log holds neither. */
    @Test fun login() {
        val p = phone()
        val id = server.addUser(p, pw)
        val a = loginScreen()
        // Only the login itself runs inside okLog, so the check below covers that request and its
        // response.
        val log = okLog { assertTrue(logIn(p, pw, a)) }
        assertEquals(a.getString(R.string.login_login_success), toast())
        assertEquals(id, AppInfo.getUserId())
        assertTrue(AppInfo.getToken().isNotEmpty() && a.isFinishing)
        assertFalse(pw in log || AppInfo.getToken() in log)
    }

    /** Passwords go in the form body, not in the URL that proxies and servers record. */
    @Test fun passwordsStayOutOfUrls() {
        val urls = mutableListOf<String>()
        // A new OkHttp client with one interceptor records each request URL; Retrofit's newBuilder
        // keeps the base URL and converters of ApiClient.retrofit.
        val api = ApiClient.retrofit.newBuilder().client(OkHttpClient.Builder()
            .addInterceptor { urls += it.request().url.toString(); it.proceed(it.request()) }.build())
            .build().create(LoginApi::class.java)
        listOf(api.login("86", "01", phone(), pw), api.forgetPassword("86", "01", phone(), pw, pw, "0"),
            api.editPassword(pw, pw), api.validePassword(pw, "1")).forEach { runCatching { it.blockingFirst() } }
        assertEquals(4, urls.size)
        assertTrue(urls.none { pw in it })
    }

    /** The validation toasts in order; wrong password and unknown user are refused. */
    @Test fun loginRules() {
        val p = phone()
        server.addUser(p, pw)
        val a = loginScreen()
        // Validation runs in order: empty phone, a five-character password, then the unchecked
        // agreement, and each failure shows its own toast.
        a.check(R.string.login_input_phone, button = R.id.tv_login)
        a.check(R.string.login_input_sure_password, R.id.edt_phone to p, R.id.edt_pwd to "12345", button = R.id.tv_login)
        a.check(R.string.login_please_read_agreement, R.id.edt_pwd to pw, button = R.id.tv_login)
        // None of the refused forms opened a dialog.
        assertNull(dialog())
        // A wrong password leaves no token and keeps the screen open.
        assertFalse(logIn(p, "secret2", a))
        assertEquals("密码错误", toast())
        assertFalse(a.isFinishing || AppInfo.getToken().isNotEmpty())
        // A fresh number is not on the server.
        assertFalse(logIn(phone(), pw, a))
        assertEquals("用户不存在", toast())
    }

    /** Visitor login opens the main screen; the Mine tab then asks for no user info. */
    @Test fun visitor() {
        signIn(phone())
        // The token stays but the user info is cleared, so the check below sees whether anything
        // stores user info again.
        AppInfo.setUserInfo(null)
        val main = loginScreen().open(R.id.tv_visitor) as MainActivity
        assertTrue(AppInfo.isVisitLogin())
        main.click(com.garnorel.main.R.id.tv_mine)
        // waitFor returns false when the condition stays false for the whole second.
        assertFalse(AppHost.waitFor(1000) { AppInfo.getUserInfo() != null })
    }

    /**
     * Face login needs a stored user with face login on, then goes by BiometricManager's answer;
     * it asks for a strong biometric, the screen lock only besides it.
     */
    @Test @Config(shadows = [Bio::class]) fun faceLogin() {
        val a = loginScreen()
        var id = ""
        // Steps 0 and 1 run with no stored user, and steps 2 and 3 run after signIn but with face
        // login off; face and finger alternate, and every step shows the same tips dialog.
        for (i in 0..3) {
            if (i == 2) id = signIn(phone())
            a.click(if (i % 2 == 0) R.id.tv_face else R.id.tv_finger)
            assertEquals(a.getString(R.string.login_finger_tips), tips())
        }
        // faceOn changes only the stored user; the server keeps face login off until openFaceLogin
        // below.
        faceOn()
        Bio.result = BM.BIOMETRIC_ERROR_UNSUPPORTED
        a.click(R.id.tv_face)
        assertEquals(a.getString(R.string.login_you_device_not_support_face), toast())
        Bio.result = BM.BIOMETRIC_ERROR_NONE_ENROLLED
        a.click(R.id.tv_face)
        // With no enrolled biometric, the settings enrol screen opens.
        assertEquals(Settings.ACTION_BIOMETRIC_ENROLL, started().action)
        Bio.result = BM.BIOMETRIC_SUCCESS
        // Taps face, lets the prompt show, then makes Robolectric's prompt report success.
        val face = { a.click(R.id.tv_face); AppHost.idle(); ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully() }
        face()
        // The device accepted the face but the server refuses, so no activity starts.
        assertTrue(AppHost.waitFor { toast() == "未开启面部识别登录" } && peek() == null)
        MineClient.getApi().openFaceLogin(id).blockingFirst()
        // An empty token shows that the login below stores a new one.
        AppInfo.setToken("")
        face()
        assertTrue(AppHost.waitFor { peek() != null } && main() && AppInfo.getToken().isNotEmpty())
        // Bio.asked holds the authenticators from the last canAuthenticate call.
        assertEquals(BM.Authenticators.BIOMETRIC_STRONG or BM.Authenticators.DEVICE_CREDENTIAL, Bio.asked)
    }

    /** Fingerprint login goes by the device's support; a recognised finger logs in. */
    @Test fun fingerLogin() {
        // Sets up a signed-in user with face login on at the server and locally, then clears the
        // token, so a successful fingerprint must bring a new one.
        MineClient.getApi().openFaceLogin(signIn(phone())).blockingFirst()
        AppInfo.setToken("")
        faceOn()
        val fm = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        val a = loginScreen()
        fm.setIsHardwareDetected(false)
        a.click(R.id.tv_finger)
        assertEquals(a.getString(R.string.login_you_device_not_support_finger), toast())
        fm.setIsHardwareDetected(true)
        // With hardware present but no enrolled finger, an insecure and a secure keyguard both
        // lead to the same tips dialog and then the enrol screen.
        for (secure in listOf(false, true)) {
            shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(secure)
            a.click(R.id.tv_finger)
            assertEquals(a.getString(R.string.login_pin_tips), tips())
            dialog().findViewById<View>(R.id.tv_sure).performClick()
            assertEquals(Settings.ACTION_FINGERPRINT_ENROLL, started().action)
        }
        // With one enrolled finger, the tap shows the scanning dialog instead.
        fm.setDefaultFingerprints(1)
        a.click(R.id.tv_finger)
        assertTrue(dialog().isShowing)
        fm.authenticationSucceeds()
        assertTrue(AppHost.waitFor { peek() != null } && main() && AppInfo.getToken().isNotEmpty())
    }

    /** The picked area code goes out with the login request (the server matches it). */
    @Test fun areaCode() {
        val p = phone()
        server.addUser(p, pw, "852")
        val a = loginScreen()
        a.click(R.id.tv_areacode)
        // Item 1 of the area-code list is +852; the user was created under 852, so the login
        // succeeds only if that code is sent.
        shadowOf(dialog() as AlertDialog).clickOnItem(1)
        assertEquals("+852", a.findViewById<CommonItemView>(R.id.tv_areacode).rightContent.toString())
        assertTrue(logIn(p, pw, a))
    }

    /** The chosen language is toasted. */
    @Test fun language() {
        val a = loginScreen()
        a.click(R.id.tv_language)
        dialog().findViewById<ViewGroup>(R.id.ll_languages).getChildAt(1).performClick()
        // Choosing the second language gives a toast ending in 2.
        assertEquals(a.getString(R.string.login_selected) + 2, toast())
    }

    /** The agreement links of login and register open the web screen with the server's pages. */
    @Test fun agreements() {
        for (a in listOf(loginScreen(), AppHost.start(Intent(app, RegisterActivity::class.java))))
            for ((id, t) in listOf(R.id.tv_agreement to "1", R.id.tv_privacy to "2")) {
                // The click sits inside the condition, so it repeats on each poll until an
                // activity starts.
                assertTrue(AppHost.waitFor { a.click(id); peek() != null })
                val w = AppHost.next()!!
                assertEquals(if (t == "1") "用户协议" else "隐私政策", w.findViewById<TextView>(R.id.title_bar_title).text)
                // Page 1 is the user agreement and page 2 the privacy policy, both under the
                // server's base URL.
                assertEquals("${server.baseUrl}agreement/$t.html", shadowOf(w.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
            }
    }

    /** Register with a sent code; the screen closes and the new account logs in. */
    @Test fun register() {
        val p = phone()
        val r = loginScreen().open(R.id.tv_register)
        r.type(R.id.edt_phone, p)
        r.type(R.id.edt_yzm, sendCode(r, p))
        // During the countdown the button shows seconds, such as 59s.
        assertTrue(r.findViewById<TextView>(R.id.tv_get_yzm).text.matches(Regex("\\d+s")))
        // After 61 s of idle time the countdown is over and the button's label is back.
        AppHost.idle(61_000)
        assertEquals(r.getString(R.string.login_register_getyzm), r.findViewById<TextView>(R.id.tv_get_yzm).text)
        r.tick()
        // check fills both passwords, taps register and waits for the success toast.
        r.check(R.string.login_register_success, R.id.edt_pwd to pw, R.id.edt_pwd_two to pw)
        assertTrue(r.isFinishing)
        assertTrue(logIn(p, pw))
    }

    /** The validation chain; a wrong code is refused and the screen stays. */
    @Test fun registerRules() {
        val p = phone()
        val r = AppHost.start(Intent(app, RegisterActivity::class.java))
        r.check(R.string.login_input_phone)
        r.check(R.string.login_input_sure_password, R.id.edt_phone to p, R.id.edt_pwd to "12345")
        r.check(R.string.login_input_sure_password_again, R.id.edt_pwd to pw, R.id.edt_pwd_two to "12345")
        r.check(R.string.login_input_password_diff, R.id.edt_pwd_two to "secret2")
        r.check(R.string.login_input_yzm, R.id.edt_pwd_two to pw)
        // All fields are filled but the agreement is unchecked; once it is ticked, the server
        // refuses the code.
        r.check(R.string.login_please_read_agreement, R.id.edt_yzm to "000000")
        r.tick()
        r.check("验证码错误")
        // The refused code leaves no user behind on the server.
        assertTrue(settled() && !r.isFinishing && server.user(p) == null)
    }

    /** Forgot password sets a new one; only the new one logs in. */
    @Test fun forgotPassword() {
        val p = phone()
        server.addUser(p, pw)
        val f = loginScreen().open(R.id.tv_forget)
        f.type(R.id.edt_phone, p)
        f.type(R.id.edt_yzm, sendCode(f, p))
        f.check(R.string.login_password_success, R.id.edt_pwd to "newpass1", R.id.edt_pwd_two to "newpass1")
        assertTrue(f.isFinishing)
        assertFalse(logIn(p, pw))
        assertTrue(logIn(p, "newpass1"))
    }

    /** The validation chain; unknown user and wrong code are refused. */
    @Test fun forgotRules() {
        val p = phone()
        val f = loginScreen().open(R.id.tv_forget)
        f.check(R.string.login_input_phone)
        f.check(R.string.login_input_yzm, R.id.edt_phone to p)
        f.check(R.string.login_input_sure_password, R.id.edt_yzm to sendCode(f, p), R.id.edt_pwd to "12345")
        f.check(R.string.login_input_password_diff, R.id.edt_pwd to pw, R.id.edt_pwd_two to "secret2")
        // Every field passes validation here, so the server's unknown-user answer is what remains.
        f.check("用户不存在", R.id.edt_pwd_two to pw)
        // Once the user exists, the wrong code is the remaining refusal.
        server.addUser(p, "oldpass1")
        f.check("验证码错误", R.id.edt_yzm to "x")
        assertFalse(f.isFinishing)
    }

    /** Change password: the phone's code, then a new password; only the new one logs in. */
    @Test fun changePassword() {
        val p = phone().also { signIn(it) }
        val c = AppHost.start(Intent(app, PhonePasswordActivity::class.java))
        // The first step needs only the phone's code, and an empty one is refused.
        c.check(R.string.login_input_yzm, button = R.id.tv_next)
        val code = sendCode(c, p)
        c.check("验证码错误", R.id.edt_yzm to "x", button = R.id.tv_next)
        // A wrong code opens no screen.
        assertNull(peek())
        c.type(R.id.edt_yzm, code); c.click(R.id.tv_next)
        assertTrue(AppHost.waitFor { peek() != null })
        val e = AppHost.next()!!
        // The second screen refuses a five-character password and then a mismatch before saving.
        e.check(R.string.login_input_sure_password, R.id.edt_pwd to "12345")
        e.check(R.string.login_input_password_diff, R.id.edt_pwd to "newpass1", R.id.edt_pwd_two to "newpass2")
        e.check(R.string.login_password_success, R.id.edt_pwd_two to "newpass1")
        assertTrue(e.isFinishing)
        // The old password no longer logs in.
        assertFalse(logIn(p, pw))
        assertTrue(logIn(p, "newpass1"))
    }
}
