/*
 * Thin pass-through from the password screens to the PhonePasswordModel built by createModel. Each
 * method returns the model's LiveData unchanged.
 */
package com.jalvimex.login.viewmodel

import com.jalvimex.base.viewmodel.BaseLiveDataViewModel
import com.jalvimex.login.api.Constant
import com.jalvimex.login.model.PhonePasswordModel

/**
 * The password screens: change password (code check, then a new password) and forgotten password.
 */
class PhonePasswordViewModel : BaseLiveDataViewModel<PhonePasswordModel>() {
    override fun createModel() = PhonePasswordModel()

    fun getCode(areaCode: String, userName: String) = mModel.getCode(areaCode, userName)

    fun verifyCode(areaCode: String, userName: String, code: String) =
        mModel.verifyCode(areaCode, userName, code)

    /**
     * Callers give no user type. forgetPassword always sends Constant.USER_TYPE.
     */
    fun forgetPassword(areaCode: String, userName: String, password: String, repassword: String, code: String) =
        mModel.forgetPassword(areaCode, Constant.USER_TYPE, userName, password, repassword, code)

    fun editPassword(password: String, repassword: String) = mModel.editPassword(password, repassword)
}
