/*
 * Hands the personal-info screen's reads and edits straight to PersonalInfoModel; each call
 * returns that model's LiveData, which the screen observes for the profile or the edit's reply.
 */
package com.jalvimex.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvimex.base.bean.UserInfoBean
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel
import com.jalvimex.common.bean.BaseRootBean
import com.jalvimex.mine.model.PersonalInfoModel
import org.json.JSONObject

class PersonalInfoViewModel : BaseLiveDataViewModel<PersonalInfoModel>() {
    override fun createModel() = PersonalInfoModel()

    fun getUserInfo(): MutableLiveData<UserInfoBean> = mModel.getUserInfo()

    /** Sends the given fields as they are. */
    fun editUserInfo(json: JSONObject): MutableLiveData<BaseRootBean> = mModel.editUserInfo(json)
}
