/*
 * Holds the three bottom tab labels of the main screen, which MainActivity pairs by index with its
 * three pages.
 */
package com.garnorel.main.databinding

import android.view.View
import android.widget.TextView
import com.garnorel.main.R

/** Views of main_activity_main.xml. */
class MainActivityMainBinding(val root: View) {
    val tvHome: TextView = root.findViewById(R.id.tv_home)
    val tvDeepScan: TextView = root.findViewById(R.id.tv_deep_scan)
    val tvMine: TextView = root.findViewById(R.id.tv_mine)
}
