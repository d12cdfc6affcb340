/*
 * Looks up the completion screen's views once, by id, from an inflated root, so the screen can
 * read them as fields.
 */
package com.garnorel.main.databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvimex.common.views.LoadDataLayout
import com.garnorel.main.R

/** Views of main_activity_clear_complete.xml. */
class MainActivityClearCompleteBinding(val root: View) {
    /**
     * Every lookup runs in the constructor. If root lacks an id, findViewById returns null and the
     * non-null field type makes construction throw.
     */
    val titleBarTitle: TextView = root.findViewById(R.id.title_bar_title)
    val tvTitleZhu: TextView = root.findViewById(R.id.tv_title_zhu)
    val tvTitleFu: TextView = root.findViewById(R.id.tv_title_fu)
    val tvTitleDesc: TextView = root.findViewById(R.id.tv_title_desc)
    val loaddataLayout: LoadDataLayout = root.findViewById(R.id.loaddata_layout)
    val completeRecycle: RecyclerView = root.findViewById(R.id.complete_recycle)
}
