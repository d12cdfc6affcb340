package com.jalvimex.login

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvimex.common.views.CommonDialog
import com.jalvimex.login.listener.OnPricyDialogListener
import com.jalvimex.login.listener.SelectLanguageListener
import com.jalvimex.login.model.LoginModel

/**
 * The login module's dialogs; each call builds a fresh Dialog with the app's dialog theme.
 */
object DialogUtils {

    /**
     * 隐私协议: only agree or disagree close it; the links open the agreements the server names.
     */
    fun showPrivacy(activity: AppCompatActivity, listener: OnPricyDialogListener) {
        val dialog = Dialog(activity, R.style.LoginUpdateVersionCompatDialogTheme)
        val view = CommonDialog.showBottomDialog(R.layout.login_dialog_privacy, activity, dialog, 0, Gravity.CENTER)
        view.findViewById<View>(R.id.tv_agreement).setOnClickListener {
            openAgreement(activity, "1", R.string.login_use_agreement)
        }
        view.findViewById<View>(R.id.tv_privacy).setOnClickListener {
            openAgreement(activity, "2", R.string.login_privacy_policy)
        }
        view.findViewById<View>(R.id.tv_agree).setOnClickListener {
            dialog.dismiss()
            listener.onAgreeClick()
        }
        view.findViewById<View>(R.id.tv_disagree).setOnClickListener {
            dialog.dismiss()
            listener.onUnAgreeClick()
        }
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * As LoginViewModel.goToPrivacy: type "1" user agreement, "2" privacy policy; no url opens nothing.
     */
    private fun openAgreement(activity: AppCompatActivity, type: String, title: Int) {
        LoginModel().getUrl(type).observe(activity) {
            if (!TextUtils.isEmpty(it.agreementContent)) {
                ARouter.getInstance().build("/common/WebView")
                    .withString("url", it.agreementContent)
                    .withString("title", it.agreementTitle ?: activity.getString(title))
                    .greenChannel()
                    .navigation()
            }
        }
    }

    /**
     * 选择语言: reports 1 简体中文, 2 繁體中文 or 3 English.
     */
    fun showSelctlanguage(activity: Activity, listener: SelectLanguageListener) {
        val dialog = Dialog(activity, R.style.LoginUpdateVersionCompatDialogTheme)
        val view = CommonDialog.showBottomDialog(R.layout.login_dialog_language, activity, dialog, 0, Gravity.BOTTOM)
        val languages: ViewGroup = view.findViewById(R.id.ll_languages)
        for (i in 0 until languages.childCount) {
            languages.getChildAt(i).setOnClickListener {
                dialog.dismiss()
                listener.onSelectLanguage(i + 1)
            }
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Face and fingerprint login need a signed-in user who turned face login on.
     */
    fun showFingerDialog(activity: Activity) {
        showTips(activity, R.string.login_finger_tips, null)
    }

    /**
     * Asks for a screen lock (PIN) first, which fingerprints need; confirm runs [onConfirm].
     */
    fun showPinProtect(activity: Activity, onConfirm: () -> Unit) {
        showTips(activity, R.string.login_pin_tips, onConfirm)
    }

    /** A message with one button, or with cancel and confirm when [onConfirm] is given. */
    private fun showTips(activity: Activity, content: Int, onConfirm: (() -> Unit)?) {
        val dialog = Dialog(activity, R.style.LoginUpdateVersionCompatDialogTheme)
        val view = CommonDialog.showBottomDialog(R.layout.login_dialog_tips, activity, dialog, 0, Gravity.CENTER)
        view.findViewById<TextView>(R.id.tv_content).setText(content)
        val cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val sure = view.findViewById<TextView>(R.id.tv_sure)
        cancel.setOnClickListener { dialog.dismiss() }
        if (onConfirm == null) {
            cancel.visibility = View.GONE
            sure.setText(R.string.login_know)
        }
        sure.setOnClickListener {
            dialog.dismiss()
            onConfirm?.invoke()
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }
}
