/*
 * Routes the password screens' requests. getCode is handed to a new RegeisterModel. The other
 * three each build a LoginClient call and pass it to request, which subscribes and returns a fresh
 * LiveData filled later by postValue.
 */
package com.jalvimex.login.model

import androidx.lifecycle.MutableLiveData

import com.jalvimex.base.model.BaseLiveDataModel
import com.jalvimex.base.utils.ToastUtil
import com.jalvimex.common.bean.BaseRootBean
import com.jalvimex.login.api.LoginClient
import com.jalvimex.network.BaseObserver
import com.jalvimex.network.Response
import com.jalvimex.network.RxSchedulers
import com.jalvimex.utilslibrary.base.UtilsConfig

import io.reactivex.rxjava3.core.Observable

/**
 * The password requests: code check, forgotten password, new password. A refusal is toasted and
 * posts nothing.
 */
class PhonePasswordModel : BaseLiveDataModel() {

    /**
     * A new RegeisterModel is built on each call, and its getCode does the request, the null
     * default and the refusal toast.
     */
    fun getCode(areaCode: String, userName: String): MutableLiveData<BaseRootBean> =
        RegeisterModel().getCode(areaCode, userName)

    /**
     * 校验验证码: posts true when the code is right.
     */
    fun verifyCode(areaCode: String, userName: String, code: String): MutableLiveData<Boolean> =
        request(LoginClient.getApi().valideCode(areaCode, userName, code))

    /**
     * 忘记密码: sets a new password after the code check.
     */
    fun forgetPassword(
        areaCode: String, userType: String, userName: String,
        password: String, repassword: String, code: String
    ) = request(
        LoginClient.getApi().forgetPassword(areaCode, userType, userName, password, repassword, code)
    )

    /**
     * 修改密码 of the signed-in user.
     */
    fun editPassword(password: String, repassword: String) =
        request(LoginClient.getApi().editPassword(password, repassword))

    /**
     * Generic subscriber shared by verifyCode, forgetPassword and editPassword, with T taken from
     * the call's Response type. A success posts the result exactly as received.
     */
    private fun <T : Any> request(call: Observable<Response<T>>): MutableLiveData<T> {
        val liveData = MutableLiveData<T>()
        call.compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<T?>() {
                override fun onSuccess(result: T?) {
                    // There is no default for a null body here, unlike RegeisterModel.getCode. A
                    // null result reaches observers as null, and they still fire.
                    liveData.postValue(result)
                }

                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    ToastUtil.show(UtilsConfig.getApplication(), errorMsg)
                }
            })
        return liveData
    }
}
