/*
 * Binds each DeepScanInfoBean to a grid cell and turns its byte size into text with
 * SizeUtils.transFormat.
 */
package com.garnorel.main.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.device.SizeUtils
import com.garnorel.main.R
import com.garnorel.main.bean.DeepScanInfoBean
import com.jalvimex.base.base.CommonQuickAdapter

/** The deep scan grid: a category's colour dot, name and size. */
class DeepScanInfoAdapter : CommonQuickAdapter<DeepScanInfoBean>(R.layout.main_item_deep_scan_info) {
    override fun convert(holder: BaseViewHolder?, item: DeepScanInfoBean?) {
        item ?: return
        holder?.setImageResource(R.id.iv_icon, item.icon)
            ?.setText(R.id.tv_name, item.name)
            ?.setText(R.id.tv_size, SizeUtils.transFormat(item.size))
    }
}
