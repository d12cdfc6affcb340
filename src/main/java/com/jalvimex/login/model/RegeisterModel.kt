/*
 * Sends the register screen's requests: a verification-code request and a registration whose six
 * fields go as one JSON body. getUrl is handed to a new LoginModel. Each method returns a fresh
 * LiveData that is filled later through postValue, so callers act only inside their observer.
 */
package com.jalvimex.login.model

import androidx.lifecycle.MutableLiveData

import com.jalvimex.base.model.BaseLiveDataModel
import com.jalvimex.base.utils.ToastUtil
import com.jalvimex.common.bean.AgreementBean
import com.jalvimex.common.bean.BaseRootBean
import com.jalvimex.common.utils.ProgressUtils
import com.jalvimex.login.api.LoginClient
import com.jalvimex.network.ApiClient
import com.jalvimex.network.BaseObserver
import com.jalvimex.network.RxSchedulers
import com.jalvimex.utilslibrary.base.UtilsConfig

import okhttp3.RequestBody

import org.json.JSONObject

class RegeisterModel : BaseLiveDataModel() {

    fun getUrl(type: String): MutableLiveData<AgreementBean> = LoginModel().getUrl(type)

    /**
     * 获取验证码: the server sends it to the phone; a refusal is toasted and posts nothing.
     */
    fun getCode(areaCode: String, userName: String): MutableLiveData<BaseRootBean> {
        val liveData = MutableLiveData<BaseRootBean>()
        LoginClient.getApi().getCode(areaCode, userName).compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<BaseRootBean?>() {
                override fun onSuccess(result: BaseRootBean?) {
                    // A null body still posts an empty BaseRootBean. The caller's observer
                    // therefore fires on every success, for example to start the code countdown.
                    liveData.postValue(result ?: BaseRootBean())
                }

                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    ToastUtil.show(UtilsConfig.getApplication(), errorMsg)
                }
            })
        return liveData
    }

    /**
     * 注册: a refusal is toasted and closes the progress dialog, posting nothing.
     */
    fun register(
        areaCode: String, userType: String, userName: String,
        password: String, twoPassword: String, veryCode: String
    ): MutableLiveData<String> {
        val liveData = MutableLiveData<String>()
        // Unlike getCode, these values are not separate arguments. They go into one JSON object
        // under these exact key strings, which stay fixed even if parameter names change.
        val paraJson = JSONObject()
            .put("areaCode", areaCode)
            .put("userType", userType)
            .put("userName", userName)
            .put("password", password)
            .put("twoPassword", twoPassword)
            .put("veryCode", veryCode)
        // ApiClient.APPLICATION_JSON gives the media type, and the JSON text becomes the request
        // body content.
        val body = RequestBody.create(ApiClient.APPLICATION_JSON, paraJson.toString())
        LoginClient.getApi().register(body).compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<String?>() {
                override fun onSuccess(result: String?) {
                    // A null body posts an empty string, so observers still fire on success.
                    liveData.postValue(result ?: "")
                }

                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    ToastUtil.show(UtilsConfig.getApplication(), errorMsg)
                    // Only the failure path closes the progress dialog here. On success it is left
                    // to whoever observes the posted result.
                    ProgressUtils.cancleProgress()
                }
            })
        return liveData
    }
}
