/*
 * Resolves the setting screen's three checkboxes, version name and row, and logout text by id.
 * Only the change-password row is wired, through listener. The checkboxes, version row and logout
 * are left for the screen to handle.
 */
package com.jalvimex.mine.databinding

import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalvimex.mine.R
import com.jalvimex.mine.viewmodel.SettingViewModel

/**
 * Binding of mine_activity_setting.
 */
class MineActivitySettingBinding(val root: View) {
    val titleBarBack: TextView = root.findViewById(R.id.title_bar_back)
    val cbFaceid: CheckBox = root.findViewById(R.id.cb_faceid)
    val cbAuth: CheckBox = root.findViewById(R.id.cb_auth)
    val cbMark: CheckBox = root.findViewById(R.id.cb_mark)
    val tvVersionName: TextView = root.findViewById(R.id.tv_version_name)
    val rlCheckVersion: RelativeLayout = root.findViewById(R.id.rl_check_version)
    val tvLogout: TextView = root.findViewById(R.id.tv_logout)

    /** Wires the change-password row. */
    var listener: SettingViewModel? = null
        set(value) {
            field = value
            // A null value skips wiring, and any earlier handler stays on the row.
            if (value != null) root.findViewById<View>(R.id.rl_edit_password).setOnClickListener(value::goToEditPassword)
        }
}
