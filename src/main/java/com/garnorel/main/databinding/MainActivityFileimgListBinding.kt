/*
 * Finds the title bar, select-all, list and clear views of the image list layout once, at
 * construction, through a constructor taking only the root View, the form the base screen creates
 * reflectively.
 */
package com.garnorel.main.databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnorel.main.R

/** Views of main_activity_fileimg_list.xml. */
class MainActivityFileimgListBinding(val root: View) {
    val titleBarBack: TextView = root.findViewById(R.id.title_bar_back)
    val titleBarTitle: TextView = root.findViewById(R.id.title_bar_title)
    val tvSelectAll: TextView = root.findViewById(R.id.tv_select_all)
    val recycle: RecyclerView = root.findViewById(R.id.recycle)
    val tvClear: TextView = root.findViewById(R.id.tv_clear)
}
