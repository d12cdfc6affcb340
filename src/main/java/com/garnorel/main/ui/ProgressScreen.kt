package com.garnorel.main.ui

import android.animation.ValueAnimator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.garnorel.main.databinding.MainActivityOnkeyscanBinding
import com.library.arouter.helper.MainLooper

/**
 * The scan layout as a progress screen: [title], 0 to 100% over [duration] ms with the ring
 * turning, then [done] on the main thread.
 */
internal fun MainActivityOnkeyscanBinding.runProgress(title: String, duration: Long, done: () -> Unit) {
    tvTitle.text = title
    val animator = ValueAnimator.ofInt(0, 100)
    animator.duration = duration
    animator.addUpdateListener { tvProgress.text = "${it.animatedValue}%" }
    animator.start()
    val rotate = RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    rotate.repeatCount = Animation.INFINITE
    rotate.duration = 500
    rotate.interpolator = LinearInterpolator()
    ivScan.startAnimation(rotate)
    MainLooper.getInstance().postDelayed({
        animator.cancel()
        ivScan.clearAnimation()
        done()
    }, duration + 300)
}
