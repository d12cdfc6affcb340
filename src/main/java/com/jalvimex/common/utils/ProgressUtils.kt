/*
 * Builds a non-cancelable dialog with a spinner and optional text, held in one static slot.
 */
package com.jalvimex.common.utils

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * One progress dialog at a time, over the given screen.
 */
object ProgressUtils {
    private var dialog: Dialog? = null

    fun showProgress(activity: Activity, text: String? = null) {
        // Dismisses any earlier dialog first, so repeated calls never stack two.
        cancleProgress()
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // The padding is 48 raw pixels, not dp.
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(activity))
            if (text != null) addView(TextView(activity).apply { this.text = text })
        }
        dialog = Dialog(activity).apply {
            setContentView(content)
            // Back and outside taps cannot close it; only cancleProgress does.
            setCancelable(false)
            show()
        }
    }

    fun cancleProgress() {
        dialog?.dismiss()
        dialog = null
    }
}
