package com.example.device

/** Told when the user ticks or unticks an item of a list. */
fun interface OnSelectCheckListener {
    fun onSelectListener()
}
