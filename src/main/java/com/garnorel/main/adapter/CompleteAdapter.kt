/*
 * Binds each CompleteBean to one card of the completion list: its icon, title, value, description
 * and button text.
 */
package com.garnorel.main.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garnorel.main.R
import com.garnorel.main.bean.CompleteBean
import com.jalvimex.base.base.CommonQuickAdapter

/** The completion screen's cards; a tap on a card is the item click. */
class CompleteAdapter : CommonQuickAdapter<CompleteBean>(R.layout.main_item_complete) {
    override fun convert(holder: BaseViewHolder?, item: CompleteBean?) {
        // A null item returns before binding, so the view keeps what it showed before. A null
        // holder skips binding through the safe calls.
        item ?: return
        holder?.setImageResource(R.id.iv_icon, item.icon)
            ?.setText(R.id.tv_title, item.title)
            ?.setText(R.id.tv_value, item.value)
            ?.setText(R.id.tv_desc, item.desc)
            ?.setText(R.id.tv_button, item.button)
    }
}
