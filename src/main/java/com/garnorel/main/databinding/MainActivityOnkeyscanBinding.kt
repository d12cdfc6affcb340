/*
 * Holds the title, percentage text and rotating ring that ProgressScreen.runProgress drives.
 */
package com.garnorel.main.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garnorel.main.R

/** Views of main_activity_onkeyscan.xml (the scan and progress screens). */
class MainActivityOnkeyscanBinding(val root: View) {
    val tvTitle: TextView = root.findViewById(R.id.tv_title)
    val tvProgress: TextView = root.findViewById(R.id.tv_progress)
    val ivScan: ImageView = root.findViewById(R.id.iv_scan)
}
