/*
 * Base of the progress screens: a subclass's initView calls runProgress with its title, duration
 * and the work to do at the end. The layout and view model come from the base type arguments, and
 * the status bar setup runs inside getLayoutId, which the base onCreate calls before inflating.
 * runProgress starts a percentage animator and an endless ring rotation, then a delayed task stops
 * both and runs the work.
 */
package com.garnorel.main.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.gyf.immersionbar.ImmersionBar
import com.garnorel.main.R
import com.garnorel.main.databinding.MainActivityOnkeyscanBinding
import com.garnorel.main.viewmodel.OneKeyScanViewModel
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.library.arouter.helper.MainLooper

/**
 * A screen on the scan layout that shows a short progress while it does its work.
 */
abstract class ProgressScreen : MvvmBaseLiveDataActivity<MainActivityOnkeyscanBinding, OneKeyScanViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
        return R.layout.main_activity_onkeyscan
    }

    /**
     * [title], 0 to 100% over [duration] ms with the ring turning, then [done] on the main thread.
     */
    protected fun runProgress(title: String, duration: Long, done: () -> Unit) = with(mDataBinding) {
        tvTitle.text = title
        val animator = ValueAnimator.ofInt(0, 100)
        animator.duration = duration
        animator.addUpdateListener { tvProgress.text = "${it.animatedValue}%" }
        animator.start()
        // Turns counterclockwise around its own centre, one turn per 500 ms, until clearAnimation
        // below.
        val rotate = RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.repeatCount = Animation.INFINITE
        rotate.duration = 500
        rotate.interpolator = LinearInterpolator()
        ivScan.startAnimation(rotate)
        MainLooper.getInstance().postDelayed({
            animator.cancel()
            ivScan.clearAnimation()
            // Posted 300 ms past the animator's end: with 2000 ms the text reaches 100% at 2000
            // and the work starts at 2300.
            done()
        }, duration + 300)
    }
}
