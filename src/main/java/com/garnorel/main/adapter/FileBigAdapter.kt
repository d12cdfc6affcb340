package com.garnorel.main.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.device.FileInfo
import com.example.device.OnSelectCheckListener
import com.garnorel.main.R
import com.jalvimex.base.base.CommonQuickAdapter

/** File rows with a check box (big files and the other file lists). */
class FileBigAdapter : CommonQuickAdapter<FileInfo>(R.layout.main_item_wechat_cache) {
    private var listener: OnSelectCheckListener? = null

    override fun convert(holder: BaseViewHolder?, item: FileInfo?) {
        item ?: return
        holder?.setText(R.id.tv_name, item.name)
            ?.setText(R.id.tv_size, item.formatSize)
            ?.setImageResource(R.id.iv_img, item.icon ?: R.drawable.main_icon_file_unknow)
        holder?.getView<CheckBox>(R.id.checkbox)?.bindCheck(item, listener)
    }

    fun setCheckedListener(onSelectCheckListener: OnSelectCheckListener) {
        listener = onSelectCheckListener
    }
}

/** Shows the item's check and, on a user's tap only, stores the new one and tells [listener]. */
internal fun CheckBox.bindCheck(item: FileInfo, listener: OnSelectCheckListener?) {
    setOnCheckedChangeListener(null)
    isChecked = item.isCheck == true
    setOnCheckedChangeListener { buttonView, isChecked ->
        if (buttonView.isPressed) {
            item.isCheck = isChecked
            listener?.onSelectListener()
        }
    }
}
