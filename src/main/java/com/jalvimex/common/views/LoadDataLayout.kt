/*
 * The empty view is added lazily as a full-size child on the first showEmpty and stays afterwards.
 * Switching states only sets the visibility of every child.
 */
package com.jalvimex.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Shows its content, or in its place an empty state (image and text) that reports a tap.
 */
class LoadDataLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnReloadListener {
        fun onReload(v: View?, status: Int)
    }

    var reloadListener: OnReloadListener? = null
    private val emptyImage = ImageView(context)
    private val emptyText = TextView(context).apply { gravity = Gravity.CENTER }
    private val emptyView = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        addView(emptyImage)
        addView(emptyText)
        // reloadListener is read at tap time, so a listener set later still receives STATUS_EMPTY.
        setOnClickListener { reloadListener?.onReload(it, STATUS_EMPTY) }
    }

    fun showEmpty(text: String, res: Int) {
        emptyText.text = text
        emptyImage.setImageResource(res)
        // The parent check adds the empty view only once; adding a view that already has a parent
        // throws.
        if (emptyView.parent == null) addView(emptyView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Hides all other children, including any content added after the empty view.
        for (i in 0 until childCount) getChildAt(i).visibility = if (getChildAt(i) == emptyView) VISIBLE else GONE
    }

    fun showContent() {
        // Every child but the empty view becomes visible, whatever its earlier visibility.
        for (i in 0 until childCount) getChildAt(i).visibility = if (getChildAt(i) == emptyView) GONE else VISIBLE
    }

    companion object {
        const val STATUS_EMPTY = 1
    }
}
