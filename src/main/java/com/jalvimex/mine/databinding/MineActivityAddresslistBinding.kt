/*
 * Resolves the back button, the LoadDataLayout and the address RecyclerView by id once. A missing
 * id makes construction fail.
 */
package com.jalvimex.mine.databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvimex.common.views.LoadDataLayout
import com.jalvimex.mine.R

/**
 * Binding of mine_activity_addresslist.
 */
class MineActivityAddresslistBinding(val root: View) {
    val titleBarBack: TextView = root.findViewById(R.id.title_bar_back)
    val loadDataLayout: LoadDataLayout = root.findViewById(R.id.load_data_layout)
    val addressRecycle: RecyclerView = root.findViewById(R.id.address_recycle)
}
