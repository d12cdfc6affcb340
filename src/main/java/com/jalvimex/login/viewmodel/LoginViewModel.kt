/*
 * Drives the phone-and-password login screen. The activity hands over its binding through
 * setDataBinDing, which also starts loading the agreement and privacy documents; the binding then
 * calls the click handlers here. goToLogin validates the input, shows a progress dialog and
 * observes the model's login result. loginSuccess closes the dialog, stores the user id and token,
 * and opens the main screen, while the other handlers only route to pages or dialogs.
 * setDataBinDing must run before any handler, because the activity and binding are lateinit and
 * reading them earlier throws.
 */
package com.jalvimex.login.viewmodel

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvimex.base.AppInfo
import com.jalvimex.base.utils.ToastUtil
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel
import com.jalvimex.common.bean.AgreementBean
import com.jalvimex.common.utils.ProgressUtils
import com.jalvimex.login.DialogUtils
import com.jalvimex.login.R
import com.jalvimex.login.api.Constant
import com.jalvimex.login.bean.LoginBean
import com.jalvimex.login.databinding.LoginActivityLoginBinding
import com.jalvimex.login.model.LoginModel
import com.jalvimex.login.ui.LoginActivity
import com.jalvimex.utilslibrary.utils.LogUtil

class LoginViewModel : BaseLiveDataViewModel<LoginModel>() {

    private lateinit var mActivity: LoginActivity
    private lateinit var mDataBinding: LoginActivityLoginBinding
    override fun createModel(): LoginModel = LoginModel()

    private var agreementBean: AgreementBean? = null
    private var privacyBean: AgreementBean? = null
    /**
     * Sent as text with the login request, for example "86". It starts at 86 and nothing here
     * changes it, since goToSlectAreaCode is empty.
     */
    var areaCode: Int? = null

    init {
        areaCode = 86
    }

    fun setDataBinDing(mDataBinding: LoginActivityLoginBinding, loginActivity: LoginActivity) {
        mDataBinding.listener = this
        mActivity = loginActivity
        this.mDataBinding = mDataBinding
        // Type "1" fills the agreement bean and type "2" the privacy bean. Until each observer
        // fires, or if the model returns null, the matching link handler does nothing.
        mModel.getUrl("1")?.observe(mActivity) {
            agreementBean = it
        }
        mModel.getUrl("2")?.observe(mActivity) {
            privacyBean = it
        }

    }

    fun faceFingerLogin(uid: String): MutableLiveData<LoginBean> {
        return mModel.faceFingerLogin(uid)
    }

    fun goToLogin(view: View) {
        if (mDataBinding.edtPhone.text.isNullOrEmpty()) {
            ToastUtil.show(mActivity, mActivity.getString(R.string.login_input_phone))
            return
        }
        // Passwords under 6 characters are rejected. For example, "12345" only shows a toast and
        // no request is sent.
        if (mDataBinding.edtPwd.text.isNullOrEmpty() || mDataBinding.edtPwd.text.length < 6) {
            ToastUtil.show(mActivity, mActivity.getString(R.string.login_input_sure_password))
            return
        }
        if (!mDataBinding.checkbox.isChecked) {
            ToastUtil.show(mActivity, mActivity.getString(R.string.login_please_read_agreement))
            return
        }
        // The progress dialog stays up until loginSuccess cancels it, so the dialog closes only
        // once a login result reaches that method.
        ProgressUtils.showProgress(mActivity, mActivity.getString(R.string.login_logining))
        //去登录

        mActivity.hideSoftInput(view)
        mModel.login(
            areaCode.toString(), Constant.USER_TYPE,
            mDataBinding.edtPhone.text.toString(),
            mDataBinding.edtPwd.text.toString()
        )?.observe(mActivity) {
            loginSuccess(it)
        }
    }

    fun loginSuccess(loginBean: LoginBean) {
        ProgressUtils.cancleProgress()
        // An empty or missing token ends here with no message, after the dialog is closed, leaving
        // the user on the login screen.
        if (loginBean.token.isNullOrEmpty()) {
            return
        }

        LogUtil.e("userId${loginBean.userId}")
        // The id and token are stored before routing to /main/Main. The login activity is then
        // finished, so it is no longer on the back stack.
        AppInfo.setUserId(loginBean.userId)
        AppInfo.setToken(loginBean.token)
        ToastUtil.show(mActivity, mActivity.getString(R.string.login_login_success))
        ARouter.getInstance().build("/main/Main").greenChannel().navigation()
        mActivity.finish()
    }

    fun goToRegister(view: View) {
        ARouter.getInstance().build("/login/Regeist").greenChannel().navigation()
    }

    fun goToForgetPassword(view: View) {
        ARouter.getInstance().build("/login/ForgetPassword").greenChannel().navigation()
    }

    fun goToVisitorLogin(view: View) {
        DialogUtils.showSelctlanguage(mActivity, mActivity)
    }


    fun goToFaceLogin(view: View) {
        DialogUtils.showFingerDialog(mActivity)
    }

    fun goToFingerLogin(view: View) {
        DialogUtils.showFingerDialog(mActivity)
    }

    fun goToPrivacyAgreement(view: View) {
        agreementBean?.let {
            // The page opens only for non-empty content. agreementContent is passed as the url,
            // and the title falls back to the local string when the bean has none.
            if (!TextUtils.isEmpty(it.agreementContent)) {
                ARouter.getInstance()
                    .build("/common/WebView")
                    .withString("url", agreementBean?.agreementContent ?: "")
                    .withString(
                        "title",
                        agreementBean?.agreementTitle
                            ?: mActivity.getString(R.string.login_use_agreement)
                    )
                    .greenChannel()
                    .navigation()
            }
        }
    }

    fun goToPrivacy(view: View) {
        privacyBean?.let {
            if (!TextUtils.isEmpty(it.agreementContent)) {
                // Same routing as goToPrivacyAgreement, for the document fetched with type "2",
                // with its own fallback title.
                ARouter.getInstance()
                    .build("/common/WebView")
                    .withString("url", privacyBean?.agreementContent)
                    .withString(
                        "title",
                        privacyBean?.agreementTitle
                            ?: mActivity.getString(R.string.login_privacy_policy)
                    )
                    .greenChannel()
                    .navigation()
            }
        }
    }

    fun goToSlectAreaCode(view: View) {
    }
}
