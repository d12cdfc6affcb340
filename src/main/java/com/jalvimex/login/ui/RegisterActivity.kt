/*
 * Register screen on the shared register layout. initView hands the activity and binding to
 * RegeisterViewModel, then wires the back button and the get-code button. A posted code result
 * starts the shared codeTimer countdown, and onDestroy cancels it. codeTimer is the 60 s timer
 * with 1 s ticks that the password screens also use.
 */
package com.jalvimex.login.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.base.utils.ToastUtil
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.login.R
import com.jalvimex.login.databinding.LoginActivityRegeisterBinding
import com.jalvimex.login.viewmodel.RegeisterViewModel

/**
 * 注册: phone, code, password twice and the agreements; RegeisterViewModel checks and sends them.
 */
class RegisterActivity : MvvmBaseLiveDataActivity<LoginActivityRegeisterBinding, RegeisterViewModel>() {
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

    override fun initView() {
        // This runs before the buttons below are wired, so the view model has the binding before
        // any click can reach it.
        mViewModel.setDataBinding(this, mDataBinding)
        mDataBinding.titleBarBack.setOnClickListener { finish() }
        mDataBinding.tvGetYzm.setOnClickListener {
            if (mDataBinding.edtPhone.text.isNullOrEmpty()) {
                ToastUtil.show(this, getString(R.string.login_input_phone))
                return@setOnClickListener
            }
            // The area code comes from the view model, not from a fixed "86". If getCode returns
            // null, nothing is observed and the countdown does not start.
            mViewModel.getCode(mViewModel.areaCode.toString(), mDataBinding.edtPhone.text.toString())
                ?.observe(this) { timer.start() }
        }
    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }
}

/**
 * The 60 s wait after a code was sent, shown on the get-code button, as PhonePasswordActivity does.
 */
internal fun codeTimer(tvGetYzm: TextView) = object : CountDownTimer(60 * 1000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Disabling on every tick keeps the button off for the whole wait, so no new code can be
        // requested until onFinish.
        tvGetYzm.isEnabled = false
        // Shows whole seconds left, rounded down: 59400 ms shows "59s" and 1500 ms shows "1s".
        tvGetYzm.text = (millisUntilFinished / 1000).toString() + "s"
    }

    override fun onFinish() {
        // Re-enables the button and restores its get-code label once the countdown ends.
        tvGetYzm.isEnabled = true
        tvGetYzm.setText(R.string.login_register_getyzm)
    }
}
