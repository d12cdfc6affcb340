/*
 * Backs profile viewing and editing. Each call sends one request through MineApi and returns its
 * own LiveData, which receives a value only when the request succeeds.
 */
package com.jalvimex.mine.model

import androidx.lifecycle.MutableLiveData

import com.jalvimex.base.AppInfo
import com.jalvimex.base.bean.UserInfoBean
import com.jalvimex.base.model.BaseLiveDataModel
import com.jalvimex.common.bean.BaseRootBean
import com.jalvimex.common.utils.ProgressUtils
import com.jalvimex.mine.api.MineClient
import com.jalvimex.network.ApiClient
import com.jalvimex.network.BaseObserver
import com.jalvimex.network.RxSchedulers
import com.jalvimex.utilslibrary.base.UtilsConfig
import com.jalvimex.utilslibrary.utils.ToastUtil

import okhttp3.RequestBody

import org.json.JSONObject

class PersonalInfoModel : BaseLiveDataModel(){

    /**
     * 获取用户信息接口
     */
    fun getUserInfo(): MutableLiveData<UserInfoBean> {
        val liveData = MutableLiveData<UserInfoBean>()
        MineClient.getApi().getUserInfo(AppInfo.getUserId()).compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<UserInfoBean?>() {
                override fun onSuccess(result: UserInfoBean?) {
                    liveData.postValue(result)
                }

                // A failed load posts nothing. The message is shown through the application
                // context, so no attached activity is needed.
                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    ToastUtil.show(errorMsg, UtilsConfig.getApplication())
                }
            })
        return liveData
    }

    /**
     * 编辑用户信息
     */
    fun editUserInfo(
        jsonObject: JSONObject): MutableLiveData<BaseRootBean> {
        val liveData = MutableLiveData<BaseRootBean>()
        val body = RequestBody.create(ApiClient.APPLICATION_JSON, jsonObject.toString())
        MineClient.getApi().editUserInfo(body).compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<BaseRootBean?>() {
                override fun onSuccess(result: BaseRootBean?) {
                    liveData.postValue(result)
                }

                // Failures post nothing: the save's progress closes and the reason is shown here.
                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    ProgressUtils.cancleProgress()
                    ToastUtil.show(errorMsg, UtilsConfig.getApplication())
                }
            })
        return liveData
    }
}
