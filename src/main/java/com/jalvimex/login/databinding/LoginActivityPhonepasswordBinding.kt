/*
 * View binding for the phone code screen: back button, area code and phone labels, code input, and
 * the get-code and next buttons. Each is looked up by id once, when the binding is built.
 */
package com.jalvimex.login.databinding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jalvimex.login.R

class LoginActivityPhonepasswordBinding(val root: View) {
    val titleBarBack: View = root.findViewById(R.id.title_bar_back)
    val tvAreacode: TextView = root.findViewById(R.id.tv_areacode)
    val tvPhone: TextView = root.findViewById(R.id.tv_phone)
    val edtYzm: EditText = root.findViewById(R.id.edt_yzm)
    val tvGetYzm: TextView = root.findViewById(R.id.tv_get_yzm)
    val tvNext: TextView = root.findViewById(R.id.tv_next)
}
