/*
 * Passes the settings screen's switch calls to SettingModel, which gives one LiveData per request,
 * and opens the change-password route from the activity given to init.
 */
package com.jalvimex.mine.viewmodel

import android.app.Activity
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel
import com.jalvimex.common.bean.BaseRootBean
import com.jalvimex.mine.model.SettingModel

class SettingViewModel : BaseLiveDataViewModel<SettingModel>() {
    /**
     * Set by init; goToEditPassword navigates from it, so init must run before that.
     */
    private var activity: Activity? = null

    override fun createModel() = SettingModel()

    /** Keeps the settings screen to start the change-password screen from. */
    fun init(activity: Activity) {
        this.activity = activity
    }

    fun openFaceLogin(uid: String): MutableLiveData<BaseRootBean> = mModel.openFaceLogin(uid)

    fun closeFaceLogin(uid: String): MutableLiveData<BaseRootBean> = mModel.closeFaceLogin(uid)

    fun openAuthDoctor(): MutableLiveData<BaseRootBean> = mModel.openAuthDoctor()

    fun closeAuthDoctor(): MutableLiveData<BaseRootBean> = mModel.closeAuthDoctor()

    fun openMark(): MutableLiveData<BaseRootBean> = mModel.openMark()

    fun closeMark(): MutableLiveData<BaseRootBean> = mModel.closeMark()

    /** 修改密码: verify the phone by code first. */
    fun goToEditPassword(view: View) {
        // greenChannel lets this navigation bypass ARouter's interceptors.
        ARouter.getInstance().build("/login/PhonePassword").greenChannel().navigation(activity)
    }
}
