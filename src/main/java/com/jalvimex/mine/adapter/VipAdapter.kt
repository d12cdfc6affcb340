package com.jalvimex.mine.adapter

import android.graphics.Paint
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvimex.base.base.CommonQuickAdapter
import com.jalvimex.mine.R

/**
 * Shows VIP options with exactly one selected row. The row whose position equals
 * currentSelectPosition gets the selected background and highlight price colour, and every other
 * row gets the unselected style. A tap stores the tapped position and redraws the whole list, so
 * the old and new rows swap styles.
 */
class VipAdapter : CommonQuickAdapter<String>(R.layout.mine_item_vip){
    // 默认选中第一位
    var currentSelectPosition = 0
    override fun convert(holder: BaseViewHolder?, item: String?) {
        val rlRoot = holder?.getView<LinearLayout>(R.id.ll_root)
        val tvMoney = holder?.getView<TextView>(R.id.tv_money)
        val tvOriginPrice = holder?.getView<TextView>(R.id.tv_origin_price)
        // OR-ing in the strike-through flag keeps the flags already set. Applying it again on a
        // recycled row leaves that row unchanged.
        tvOriginPrice?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        if (holder != null) {
            if(currentSelectPosition == holder.position){
                rlRoot?.setBackgroundResource(R.drawable.mine_bg_vip_select)
                tvMoney?.setTextColor(context.resources.getColor(R.color.mine_color_FB4242))
            }else{
                rlRoot?.setBackgroundResource(R.drawable.mine_bg_vip_unselect)
                tvMoney?.setTextColor(context.resources.getColor(R.color.mine_color_232323))
            }
        }
        holder!!.itemView.setOnClickListener {
            currentSelectPosition = holder.position
            notifyDataSetChanged()
        }
    }
}
