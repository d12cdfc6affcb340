/*
 * Resolves twelve views of the personal info form by id when built: back button, avatar row and
 * image, name, phone and email inputs, sex, birthday and age rows, address text, upload image and
 * save button. It attaches no handlers and keeps no state, so the screen using it does all filling
 * and saving.
 */
package com.jalvimex.mine.databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalvimex.common.views.CommonItemView
import com.jalvimex.mine.R

/**
 * Binding of mine_activity_personalinfo.
 */
class MineActivityPersonalinfoBinding(val root: View) {
    val titleBarBack: TextView = root.findViewById(R.id.title_bar_back)
    val rlAvatar: RelativeLayout = root.findViewById(R.id.rl_avatar)
    val ivAvatar: ImageView = root.findViewById(R.id.iv_avatar)
    val etName: EditText = root.findViewById(R.id.et_name)
    val tvSex: CommonItemView = root.findViewById(R.id.tv_sex)
    val tvBirthday: CommonItemView = root.findViewById(R.id.tv_birthday)
    val tvAge: CommonItemView = root.findViewById(R.id.tv_age)
    val etPhone: EditText = root.findViewById(R.id.et_phone)
    val etEmail: EditText = root.findViewById(R.id.et_email)
    val tvAddress: TextView = root.findViewById(R.id.tv_address)
    val ivUploadid: ImageView = root.findViewById(R.id.iv_uploadid)
    val tvSave: TextView = root.findViewById(R.id.tv_save)
}
