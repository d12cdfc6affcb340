/*
 * Screen that sets a new password for the signed-in user, using the shared register layout.
 * initView hides the phone, code and agreement rows, relabels the button, and checks both password
 * fields before calling PhonePasswordViewModel.editPassword. A posted result toasts success and
 * closes the screen. A refusal is toasted by the model, and the screen stays open.
 */
package com.jalvimex.login.ui

import android.os.Bundle
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.base.utils.ToastUtil
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.login.R
import com.jalvimex.login.databinding.LoginActivityRegeisterBinding
import com.jalvimex.login.viewmodel.PhonePasswordViewModel

/**
 * 设置新密码 of the signed-in user, after PhonePasswordActivity checked the phone's code.
 */
class EditRealPasswordActivity :
    MvvmBaseLiveDataActivity<LoginActivityRegeisterBinding, PhonePasswordViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so it takes effect before any setup the base activity does
        // there.
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        // getLayoutId also sets up the status bar as a side effect: white background, dark icons,
        // content fitted to system windows.
        ImmersionBar.with(this).fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true).init()
        return R.layout.login_activity_regeister
    }

    override fun initView() = with(mDataBinding) {
        titleBarTitle.setText(R.string.login_new_password)
        llPhone.visibility = View.GONE
        llYzm.visibility = View.GONE
        llAgreement.visibility = View.GONE
        tvRegeist.setText(R.string.login_sure)
        titleBarBack.setOnClickListener { finish() }
        tvRegeist.setOnClickListener {
            // Length is checked first. "abc12" (5 characters) is rejected here even when both
            // fields match, while "abc123" goes on to the equality check.
            if (edtPwd.text.length < 6) {
                ToastUtil.show(this@EditRealPasswordActivity, getString(R.string.login_input_sure_password))
                return@setOnClickListener
            }
            // The texts are compared as strings, so "abc123" against "abc124" stops here and
            // nothing is sent.
            if (edtPwd.text.toString() != edtPwdTwo.text.toString()) {
                ToastUtil.show(this@EditRealPasswordActivity, getString(R.string.login_input_password_diff))
                return@setOnClickListener
            }
            hideSoftInput(it)
            // Each tap that passes the checks sends a request and observes a new LiveData. The
            // observer ignores the value, so any posted result counts as success.
            mViewModel.editPassword(edtPwd.text.toString(), edtPwdTwo.text.toString())
                .observe(this@EditRealPasswordActivity) {
                    ToastUtil.show(this@EditRealPasswordActivity, getString(R.string.login_password_success))
                    finish()
                }
        }
    }
}
