/*
 * Backs the personal-centre screen: getUserInfo passes through the model's user LiveData, and each
 * goTo method takes the clicked View so it can serve as a click handler. Each one opens a single
 * mine-module route through ARouter with greenChannel, which bypasses ARouter's interceptors.
 */
package com.jalvimex.mine.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvimex.base.bean.UserInfoBean
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel
import com.jalvimex.mine.model.MineModel

class MineViewModel : BaseLiveDataViewModel<MineModel>() {
    override fun createModel(): MineModel {
        return MineModel()
    }

    /**
     * Returns the model's LiveData object itself, so the caller observes whatever MineModel posts
     * to it.
     */
    fun getUserInfo(): MutableLiveData<UserInfoBean> {
        return mModel.getUserInfo()
    }

    fun goToVip(view: View) {
        ARouter.getInstance().build("/mine/Vip").greenChannel().navigation()
    }

    fun goToConstact(view: View) {
        ARouter.getInstance().build("/mine/Constact").greenChannel().navigation()
    }

    fun goToAbout(view: View) {
        ARouter.getInstance().build("/mine/About").greenChannel().navigation()
    }

    fun goToPermission(view: View) {
        ARouter.getInstance().build("/mine/PermissionSetting").greenChannel().navigation()
    }

    fun goToSetting(view: View) {
        ARouter.getInstance().build("/mine/Setting").greenChannel().navigation()
    }

    fun goToPersonalInfo(view: View) {
        ARouter.getInstance().build("/mine/PersonalInfo").greenChannel().navigation()
    }
}
