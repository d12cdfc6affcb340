package com.jalvimex.common.views

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object CommonDialog {
    /**
     * Puts layout into dialog, full width at gravity (with anim as window animation unless 0),
     * and returns the inflated view for the caller to wire up.
     */
    fun showBottomDialog(layout: Int, activity: Activity, dialog: Dialog, anim: Int, gravity: Int): View {
        val view = LayoutInflater.from(activity).inflate(layout, null)
        dialog.setContentView(view)
        dialog.window?.apply {
            setGravity(gravity)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (anim != 0) setWindowAnimations(anim)
        }
        return view
    }
}
