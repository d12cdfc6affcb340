package com.jalvimex.mine.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvimex.base.base.CommonQuickAdapter
import com.jalvimex.mine.R

/**
 * The problem categories of the contact screen, one per row.
 */
class ProbAdapter : CommonQuickAdapter<String>(R.layout.mine_item_prob) {
    override fun convert(holder: BaseViewHolder?, item: String?) {
        holder?.setText(R.id.tv_prob, item)
    }
}
