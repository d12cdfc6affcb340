/*
 * Resolves the back view and the VIP RecyclerView by id when built.
 */
package com.jalvimex.mine.databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvimex.mine.R

/**
 * Binding of mine_activity_vip.
 */
class MineActivityVipBinding(val root: View) {
    val ivBack: TextView = root.findViewById(R.id.iv_back)
    val vipRecycle: RecyclerView = root.findViewById(R.id.vip_recycle)
}
