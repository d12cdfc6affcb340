/*
 * Maps each settings switch to its server call and keeps the stored user profile in step. Each
 * switch method hands change its request and a one-field profile edit. change runs the request on
 * the io scheduler, applies the edit and saves the profile on success, then posts the reply to a
 * new LiveData made for that call.
 */
package com.jalvimex.mine.model

import androidx.lifecycle.MutableLiveData
import com.jalvimex.base.AppInfo
import com.jalvimex.base.bean.UserInfoBean
import com.jalvimex.base.model.BaseLiveDataModel
import com.jalvimex.common.bean.BaseRootBean
import com.jalvimex.mine.api.MineClient
import com.jalvimex.network.BaseObserver
import com.jalvimex.network.Response
import com.jalvimex.network.RxSchedulers
import com.jalvimex.utilslibrary.base.UtilsConfig
import com.jalvimex.utilslibrary.utils.ToastUtil
import io.reactivex.rxjava3.core.Observable

class SettingModel : BaseLiveDataModel() {

    /** 面部识别登录 */
    fun openFaceLogin(uid: String) = change(MineClient.getApi().openFaceLogin(uid)) { it.faceStatus = "1" }

    /**
     * Off is stored as "0" and on as "1"; the status fields are strings.
     */
    fun closeFaceLogin(uid: String) = change(MineClient.getApi().closeFaceLogin(uid)) { it.faceStatus = "0" }

    /** 医生信息 */
    fun openAuthDoctor() = change(MineClient.getApi().openAuthDoctor()) { it.allViewStatus = "1" }

    fun closeAuthDoctor() = change(MineClient.getApi().closeAuthDoctor()) { it.allViewStatus = "0" }

    /** 市场推广 */
    fun openMark() = change(MineClient.getApi().openMark()) { it.marketExtendStatus = "1" }

    fun closeMark() = change(MineClient.getApi().closeMark()) { it.marketExtendStatus = "0" }

    /**
     * Sends one switch change. On success the stored profile takes the new state too (the settings
     * switches and face login start from it); a refusal is toasted and posts nothing.
     */
    private fun change(request: Observable<Response<BaseRootBean>>, update: (UserInfoBean) -> Unit): MutableLiveData<BaseRootBean> {
        // This LiveData gets a value only on success.
        val liveData = MutableLiveData<BaseRootBean>()
        request.compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<BaseRootBean?>() {
                override fun onSuccess(result: BaseRootBean?) {
                    // Without a stored profile the edit is skipped, yet the reply is still posted.
                    AppInfo.getUserInfo()?.let {
                        update(it)
                        AppInfo.setUserInfo(it)
                    }
                    liveData.postValue(result)
                }

                // Reached for a non-200 reply and for a failed request alike, through
                // BaseObserver; errorMsg is the server msg or the exception message.
                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    ToastUtil.show(errorMsg, UtilsConfig.getApplication())
                }
            })
        return liveData
    }
}
