/*
 * Shows a full-screen splash with a progress bar, then decides where the user goes next. initView
 * waits, animates the bar, and the animation's last frame calls next(). After a further 400 ms,
 * next() either shows the privacy dialog on first run or goes straight to gotoMain. Every delayed
 * task is posted on the shared main-looper handler with this activity as token. onDestroy removes
 * those tasks and cancels the animator, so leaving the screen early stops the chain.
 */
package com.jalvimex.login.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import androidx.core.os.HandlerCompat

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.library.arouter.helper.MainLooper
import com.jalvimex.base.BuglyHelper
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.common.ArouterGo
import com.jalvimex.common.UMHelper
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.login.DialogUtils
import com.jalvimex.login.R
import com.jalvimex.login.api.Constant
import com.jalvimex.login.databinding.LoginActivitySplashBinding
import com.jalvimex.login.listener.OnPricyDialogListener
import com.jalvimex.login.viewmodel.SplashViewModel
import com.jalvimex.utilslibrary.base.UtilsConfig
import com.jalvimex.utilslibrary.utils.LogUtil
import com.jalvimex.utilslibrary.utils.SPUtils
import kotlin.system.exitProcess

class SplashActivity : MvvmBaseLiveDataActivity<LoginActivitySplashBinding, SplashViewModel>() {
    private var progressAnimator: ValueAnimator? = null

    override fun getLayoutId(): Int {
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .statusBarDarkFont(true)
            .init()
        return R.layout.login_activity_splash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so it takes effect before anything the base class does in
        // onCreate.
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        // After a 1000 ms wait, the bar fills from 0 to 100 over 1500 ms, so the next step starts
        // about 2.5 s after initView. Leaving the screen before that cancels both (onDestroy).
        HandlerCompat.postDelayed(MainLooper.getInstance(), {
            // The animator is kept in a field so onDestroy can cancel it; otherwise it would keep
            // sending updates and could call next() on a destroyed activity.
            ValueAnimator.ofInt(0, 100).also { progressAnimator = it }
                .apply {
                    duration = 1500
                    interpolator = DecelerateInterpolator()
                    addUpdateListener {
                        val value = it.animatedValue as Int
                        with(mDataBinding) {
                            splashProgress.progress = value
                        }
                        // IntEvaluator truncates toward zero, so the value reaches 100 only on the
                        // animation's final frame, and that frame starts the next step.
                        if (value == 100) {
                            next()
                        }
                    }
                }.start()
        }, this, 1000)


    }


    override fun onResume() {
        super.onResume()
        LogUtil.e("jdoe splash splash")
    }

    private fun next() {
        HandlerCompat.postDelayed(MainLooper.getInstance(), {
            // A missing key reads as the default true, so a fresh install shows the privacy
            // dialog; agreeing stores false and later launches skip it.
            val isFirst = SPUtils.getInformain(
                Constant.IS_FIRST,
                true
            )
            if (isFirst) {
                DialogUtils.showPrivacy(
                    this,
                    object : OnPricyDialogListener {
                        override fun onAgreeClick() {
                            LogUtil.e("jdoe splash onAgreeClick")
                            SPUtils.setInformain(
                                Constant.IS_FIRST,
                                false
                            )
                            //初始化各种配置
                            gotoMain()
                        }

                        override fun onUnAgreeClick() {
                            LogUtil.e("jdoe splash onUnAgreeClick")
                            // Declining ends the process at once, so the app cannot go past the
                            // splash without agreement.
                            exitProcess(0)
                            finish()
                        }

                    })
            } else {
                gotoMain()
            }
        }, this, 400)
    }

    private fun gotoMain() {
        // These helpers are started only here, which is after the user agrees on first run, or on
        // any later run.
        UMHelper.init()
        BuglyHelper.init(UtilsConfig.getApplication())
        ArouterGo.goToOneKeyScan(Constant.SCAN_FRIST_COMEIN)

        finish()
    }


    override fun onDestroy() {
        // Drops every pending task posted with this activity as token, such as the 1000 ms start
        // in initView or the 400 ms step in next().
        MainLooper.getInstance().removeCallbacksAndMessages(this)
        progressAnimator?.cancel()
        super.onDestroy()
    }
}
