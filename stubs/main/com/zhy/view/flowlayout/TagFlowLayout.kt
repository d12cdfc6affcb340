// Stand-in for the zhy flow layout library (not served by any registry): a FlowLayout whose
// children come from a TagAdapter.
package com.zhy.view.flowlayout

import android.content.Context
import android.util.AttributeSet

class TagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FlowLayout(context, attrs) {

    /** Setting it replaces the children with the adapter's views. */
    var adapter: TagAdapter<*>? = null
        set(value) {
            field = value
            removeAllViews()
            if (value != null) for (i in 0 until value.count) addView(value.viewAt(this, i))
        }
}
