/*
 * Binds one group per cache category with a title, total size, a group checkbox and a nested list
 * of that group's files, which a new WechatCacheAdapter shows. Ticks flow both ways: a child
 * toggle recomputes the group's isChecked, and a group toggle sets every child's isCheck and
 * redraws the nested list. Both paths end by calling the OnCarListener so the host can react.
 */
package com.garnorel.main.adapter

import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garnorel.main.R
import com.example.device.SizeUtils
import com.garnorel.main.bean.GabageRootBean
import com.jalvimex.base.base.CommonQuickAdapter

class WechatCacheRootAdapter :CommonQuickAdapter<GabageRootBean>(R.layout.main_item_wechat_cache_root) {
    override fun convert(holder: BaseViewHolder?, item: GabageRootBean?) {
        holder?.setText(R.id.tv_title, item?.typeName)
        holder?.setText(R.id.tv_size, if (item != null) SizeUtils.transFormat(item.size) else null)
        val recycle = holder?.getView<RecyclerView>(R.id.wechat_recycle)
        recycle?.layoutManager = LinearLayoutManager(context)
        val adapter = WechatCacheAdapter()
        recycle?.adapter = adapter
        adapter.addNewData(item?.list)
        val box = holder?.getView<CheckBox>(R.id.checkbox)
        // When isChecked is null, the box's state is not changed on this bind.
        item?.isChecked?.let {
            box?.isChecked = item?.isChecked!!
        }

        // Any child tick sets the group flag to whether any child of the group is ticked.
        adapter.setCarCheckListener(object : WechatCacheAdapter.OnCarCheckListener{
            override fun onCheckChangelistener(b: Boolean) {
                item?.isChecked = adapter.data.any { it.isCheck == true }
                listener?.onRefreshOrder()
            }
        })


        box?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed){
                // Children are updated before notifyDataSetChanged so the nested rows rebind with
                // the new ticks; their own listeners ignore these changes because those boxes are
                // not pressed.
                adapter.data.forEach {
                    it.isCheck = isChecked
                }
                adapter.notifyDataSetChanged()
                item?.isChecked = isChecked
                listener?.onRefreshOrder()
            }
        }
    }
    var listener:OnCarListener? =null

    interface  OnCarListener{
        fun onRefreshOrder()
    }

    fun setCarListener(onCarListener: OnCarListener){
        this.listener = onCarListener
    }

}
