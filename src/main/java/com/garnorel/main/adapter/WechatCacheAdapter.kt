/*
 * Binds cached file entries with name, icon, formatted size and a checkbox, writes user toggles
 * back to the entry's isCheck and reports the new state to an optional OnCarCheckListener.
 */
package com.garnorel.main.adapter

import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.device.FileInfo
import com.garnorel.main.R
import com.jalvimex.base.base.CommonQuickAdapter

class WechatCacheAdapter : CommonQuickAdapter<FileInfo>(R.layout.main_item_wechat_cache){
    override fun convert(holder: BaseViewHolder?, item: FileInfo?) {

        holder?.setText(R.id.tv_name, item?.name)
        // Entries without an icon fall back to the unknown-file drawable.
        holder?.getView<ImageView>(R.id.iv_img)?.setImageResource(item?.icon?:R.drawable.main_icon_file_unknow)
        holder?.setText(R.id.tv_size, item?.formatSize)
        val box = holder?.getView<CheckBox>(R.id.checkbox)
        box?.isChecked = item?.isCheck!!

        // Only touches set isPressed, so restoring isChecked while rebinding a recycled row does
        // not change data or fire the listener.
        box?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed){
                item?.isCheck = isChecked
                listener?.onCheckChangelistener(isChecked)
            }
        }
    }

    interface  OnCarCheckListener{
        fun onCheckChangelistener(b:Boolean)
    }

    private var listener: OnCarCheckListener? =null

    /**
     * 设置选中接口
     */
    fun setCarCheckListener(checkedListener: OnCarCheckListener){
        listener = checkedListener
    }
}
