/*
 * Wraps a LoadDataLayout: it registers the reload listener on construction and passes the empty
 * and content calls straight through.
 */
package com.jalvimex.common.utils

import com.jalvimex.common.views.LoadDataLayout

class LoadDataLayoutUtils(private val layout: LoadDataLayout, listener: LoadDataLayout.OnReloadListener) {
    init {
        layout.reloadListener = listener
    }

    fun showEmpty(text: String, res: Int) {
        layout.showEmpty(text, res)
    }

    fun showContent() {
        layout.showContent()
    }
}
