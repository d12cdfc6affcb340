/*
 * Binds image files to grid cells. Each cell gets a placeholder, then the picture loaded from the
 * file's path, its size text and a check box tied to the item's selection.
 */
package com.garnorel.main.adapter

import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.device.FileInfo
import com.example.device.OnSelectCheckListener
import com.garnorel.main.R
import com.jalvimex.base.base.CommonQuickAdapter
import com.jalvimex.common.utils.ImageLoaderUtils

/** Image cells: the picture, its size and a check box. */
class FileImgAdapter : CommonQuickAdapter<FileInfo>(R.layout.main_item_file_img) {
    private var listener: OnSelectCheckListener? = null

    override fun convert(holder: BaseViewHolder?, item: FileInfo?) {
        item ?: return
        val image = holder?.getView<ImageView>(R.id.iv_img) ?: return
        // The placeholder replaces whatever the recycled cell showed before ImageLoaderUtils is
        // asked for the picture at item.path.
        image.setImageResource(R.drawable.main_icon_file_unknow)
        ImageLoaderUtils.display(context, image, item.path)
        holder.setText(R.id.tv_size, item.formatSize)
        // bindCheck removes the old listener before setting isChecked. Rebinding a recycled box
        // therefore doesn't write into the new item or notify the listener.
        holder.getView<CheckBox>(R.id.checkbox).bindCheck(item, listener)
    }

    /**
     * Set this before rows are bound, because convert passes the current listener into each
     * binding. Rows bound earlier keep the listener they captured.
     */
    fun setCheckedListener(onSelectCheckListener: OnSelectCheckListener) {
        listener = onSelectCheckListener
    }
}
