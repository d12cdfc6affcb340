/*
 * The row is a horizontal LinearLayout of two TextViews, with the right one taking the remaining
 * width and aligned to the end. Both listener setters install the view's single click listener, so
 * whichever runs last decides whether a tap opens the list dialog or the date picker. A list pick
 * reports code and shortName from the same entry.
 */
package com.jalvimex.common.views

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvimex.common.bean.CommonInfoListBean
import java.util.Calendar

/**
 * A settings row: a label (android:text) on the left, the chosen value on the right
 * (android:hint while empty). A tap picks from a list (setList, or android:entries with codes
 * 0, 1, ...) or a date.
 */
class CommonItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface OnItemSelectListener {
        fun onSelect(code: Int, text: String)
    }

    fun interface OnTimeSelectListener {
        fun onTimeSelect(date: java.util.Date, view: View)
    }

    private val leftView = TextView(context)
    private val rightView = TextView(context)
    private var list: List<CommonInfoListBean> = emptyList()

    init {
        gravity = Gravity.CENTER_VERTICAL
        // Index 0, 1 and 2 of the returned array follow the order of this attribute array.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text, android.R.attr.hint, android.R.attr.entries))
        leftView.text = a.getText(0)
        rightView.hint = a.getText(1)
        a.getTextArray(2)?.let { entries ->
            list = entries.mapIndexed { i, s -> CommonInfoListBean(i, s.toString(), s.toString()) }
        }
        a.recycle()
        rightView.gravity = Gravity.END
        addView(leftView)
        // Width 0 with weight 1 lets the value fill the space the label leaves.
        addView(rightView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setRightContent(text: String?) {
        rightView.text = text
    }

    val rightContent: CharSequence get() = rightView.text

    /**
     * Replaces the whole list. An empty list shows a dialog with no items.
     */
    fun setList(list: List<CommonInfoListBean>) {
        this.list = list
    }

    fun setOnClickListener(listener: OnItemSelectListener) {
        setOnClickListener(View.OnClickListener {
            AlertDialog.Builder(context)
                .setItems(list.map { it.name }.toTypedArray()) { _, which ->
                    listener.onSelect(list[which].code, list[which].shortName)
                }
                .show()
        })
    }

    fun setOnTimeSelectListener(listener: OnTimeSelectListener) {
        setOnClickListener(View.OnClickListener {
            val now = Calendar.getInstance()
            // The picker opens on today's date.
            DatePickerDialog(context, { _, year, month, day ->
                val date = Calendar.getInstance().apply { set(year, month, day) }.time
                // this is the row itself, not the dialog.
                listener.onTimeSelect(date, this)
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
        })
    }
}
