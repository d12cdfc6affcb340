package com.garnorel.main.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.device.FileInfo
import com.garnorel.main.R
import com.jalvimex.base.base.CommonQuickAdapter

/** A file's cell in a deep scan row: its icon and name. */
class DeepScanFileAdapter : CommonQuickAdapter<FileInfo>(R.layout.main_item_deep_scan_file) {
    override fun convert(holder: BaseViewHolder?, item: FileInfo?) {
        holder?.setImageResource(R.id.iv_img, item?.icon ?: R.drawable.main_icon_file_unknow)
            ?.setText(R.id.tv_name, item?.name)
    }
}
