/*
 * Finds the title bar, garbage size label, WeChat select toggle, cache list and clear button of
 * the garbage layout at construction; each property is non-null, so an id absent from the layout
 * makes construction throw.
 */
package com.garnorel.main.databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnorel.main.R

/** Views of main_activity_havegarbage.xml. */
class MainActivityHavegarbageBinding(val root: View) {
    val titleBarBack: TextView = root.findViewById(R.id.title_bar_back)
    val titleBarTitle: TextView = root.findViewById(R.id.title_bar_title)
    val tvGrabageSize: TextView = root.findViewById(R.id.tv_grabage_size)
    val tvWechatSelect: TextView = root.findViewById(R.id.tv_wechat_select)
    val cacheRecycle: RecyclerView = root.findViewById(R.id.cache_recycle)
    val tvClear: TextView = root.findViewById(R.id.tv_clear)
}
