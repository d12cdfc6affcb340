/*
 * Resolves the back button, the storage permission row and its text by id once. Nothing is wired
 * here.
 */
package com.jalvimex.mine.databinding

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalvimex.mine.R

/**
 * Binding of mine_activity_permissionsetting.
 */
class MineActivityPermissionsettingBinding(val root: View) {
    val titleBarBack: TextView = root.findViewById(R.id.title_bar_back)
    val ctlSdcardPermission: RelativeLayout = root.findViewById(R.id.ctl_sdcard_permission)
    val tvStoragePermission: TextView = root.findViewById(R.id.tv_storage_permission)
}
