/*
 * Looks up the deep scan screen's views by id once, when the binding is built from an inflated
 * root. The class is open, so a subclass can add fields for a layout that carries these same ids.
 * The toolbar, progress bars and two lists are then read as plain fields.
 */
package com.garnorel.main.databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.jalvimex.common.progress.LineProgressView
import com.garnorel.main.R

/** Views of main_activity_deep_scan.xml, and of main_fragment_register.xml, which has the same ones. */
open class MainActivityDeepScanBinding(val root: View) {
    /**
     * Every id below must exist in whichever layout root comes from. A missing one makes
     * construction throw, because findViewById gives null to a non-null field.
     */
    val appbar: AppBarLayout = root.findViewById(R.id.appbar)
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val tvMemoryUsePre: TextView = root.findViewById(R.id.tv_memory_use_pre)
    val tvMemoryUsePreCo: TextView = root.findViewById(R.id.tv_memory_use_pre_co)
    val tvMemorySdcardDetail: TextView = root.findViewById(R.id.tv_memory_sdcard_detail)
    val tvMemorySdcardDetailCo: TextView = root.findViewById(R.id.tv_memory_sdcard_detail_co)
    val tvResumeSize: TextView = root.findViewById(R.id.tv_resume_size)
    val pbTop: LineProgressView = root.findViewById(R.id.pb_top)
    val splashProgress: LineProgressView = root.findViewById(R.id.splash_progress)
    val infoRecycle: RecyclerView = root.findViewById(R.id.info_recycle)
    val deepRecycle: RecyclerView = root.findViewById(R.id.deep_recycle)
}
