/*
 * Sends the login module's sign-in and agreement-address requests through LoginClient, each
 * composed with RxSchedulers.observableIO2Main. Every call creates and returns a fresh
 * MutableLiveData that the caller must observe, and the value arrives later through postValue.
 * Both sign-in methods subscribe with the shared loginObserver, so they report results and
 * refusals the same way.
 */
package com.jalvimex.login.model

import androidx.lifecycle.MutableLiveData

import com.jalvimex.base.model.BaseLiveDataModel
import com.jalvimex.base.utils.ToastUtil
import com.jalvimex.common.bean.AgreementBean
import com.jalvimex.login.api.Constant
import com.jalvimex.login.api.LoginClient
import com.jalvimex.login.bean.LoginBean
import com.jalvimex.network.BaseObserver
import com.jalvimex.network.RxSchedulers
import com.jalvimex.utilslibrary.base.UtilsConfig

class LoginModel : BaseLiveDataModel() {

    /**
     * 协议地址: type "1" is the user agreement, "2" the privacy policy.
     */
    fun getUrl(type: String): MutableLiveData<AgreementBean> {
        val liveData = MutableLiveData<AgreementBean>()
        LoginClient.getApi().getUrl(type).compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<AgreementBean?>() {
                override fun onSuccess(result: AgreementBean?) {
                    liveData.postValue(result)
                }

                // A failure is ignored, with no toast and no posted value, so observers of this
                // LiveData never fire for that call.
                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                }
            })
        return liveData
    }

    /**
     * 账号密码登录
     */
    fun login(areaCode: String, userType: String, userName: String, password: String): MutableLiveData<LoginBean> {
        val liveData = MutableLiveData<LoginBean>()
        LoginClient.getApi().login(areaCode, userType, userName, password)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(loginObserver(liveData))
        return liveData
    }

    /**
     * 面容/指纹登录: signs in the user who turned face login on.
     */
    fun faceFingerLogin(uid: String): MutableLiveData<LoginBean> {
        val liveData = MutableLiveData<LoginBean>()
        // The "1" and Constant.USER_TYPE are fixed arguments, so uid is the only value that varies
        // between calls.
        LoginClient.getApi().faceFingerLogin(uid, "1", Constant.USER_TYPE)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(loginObserver(liveData))
        return liveData
    }

    /**
     * A refusal is toasted and posts an empty LoginBean, so the screen closes its progress and stays.
     */
    private fun loginObserver(liveData: MutableLiveData<LoginBean>) = object : BaseObserver<LoginBean?>() {
        override fun onSuccess(result: LoginBean?) {
            // A success with a null body still posts a new LoginBean, so observers of either
            // sign-in method receive a non-null value from both branches.
            liveData.postValue(result ?: LoginBean())
        }

        override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
            ToastUtil.show(UtilsConfig.getApplication(), errorMsg)
            liveData.postValue(LoginBean())
        }
    }
}
