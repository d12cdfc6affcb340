// Stand-in for the zhy flow layout library (not served by any registry): supplies the tag views
// that a TagFlowLayout shows, one per item.
package com.zhy.view.flowlayout

import android.view.View

abstract class TagAdapter<T>(private val datas: List<T>) {

    abstract fun getView(parent: FlowLayout, position: Int, t: T): View

    internal val count get() = datas.size

    internal fun viewAt(parent: FlowLayout, position: Int) = getView(parent, position, datas[position])
}
