/*
 * Builds two dialogs for the Mine screens, both on the LoginUpdateVersionCompatDialogTheme style.
 * Each is inflated through CommonDialog.showBottomDialog and shown at once. Every button dismisses
 * the dialog first, and only then hands control to the caller's callback. Tapping outside also
 * closes either dialog without calling back.
 */
package com.jalvimex.mine

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.TextView
import com.jalvimex.common.views.CommonDialog
import com.jalvimex.mine.listener.OnSelectPhotoListener

/**
 * The Mine screens' dialogs; each call builds a fresh Dialog.
 */
object DialogUtils {

    /**
     * 退出登录: onConfirm runs once the user confirms; cancel only closes the dialog.
     */
    fun quitLogin(activity: Activity, onConfirm: () -> Unit) {
        val dialog = Dialog(activity, R.style.LoginUpdateVersionCompatDialogTheme)
        // Same helper as the photo dialog, but placed with Gravity.CENTER instead of
        // Gravity.BOTTOM.
        val view = CommonDialog.showBottomDialog(R.layout.mine_dialog_quit_login, activity, dialog, 0, Gravity.CENTER)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The dialog is dismissed before onConfirm runs, so it is already gone if onConfirm
            // leaves the screen.
            dialog.dismiss()
            onConfirm()
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * 选择照片: camera or album; the dialog closes before the listener runs.
     */
    fun selectPhoto(activity: Activity, listener: OnSelectPhotoListener) {
        val dialog = Dialog(activity, R.style.LoginUpdateVersionCompatDialogTheme)
        val view = CommonDialog.showBottomDialog(R.layout.mine_dialog_select_photo, activity, dialog, 0, Gravity.BOTTOM)
        view.findViewById<TextView>(R.id.tv_photograph).setOnClickListener {
            dialog.dismiss()
            listener.onSelectPhotograph()
        }
        view.findViewById<TextView>(R.id.tv_album).setOnClickListener {
            dialog.dismiss()
            listener.onSelectAlbum()
        }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }
}
