/*
 * Drives a registration screen: setDataBinding stores the activity and binding, makes this object
 * the layout's listener and starts two agreement lookups, so it must run before any click handler.
 * Those lookups fill agreementBean and privacyBean, which the two agreement handlers later read to
 * open a web view by route. goToRegeist checks the form fields in a fixed order, stopping at the
 * first failure with a toast, then submits through RegeisterModel and closes the activity when the
 * result LiveData emits.
 */
package com.jalvimex.login.viewmodel

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvimex.base.utils.ToastUtil
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel
import com.jalvimex.common.bean.AgreementBean
import com.jalvimex.common.bean.BaseRootBean
import com.jalvimex.common.utils.ProgressUtils
import com.jalvimex.login.R
import com.jalvimex.login.api.Constant
import com.jalvimex.login.databinding.LoginActivityRegeisterBinding
import com.jalvimex.login.model.RegeisterModel
import com.jalvimex.login.ui.RegisterActivity

class RegeisterViewModel: BaseLiveDataViewModel<RegeisterModel>() {

    /**
     * Both fields are lateinit and are only set in setDataBinding, so every click handler depends
     * on that call having happened first.
     */
    private lateinit var mActivity: RegisterActivity
    private lateinit var mDataBinding: LoginActivityRegeisterBinding

    /**
     * Sent to register as its string form, so the default 86 is submitted as "86" unless a caller
     * changes it first.
     */
    var areaCode: Int? = 86

    override fun createModel(): RegeisterModel {
        return RegeisterModel()
    }

    fun setDataBinding(regeistreActivity: RegisterActivity, mDataBinding: LoginActivityRegeisterBinding) {
        mDataBinding.listener = this
        mActivity = regeistreActivity
        this.mDataBinding = mDataBinding

        // The result for "1" feeds goToPrivacyAgreement and the result for "2" feeds goToPrivacy;
        // until each emits, its bean stays null and the matching handler does nothing.
        mModel.getUrl("1")?.observe(mActivity){
            agreementBean = it
        }
        mModel.getUrl("2")?.observe(mActivity){
            privacyBean = it
        }

    }

    /**
     * Passes straight through to the model and returns its LiveData, which may be null.
     */
    fun getCode(areaCode: String , userName: String): MutableLiveData<BaseRootBean>? {
        return mModel.getCode(areaCode,userName)
    }

    fun goToRegeist(view: View) {
        if (mDataBinding.edtPhone.text.isNullOrEmpty()) {
            ToastUtil.show(mActivity, mActivity.getString(R.string.login_input_phone))
            return
        }
        // A password of 5 characters fails here; 6 or more passes.
        if (mDataBinding.edtPwd.text.isNullOrEmpty() || mDataBinding.edtPwd.text.length < 6) {
            ToastUtil.show(mActivity, mActivity.getString(R.string.login_input_sure_password))
            return
        }
        if (mDataBinding.edtPwdTwo.text.isNullOrEmpty() || mDataBinding.edtPwdTwo.text.length < 6) {
            ToastUtil.show(mActivity, mActivity.getString(R.string.login_input_sure_password_again))
            return
        }

        // The match check comes after both length checks, so a toast about differing passwords
        // only appears once each entry has at least 6 characters.
        if (mDataBinding.edtPwd.text.toString() != mDataBinding.edtPwdTwo.text.toString()) {
            ToastUtil.show(mActivity, mActivity.getString(R.string.login_input_password_diff))
            return
        }

        if (mDataBinding.edtYzm.text.isNullOrEmpty()) {
            ToastUtil.show(mActivity, mActivity.getString(R.string.login_input_yzm))
            return
        }
        if(!mDataBinding.checkbox.isChecked){
            ToastUtil.show(mActivity,mActivity.getString(R.string.login_please_read_agreement))
            return
        }
        ProgressUtils.showProgress(mActivity,mActivity.getString(R.string.login_registering))
        mActivity.hideSoftInput(view)
        val register =
            mModel.register(
                areaCode.toString(),
                Constant.USER_TYPE,
                mDataBinding.edtPhone.text.toString(),
                mDataBinding.edtPwd.text.toString(),
                mDataBinding.edtPwdTwo.text.toString(),
                mDataBinding.edtYzm.text.toString(),
            )
        // Any emitted value is treated as success: the progress dialog opens before the request,
        // is closed here, and the activity finishes.
        register?.observe(mActivity){
            ProgressUtils.cancleProgress()
            ToastUtil.show(mActivity,mActivity.getString(R.string.login_register_success))
            mActivity.finish()

        }
    }

    private var agreementBean: AgreementBean?=null
    private var privacyBean: AgreementBean?=null

    fun goToPrivacyAgreement(view: View) {
        // Nothing opens if the bean has not arrived or its content is empty; a null title falls
        // back to the string resource.
        agreementBean?.let { bean ->
            if (!TextUtils.isEmpty(bean.agreementContent)) {
                ARouter.getInstance().build("/common/WebView")
                    .withString("url", bean.agreementContent)
                    .withString("title", bean.agreementTitle?: mActivity.getString(R.string.login_use_agreement))
                    .greenChannel()
                    .navigation()
            }
        }
    }

    fun goToPrivacy(view: View) {
        privacyBean?.let { bean ->
            if (!TextUtils.isEmpty(bean.agreementContent)) {
                ARouter.getInstance().build("/common/WebView")
                    .withString("url", bean.agreementContent)
                    .withString("title", bean.agreementTitle?: mActivity.getString(R.string.login_privacy_policy))
                    .greenChannel()
                    .navigation()
            }
        }
    }
}
