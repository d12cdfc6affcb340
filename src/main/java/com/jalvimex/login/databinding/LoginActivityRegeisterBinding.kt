/*
 * View binding for the register layout, with every field resolved by id at construction. The row
 * containers llPhone, llYzm and llAgreement are exposed so a screen can hide a whole row, not just
 * its input. Assigning listener attaches RegeisterViewModel's register and agreement handlers.
 */
package com.jalvimex.login.databinding

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.jalvimex.login.R
import com.jalvimex.login.viewmodel.RegeisterViewModel

/**
 * The register form; the password screens use it too, hiding the rows they don't need.
 */
class LoginActivityRegeisterBinding(val root: View) {
    val titleBarBack: View = root.findViewById(R.id.title_bar_back)
    val titleBarTitle: TextView = root.findViewById(R.id.title_bar_title)
    val llPhone: View = root.findViewById(R.id.ll_phone)
    val edtPhone: EditText = root.findViewById(R.id.edt_phone)
    val llYzm: View = root.findViewById(R.id.ll_yzm)
    val edtYzm: EditText = root.findViewById(R.id.edt_yzm)
    val tvGetYzm: TextView = root.findViewById(R.id.tv_get_yzm)
    val edtPwd: EditText = root.findViewById(R.id.edt_pwd)
    val edtPwdTwo: EditText = root.findViewById(R.id.edt_pwd_two)
    val llAgreement: View = root.findViewById(R.id.ll_agreement)
    val checkbox: CheckBox = root.findViewById(R.id.checkbox)
    val tvRegeist: TextView = root.findViewById(R.id.tv_regeist)

    var listener: RegeisterViewModel? = null
        set(value) {
            field = value
            // A null value returns early, and any handlers set before stay in place.
            if (value == null) return
            // A View keeps one click listener. This replaces any tvRegeist handler an activity set
            // earlier, and an activity that sets its own afterwards replaces this one.
            tvRegeist.setOnClickListener { value.goToRegeist(it) }
            root.findViewById<View>(R.id.tv_agreement).setOnClickListener { value.goToPrivacyAgreement(it) }
            root.findViewById<View>(R.id.tv_privacy).setOnClickListener { value.goToPrivacy(it) }
        }
}
