/*
 * Binds app entries with name, icon, size and a checkbox, writes user taps back to each entry's
 * isCheck and then notifies an optional OnSelectCheckListener.
 */
package com.garnorel.main.adapter

import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.device.AppInfo
import com.example.device.OnSelectCheckListener
import com.garnorel.main.R
import com.jalvimex.base.base.CommonQuickAdapter

class FileApplicationAdapter:CommonQuickAdapter<AppInfo>(R.layout.main_item_application) {
    override fun convert(holder: BaseViewHolder?, item: AppInfo?) {
        holder?.setText(R.id.tv_name, item?.appName)
        holder?.getView<ImageView>(R.id.iv_img)?.setImageDrawable(item?.icon)

        // Size is printed as it is with MB appended; for example, 12 becomes "12MB". No unit
        // conversion happens here.
        holder?.setText(R.id.tv_size, "${item?.size}"+"MB")
        val box = holder?.getView<CheckBox>(R.id.checkbox)
        box?.isChecked = item?.isCheck!!

        // The isPressed check lets only touch changes through, so setting isChecked above on a
        // recycled box, which may still carry its old listener, cannot write into another item.
        box?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed){
                item?.isCheck = isChecked
                listener?.onSelectListener()
            }
        }
    }



    private var listener: OnSelectCheckListener? =null

    /**
     * 设置选中接口
     */
    fun setCheckedListener(onCarListener: OnSelectCheckListener){
        listener = onCarListener
    }
}
