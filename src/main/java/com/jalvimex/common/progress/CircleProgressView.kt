/*
 * Draws the segments as stroked arcs around one oval. Each start angle follows the previous arc's
 * end, and setDate replaces the list and redraws.
 */
package com.jalvimex.common.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring of coloured arcs laid one after another from the top, each rote degrees long.
 */
class CircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private var data: List<CirCleBean> = emptyList()

    fun setDate(list: List<CirCleBean>) {
        data = list
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The stroke is a tenth of the shorter side, e.g. 200×300 px gives 20.
        val stroke = minOf(width, height) / 10f
        paint.strokeWidth = stroke
        // The oval is inset by the stroke, so the stroke, centred on the oval's edge, stays inside
        // the view.
        val oval = RectF(stroke, stroke, width - stroke, height - stroke)
        // -90 degrees is twelve o'clock, and arcs sweep clockwise from there.
        var start = -90f
        data.forEach {
            // parseColor throws IllegalArgumentException on malformed text.
            paint.color = Color.parseColor(it.bgColor)
            canvas.drawArc(oval, start, it.rote.toFloat(), false, paint)
            start += it.rote
        }
    }
}
