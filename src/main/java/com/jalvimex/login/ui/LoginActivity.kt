/*
 * This is the login screen. It binds the view model, toggles password visibility, lets the user
 * enter as a visitor, offers an area-code picker with three entries, and starts face or
 * fingerprint quick login. Both biometric paths need stored user info with a userId and a
 * faceStatus of "1". If either is missing, a dialog is shown instead. After a successful biometric
 * check, fingerLogin calls the view model's faceFingerLogin, and each value it emits is passed to
 * loginSuccess.
 */
package com.jalvimex.login.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt

import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.wcz.fingerprintrecognitionmanager.FingerManager
import com.wcz.fingerprintrecognitionmanager.callback.SimpleFingerCallback
import com.wcz.fingerprintrecognitionmanager.util.PhoneInfoCheck
import com.jalvimex.base.AppInfo
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.base.utils.ToastUtil
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.common.bean.CommonInfoListBean
import com.jalvimex.login.BioUtils
import com.jalvimex.login.DialogUtils
import com.jalvimex.login.R
import com.jalvimex.login.databinding.LoginActivityLoginBinding
import com.jalvimex.login.listener.SelectLanguageListener
import com.jalvimex.login.viewmodel.LoginViewModel

class LoginActivity :
    MvvmBaseLiveDataActivity<LoginActivityLoginBinding, LoginViewModel>(), SelectLanguageListener
{

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so it comes before anything the base class does in its
        // own onCreate.
        ScreenAutoAdapter.match(this, 390)

        super.onCreate(savedInstanceState)

    }

    override fun getLayoutId(): Int {
        // Status-bar setup happens inside getLayoutId, so it runs whenever the base class asks for
        // the layout.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
        return R.layout.login_activity_login
    }

    override fun initView() {
        //DataBinding配置
        mViewModel.setDataBinDing(mDataBinding, this)
        //进入密码可见或不可见切换
        mDataBinding.ivWatch.setOnCheckedChangeListener { buttonView, isChecked ->
            mDataBinding.edtPwd.transformationMethod =
                if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        }

        //游客模式登陆
        mDataBinding.tvVisitor.setOnClickListener {
            // The visitor flag is set before navigating, so it is already in place when the main
            // screen opens. greenChannel makes ARouter skip its interceptors for this route.
            AppInfo.setVisitLogin(true)
            ARouter.getInstance().build("/main/Main").greenChannel().navigation()
            // Finishing removes the login screen from the back stack.
            finish()
        }

        mDataBinding.tvFace.setOnClickListener {
            faceCheck()
        }

        mDataBinding.tvFinger.setOnClickListener {
            fingerCheck()
        }

        // The picker returns the chosen code. It is stored on the view model, which sends it with
        // the login request, and shown with a "+" prefix, for example 852 becomes "+852".
        mDataBinding.tvAreacode.setOnClickListener { msg, _ ->
            mViewModel.areaCode = msg
            mDataBinding.tvAreacode.setRightContent("+" + msg)
        }

        // Each entry holds a numeric code, a label that appends "+code" to the region name, and
        // the bare region name.
        val list = ArrayList<CommonInfoListBean>()

        list.add(
            CommonInfoListBean(
                86,
                resources.getString(R.string.login_china) + "+86",
                resources.getString(R.string.login_china)
            )
        )
        list.add(
            CommonInfoListBean(
                852, resources.getString(R.string.login_hangkong)
                        + "+852", resources.getString(R.string.login_hangkong)
            )
        )
        list.add(
            CommonInfoListBean(
                853, resources.getString(R.string.login_macao) + "+853",
                resources.getString(R.string.login_macao)
            )
        )
        mDataBinding.tvAreacode.setList(list)
    }

    private fun faceCheck() {
        val userInfoBean = AppInfo.getUserInfo()
        //必须登录后才能使用
        if (userInfoBean?.userId != null && userInfoBean?.faceStatus != null && userInfoBean?.faceStatus.equals(
                "1"
            )
        ) {
            // Device credential is allowed only when SDK_INT is above R, i.e. 31 or later. On
            // older versions, only strong biometrics are requested.
            val authenticatorsAllowed = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                BIOMETRIC_STRONG or DEVICE_CREDENTIAL
            } else BIOMETRIC_STRONG
            val biometricManager = BiometricManager.from(this)
            //2.获取生物识别硬件的状态
            val isBiometricAvailable = biometricManager.canAuthenticate(authenticatorsAllowed)
            Log.e("MY_APP_TAG", "faceCheck: $isBiometricAvailable")
            when (isBiometricAvailable) {
                BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> {
                    //当前设备不支持生物识别
                    ToastUtil.show(this, getString(R.string.login_you_device_not_support_face))

                }
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                    //当前设备具有生物识别硬件功能，当前设备没有录入生物识别数据
                    val enrollIntent = Intent(Settings.ACTION_BIOMETRIC_ENROLL)
                    // The enroll intent always asks for strong biometrics or device credential,
                    // whatever authenticatorsAllowed was on this device.
                    enrollIntent.putExtra(
                        Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                        BIOMETRIC_STRONG or DEVICE_CREDENTIAL
                    )
                    startActivityForResult(enrollIntent, 1001)

                }
                BiometricManager.BIOMETRIC_SUCCESS -> {
                    //生物识别功能可用
                    BioUtils(this, this).showBiometricPrompt(
                        authenticatorsAllowed,
                        object : BiometricPrompt.AuthenticationCallback() {
                            override fun onAuthenticationError(
                                errorCode: Int,
                                errString: CharSequence
                            ) {
                                super.onAuthenticationError(errorCode, errString)
                                // Errors include the user cancelling the prompt; every error is
                                // shown as a toast with the system's message.
                                ToastUtil.show(this@LoginActivity, errString.toString())

                            }

                            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                                super.onAuthenticationSucceeded(result)
                                //进行登录操作
                                fingerLogin(userInfoBean?.userId)
                            }

                            // BiometricPrompt calls this for each rejected attempt while the
                            // prompt stays open, so the toast can appear several times.
                            override fun onAuthenticationFailed() {
                                super.onAuthenticationFailed()
                                ToastUtil.show(this@LoginActivity, "认证失败")
                            }
                        })
                }
            }

        } else {
            // Reached when no user is stored, the user has no userId, or faceStatus is not "1".
            DialogUtils.showFingerDialog(this)
        }
    }

    // This uses the same gate as faceCheck, including the faceStatus check, before any fingerprint
    // work starts.
    private fun fingerCheck() {
        val userInfoBean = AppInfo.getUserInfo()
        //必须登录后才能使用

        if (userInfoBean?.userId != null && userInfoBean?.faceStatus != null && userInfoBean?.faceStatus.equals("1")) {
            // Fingerprint support is checked only on API 23 (M) or later; older devices get the
            // not-supported toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val supportResult = FingerManager.checkSupport(this)
                // There are four outcomes. If the device is unsupported, a toast is shown. If it
                // lacks a keyguard or has no enrolled fingerprints, the PIN dialog flow runs. If
                // it is fully supported, the FingerManager dialog is built. Any other result does
                // nothing.
                if (supportResult == FingerManager.SupportResult.DEVICE_UNSUPPORTED) {
                    ToastUtil.show(this, getString(R.string.login_you_device_not_support_finger))
                } else if (supportResult == FingerManager.SupportResult.SUPPORT_WITHOUT_KEYGUARD) {
                    showFingerPrint()

                } else if (supportResult == FingerManager.SupportResult.SUPPORT_WITHOUT_DATA) {
                    showFingerPrint()
                } else if (supportResult == FingerManager.SupportResult.SUPPORT) {
                    // The builder collects the title, description, cancel text and callbacks;
                    // startListener(this) then begins listening.
                    FingerManager.build()
                        .setApplication(application)
                        .setTitle(getString(R.string.login_finger_verify))
                        .setDes(getString(R.string.login_please_press_finger))
                        .setNegativeText(getString(R.string.login_cancle))
                        .setFingerCallback(object : SimpleFingerCallback() {
                            override fun onSucceed() {
                                //指纹识别成功登录
                                fingerLogin(userInfoBean?.userId)
                            }

                            override fun onFailed() {
                                ToastUtil.show(
                                    this@LoginActivity,
                                    getString(R.string.login_you_finger_not_identify)
                                )

                            }

                            //更改了数据，重新录入指纹
                            override fun onChange() {
                                // Called when the enrolled fingerprint set has changed, so the
                                // stored data is refreshed instead of logging in.
                                FingerManager.updateFingerData(this@LoginActivity)
                            }
                        })
                        .create()
                        .startListener(this)
                }
            } else {
                //设备不支持
                ToastUtil.show(this, getString(R.string.login_you_device_not_support_finger))
            }
        } else {
            DialogUtils.showFingerDialog(this)
        }
    }

    private fun fingerLogin(userId: String?) {
        // Both callers pass a userId already checked non-null. Every value the LiveData emits is
        // handed to loginSuccess.
        mViewModel.faceFingerLogin(userId!!).observe(this) {
            mViewModel.loginSuccess(it!!)
        }
    }

    /**
     * 弹出PIN保护对话框，确认后按手机品牌调用指纹功能
     */
    private fun showFingerPrint() {
        DialogUtils.showPinProtect(this) {
            // Build.BRAND picks the vendor-specific fingerprint entry point inside PhoneInfoCheck.
            PhoneInfoCheck.getInstance(this, Build.BRAND).startFingerprint()
        }
    }

    override fun onSelectLanguage(language: Int) {
        // The toast shows the selected label followed by the raw language number.
        ToastUtil.show(this, getString(R.string.login_selected) + language)
    }
}
