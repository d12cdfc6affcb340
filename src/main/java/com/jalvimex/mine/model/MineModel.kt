/*
 * Requests the current user's profile and one page of subscription records, each through MineApi
 * with the IO-to-main scheduling. Every call returns a new LiveData that is filled only on
 * success. The profile request reads the user id from AppInfo at the moment of the call, so it
 * uses whatever id AppInfo holds then.
 */
package com.jalvimex.mine.model

import androidx.lifecycle.MutableLiveData

import com.jalvimex.base.AppInfo
import com.jalvimex.base.bean.UserInfoBean
import com.jalvimex.base.model.BaseLiveDataModel
import com.jalvimex.mine.api.MineClient
import com.jalvimex.mine.bean.SubscribeListBean
import com.jalvimex.network.BaseObserver
import com.jalvimex.network.RxSchedulers
import com.jalvimex.utilslibrary.base.UtilsConfig
import com.jalvimex.utilslibrary.utils.ToastUtil

class MineModel : BaseLiveDataModel(){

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

                // Unlike the subscription list below, a failed profile request shows no message;
                // its LiveData simply never emits.
                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                }
            })
        return liveData
    }

    /**
     * All five arguments are forwarded unchanged as query parameters of the same names. For
     * example, pageNum 2 with pageSize 10 asks for page 2 at ten rows per page, filtered by
     * selectType, dateYearMonth and enrollStatus.
     */
    fun getMySubscribeList(
        pageNum: Int,
        pageSize: Int,
        selectType: Int,
        dateYearMonth: String,
        enrollStatus: Int): MutableLiveData<List<SubscribeListBean>?> {
        val liveData = MutableLiveData<List<SubscribeListBean>?>()
        MineClient.getApi().subscribeList(
            pageNum,
            pageSize,
            selectType,
            dateYearMonth,
            enrollStatus
        ).compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<List<SubscribeListBean>?>() {
                override fun onSuccess(result: List<SubscribeListBean>?) {
                    liveData.postValue(result)
                }

                // Failures post nothing; the reason is shown.
                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    ToastUtil.show(errorMsg, UtilsConfig.getApplication())
                }
            })
        return liveData
    }
}
