/*
 * Binds one row per scanned category, and each row holds a nested six-column grid that previews up
 * to six items of that category. The row's type picks the child adapter: APPLICATION uses
 * DeepScanApplicationAdapter, and each file category uses DeepScanFileAdapter. A new child adapter
 * is created and attached on each bind, so the nested grid shows the items of the row being bound,
 * not those of a recycled row.
 */
package com.garnorel.main.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.device.AppInfo
import com.example.device.FileInfo
import com.example.device.FileType
import com.garnorel.main.R
import com.garnorel.main.bean.DeepScanItemBean
import com.jalvimex.base.base.CommonQuickAdapter

class DeepScanAdapter:CommonQuickAdapter<DeepScanItemBean>(R.layout.main_item_deepscan) {
    override fun convert(holder: BaseViewHolder?, item: DeepScanItemBean?) {

        val childRecycle = holder?.getView<RecyclerView>(R.id.children_recycle)

        // Six spans match the six-item cap below, so a full preview fills exactly one grid row.
        childRecycle?.layoutManager = GridLayoutManager(context,6)

        holder?.setText(R.id.tv_type, item?.typeName)

        val list = item?.list

        // show at most 6 entries per type
        when(item?.type){

            // The list is cast to the element type this category holds; subList returns a view
            // over the first six entries. For example, ten files give indices 0 to 5, and a list
            // of four is passed on unchanged.
            FileType.FILE_APK->{
                var l: List<FileInfo> =list as ArrayList<FileInfo>
                if (l.size>6){
                    l = l.subList(0,6)
                }
                val adapter =DeepScanFileAdapter()
                childRecycle?.adapter = adapter
                adapter.addNewData(l)
            }
            FileType.FILE_BIG->{
                var l: List<FileInfo> =list as ArrayList<FileInfo>
                if (l.size>6){
                    l = l.subList(0,6)
                }
                val adapter =DeepScanFileAdapter()
                childRecycle?.adapter = adapter
                adapter.addNewData(l)
            }
            // Only this branch checks for a null list; when it is null, no child adapter is set on
            // this bind.
            FileType.APPLICATION->{
                if (list != null) {
                    var l: List<AppInfo> =list as ArrayList<AppInfo>
                    if (l.size>6){
                        l = l.subList(0,6)
                    }
                    val adapter =DeepScanApplicationAdapter()
                    childRecycle?.adapter = adapter
                    adapter.addNewData(l)
                }
            }
            FileType.FILE_VIDEO->{
                var l: List<FileInfo> =list as ArrayList<FileInfo>
                if (l.size>6){
                    l = l.subList(0,6)
                }
                val adapter =DeepScanFileAdapter()
                childRecycle?.adapter = adapter
                adapter.addNewData(l)
            }
            FileType.FILE_MP3->{
                var l: List<FileInfo> =list as ArrayList<FileInfo>
                if (l.size>6){
                    l = l.subList(0,6)
                }
                val adapter =DeepScanFileAdapter()
                childRecycle?.adapter = adapter
                adapter.addNewData(l)
            }
            FileType.FILE_TXT->{
                var l: List<FileInfo> =list as ArrayList<FileInfo>
                if (l.size>6){
                    l = l.subList(0,6)
                }
                val adapter =DeepScanFileAdapter()
                childRecycle?.adapter = adapter
                adapter.addNewData(l)
            }
            FileType.FILE_IMG->{
                var l: List<FileInfo> =list as ArrayList<FileInfo>
                if (l.size>6){
                    l = l.subList(0,6)
                }
                val adapter =DeepScanFileAdapter()
                childRecycle?.adapter = adapter
                adapter.addNewData(l)
            }
            // A null type, which includes a null item, skips the child grid setup; the title was
            // already set above.
            null -> {}
        }


    }
}
