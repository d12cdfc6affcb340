/*
 * This screen checks the logged-in user's phone by SMS code before opening the edit-password
 * screen. It shows the stored area code and a masked phone number from AppInfo. Asking for a code
 * starts a 60-second countdown that disables the button. "Next" verifies the entered code and
 * navigates only on a true result. The countdown is a field shared by the click handler, its own
 * callbacks and onDestroy, which cancels it.
 */
package com.jalvimex.login.ui

import android.os.Bundle
import android.os.CountDownTimer

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.jalvimex.base.AppInfo
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.base.utils.ToastUtil
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.common.bean.BaseRootBean
import com.jalvimex.login.R
import com.jalvimex.login.databinding.LoginActivityPhonepasswordBinding
import com.jalvimex.login.viewmodel.PhonePasswordViewModel
import com.jalvimex.utilslibrary.utils.StringUtils

class PhonePasswordActivity :
    MvvmBaseLiveDataActivity<LoginActivityPhonepasswordBinding, PhonePasswordViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        //需要自己制定状态栏状态
        ImmersionBar.with(this).fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true).init()
        return R.layout.login_activity_phonepassword
    }

    override fun initView() {
        mDataBinding.titleBarBack.setOnClickListener { finish() }
        mDataBinding.tvAreacode.text = "+" + AppInfo.getUserInfo().areaCode
        mDataBinding.tvPhone.text =
            StringUtils.hidePhoneNo(AppInfo.getUserInfo().userName)
        mDataBinding.tvGetYzm.setOnClickListener {
            if (mDataBinding.tvPhone.text.isNullOrEmpty()) {
                ToastUtil.show(this, getString(R.string.login_input_phone))
                return@setOnClickListener
            }
            // The request uses the stored user info, not the masked text. If getCode returns null,
            // nothing is observed and the countdown does not start. Any emitted value starts the
            // timer, whatever its content.
            mViewModel.getCode(
                AppInfo.getUserInfo().areaCode,
                AppInfo.getUserInfo().userName
            )?.observe(this, Observer<BaseRootBean> { timer.start() })
        }

        mDataBinding.tvNext.setOnClickListener {
            if (mDataBinding.tvPhone.text.isNullOrEmpty()) {
                ToastUtil.show(this, getString(R.string.login_input_phone))
                return@setOnClickListener
            }
            if (mDataBinding.edtYzm.text.isNullOrEmpty()) {
                ToastUtil.show(this, getString(R.string.login_input_yzm))
                return@setOnClickListener
            }

            // The code is sent exactly as typed. Only an exact true result navigates; false or
            // null leaves the user on this screen.
            mViewModel.verifyCode(
                AppInfo.getUserInfo().areaCode,
                AppInfo.getUserInfo().userName,
                mDataBinding.edtYzm.text.toString()
            )
                .observe(this) {
                    if (it == true) {
                        ARouter.getInstance().build("/login/EditRealPassword").navigation()
                        finish()
                    }
                }
        }
    }

    /**
     * The countdown totals 60000 ms with 1000 ms ticks. The label shows whole seconds by integer
     * division, so 45900 ms left shows "45s".
     */
    var timer: CountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            mDataBinding.tvGetYzm.isEnabled = false
            mDataBinding.tvGetYzm.text = (millisUntilFinished / 1000).toString() + "s"

        }

        // When the countdown ends, the button is re-enabled and its original label is restored.
        override fun onFinish() {
            mDataBinding.tvGetYzm.isEnabled = true
            mDataBinding.tvGetYzm.setText(R.string.login_register_getyzm)
        }
    }

    override fun onDestroy() {
        // The timer is cancelled before super.onDestroy, so no later tick or finish touches the
        // binding of a destroyed activity.
        timer.cancel()
        super.onDestroy()
    }
}
