/*
 * Resolves the back button, problem list, tag flow, both text inputs and the submit button by id
 * at construction. It attaches no click handlers, so the screen using it must wire them.
 */
package com.jalvimex.mine.databinding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvimex.mine.R
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * Binding of mine_activity_constact.
 */
class MineActivityConstactBinding(val root: View) {
    val titleBarBack: TextView = root.findViewById(R.id.title_bar_back)
    val probRecycle: RecyclerView = root.findViewById(R.id.prob_recycle)
    val tagflow: TagFlowLayout = root.findViewById(R.id.tagflow)
    val etContent: EditText = root.findViewById(R.id.et_content)
    val etConstact: EditText = root.findViewById(R.id.et_constact)
    val tvSubmit: TextView = root.findViewById(R.id.tv_submit)
}
