package com.garnorel.main.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.device.AppInfo
import com.garnorel.main.R
import com.jalvimex.base.base.CommonQuickAdapter

/** An app's cell in the deep scan row of apps: its icon and name. */
class DeepScanApplicationAdapter : CommonQuickAdapter<AppInfo>(R.layout.main_item_deep_scan_file) {
    override fun convert(holder: BaseViewHolder?, item: AppInfo?) {
        holder?.setImageDrawable(R.id.iv_img, item?.icon)
            ?.setText(R.id.tv_name, item?.appName)
    }
}
