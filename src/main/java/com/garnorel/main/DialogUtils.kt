/*
 * Builds and shows four dialogs on a given Activity, each by the same sequence: create a Dialog
 * with the shared theme, let CommonDialog.showBottomDialog inflate a layout into it and return the
 * root view, find the two buttons, wire their clicks, set cancel behaviour and then call show().
 * The dialogs differ in layout, gravity (centered or bottom) and what the buttons do: ending the
 * session, just closing, or passing control to a listener the caller supplies. No state is kept
 * between calls; every call creates a new Dialog.
 */
package com.garnorel.main

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvimex.base.AppInfo
import com.jalvimex.base.base.AppManager
import com.jalvimex.common.views.CommonDialog

object DialogUtils {

    /**
     * 退出登陆
     */
    fun onRestatLogin(activity: Activity) {
        val dialog = Dialog(activity, R.style.LoginUpdateVersionCompatDialogTheme)
        val dialogview =
            CommonDialog.showBottomDialog(R.layout.main_dialog_restartlogin, activity, dialog, 0, Gravity.CENTER)
        val tv_login: TextView = dialogview.findViewById(R.id.tv_login)
        val tv_cancel: TextView = dialogview.findViewById(R.id.tv_cancel)
        tv_cancel.setOnClickListener { dialog.dismiss() }
        // Confirming clears the stored user token, finishes the activities tracked by AppManager
        // and opens the login route; greenChannel makes ARouter skip its interceptors for this
        // navigation.
        tv_login.setOnClickListener {
            AppInfo.removeUserToke()
            AppManager.getInstance().finishAllActivity()
            ARouter.getInstance().build("/login/Login").greenChannel().navigation()
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnDismissListener {}
        dialog.show()
    }

    /**
     * 警告提示
     */
    fun showWarnningDialog(activity: Activity) {
        val dialog = Dialog(activity, R.style.LoginUpdateVersionCompatDialogTheme)
        val dialogview =
            CommonDialog.showBottomDialog(R.layout.main_dialog_warnning, activity, dialog, 0, Gravity.CENTER)
        val submitBtn: TextView = dialogview.findViewById(R.id.tv_login)
        val cancelBtn: TextView = dialogview.findViewById(R.id.tv_cancel)
        cancelBtn.setOnClickListener { dialog.dismiss() }
        submitBtn.setOnClickListener { dialog.dismiss() }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnDismissListener { }
        dialog.show()
    }

    /**
     * 确定删除
     */
    fun showSureDeleteFile(activity: Activity, listener: View.OnClickListener) {
        val dialog = Dialog(activity, R.style.LoginUpdateVersionCompatDialogTheme)
        val dialogview = CommonDialog.showBottomDialog(R.layout.main_dialog_sure_delete_file, activity, dialog, 0, Gravity.BOTTOM)
        val tv_right = dialogview.findViewById<TextView>(R.id.tv_right)
        val tv_cancel = dialogview.findViewById<TextView>(R.id.tv_cancel)
        tv_cancel.setOnClickListener { dialog.dismiss() }
        // Dismiss runs before the callback, so the caller's delete work starts with the dialog
        // already closed; the tapped view is passed on to the listener.
        tv_right.setOnClickListener {
            dialog.dismiss()
            listener.onClick(it)
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnDismissListener { }
        dialog.show()
    }


    /**
     *  需要设置权限
     */
    fun showNeedPermissionDialog(activity: Activity?, listener: View.OnClickListener) {
        // A null activity makes the call return without showing anything.
        if (activity == null) return
        val dialog = Dialog(activity, R.style.LoginUpdateVersionCompatDialogTheme)
        val dialogview = CommonDialog.showBottomDialog(R.layout.main_dialog_need_permission, activity, dialog, 0, Gravity.BOTTOM)
        val tv_right = dialogview.findViewById<TextView>(R.id.tv_right)
        val tv_cancel = dialogview.findViewById<TextView>(R.id.tv_cancel)
        // Cancel and confirm act alike here: both dismiss the dialog and call the listener with
        // tv_right as the view.
        tv_cancel.setOnClickListener {
            dialog.dismiss()
            listener.onClick(tv_right)
        }
        tv_right.setOnClickListener {
            dialog.dismiss()
            listener.onClick(tv_right)
        }

        dialog.setCanceledOnTouchOutside(false) //点击屏幕不可消失
        dialog.setCancelable(false)  //按返回键不消失
        dialog.setOnDismissListener { }
        dialog.show()
    }



}
