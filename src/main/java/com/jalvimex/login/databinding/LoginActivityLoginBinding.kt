/*
 * View binding for the login screen. Each field is looked up by id from root once, when the
 * binding is built, so the layout must hold every id or construction fails. Assigning listener
 * attaches six text rows to the matching LoginViewModel goTo methods.
 */
package com.jalvimex.login.databinding

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.jalvimex.common.views.CommonItemView
import com.jalvimex.login.R
import com.jalvimex.login.viewmodel.LoginViewModel

class LoginActivityLoginBinding(val root: View) {
    val tvAreacode: CommonItemView = root.findViewById(R.id.tv_areacode)
    val edtPhone: EditText = root.findViewById(R.id.edt_phone)
    val edtPwd: EditText = root.findViewById(R.id.edt_pwd)
    val ivWatch: CheckBox = root.findViewById(R.id.iv_watch)
    val checkbox: CheckBox = root.findViewById(R.id.checkbox)
    val tvFace: TextView = root.findViewById(R.id.tv_face)
    val tvFinger: TextView = root.findViewById(R.id.tv_finger)
    val tvVisitor: TextView = root.findViewById(R.id.tv_visitor)

    /** The layout's click handlers (face, finger, visitor and area code rows are wired by LoginActivity). */
    var listener: LoginViewModel? = null
        set(value) {
            field = value
            // A null listener returns here. Handlers set by an earlier listener stay attached
            // because nothing clears them.
            if (value == null) return
            // Each lambda holds this value, not the field. Reassigning listener sets fresh
            // handlers on the same views and replaces these ones.
            root.findViewById<View>(R.id.tv_login).setOnClickListener { value.goToLogin(it) }
            root.findViewById<View>(R.id.tv_register).setOnClickListener { value.goToRegister(it) }
            root.findViewById<View>(R.id.tv_forget).setOnClickListener { value.goToForgetPassword(it) }
            root.findViewById<View>(R.id.tv_language).setOnClickListener { value.goToVisitorLogin(it) }
            root.findViewById<View>(R.id.tv_agreement).setOnClickListener { value.goToPrivacyAgreement(it) }
            root.findViewById<View>(R.id.tv_privacy).setOnClickListener { value.goToPrivacy(it) }
        }
}
