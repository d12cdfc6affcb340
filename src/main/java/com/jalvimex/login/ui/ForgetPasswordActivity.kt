/*
 * Forgotten-password screen on the shared register layout. A code request starts the 60 s
 * countdown on the get-code button. The confirm button validates phone, code and both passwords in
 * a fixed order before calling PhonePasswordViewModel.forgetPassword. A posted result toasts
 * success and closes the screen, and onDestroy cancels the countdown.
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
 * 忘记密码: phone, code and a new password twice, on the register form without the agreements.
 */
class ForgetPasswordActivity :
    MvvmBaseLiveDataActivity<LoginActivityRegeisterBinding, PhonePasswordViewModel>() {
    /**
     * The countdown is lazy, so it is built on first use. If no code was ever requested, the
     * cancel in onDestroy builds it just to cancel it.
     */
    private val timer by lazy { codeTimer(mDataBinding.tvGetYzm) }

    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        ImmersionBar.with(this).fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true).init()
        return R.layout.login_activity_regeister
    }

    override fun initView() = with(mDataBinding) {
        titleBarTitle.setText(R.string.login_forget_password)
        llAgreement.visibility = View.GONE
        tvRegeist.setText(R.string.login_sure)
        titleBarBack.setOnClickListener { finish() }
        tvGetYzm.setOnClickListener {
            if (edtPhone.text.isNullOrEmpty()) {
                ToastUtil.show(this@ForgetPasswordActivity, getString(R.string.login_input_phone))
                return@setOnClickListener
            }
            // The area code is fixed at "86" for both requests. The countdown starts only when a
            // result is posted; a refusal posts nothing, so the button stays enabled for another
            // try.
            mViewModel.getCode("86", edtPhone.text.toString())
                .observe(this@ForgetPasswordActivity) { timer.start() }
        }
        tvRegeist.setOnClickListener {
            // Checks run in order, and the first failure picks the tip. With an empty phone and an
            // empty code, only the phone tip shows. 0 means every check passed.
            val tip = when {
                edtPhone.text.isNullOrEmpty() -> R.string.login_input_phone
                edtYzm.text.isNullOrEmpty() -> R.string.login_input_yzm
                edtPwd.text.length < 6 -> R.string.login_input_sure_password
                edtPwd.text.toString() != edtPwdTwo.text.toString() -> R.string.login_input_password_diff
                else -> 0
            }
            if (tip != 0) {
                ToastUtil.show(this@ForgetPasswordActivity, getString(tip))
                return@setOnClickListener
            }
            hideSoftInput(it)
            // Arguments go in the view model's order: area code, phone, password, repeat, code.
            // The view model adds the user type.
            mViewModel.forgetPassword(
                "86", edtPhone.text.toString(), edtPwd.text.toString(),
                edtPwdTwo.text.toString(), edtYzm.text.toString()
            ).observe(this@ForgetPasswordActivity) {
                ToastUtil.show(this@ForgetPasswordActivity, getString(R.string.login_password_success))
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Stops pending ticks so they don't keep writing to the get-code button of a destroyed
        // screen.
        timer.cancel()
        super.onDestroy()
    }
}
