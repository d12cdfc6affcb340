/*
 * Draws each segment as a full-height filled rectangle starting where the previous one ended.
 * setDate replaces the list and redraws.
 */
package com.jalvimex.common.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A horizontal bar of coloured segments laid end to end, each rote px long.
 */
class LineProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var data: List<CirCleBean> = emptyList()

    fun setDate(list: List<CirCleBean>) {
        data = list
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        var left = 0f
        data.forEach {
            paint.color = Color.parseColor(it.bgColor)
            // For example, rote values 30 and 50 fill 0–30 and 30–80 px. Anything past the view's
            // width is clipped.
            canvas.drawRect(left, 0f, left + it.rote, height.toFloat(), paint)
            left += it.rote
        }
    }
}
