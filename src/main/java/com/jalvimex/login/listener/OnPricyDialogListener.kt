package com.jalvimex.login.listener

/**
 * The choice made in the privacy dialog.
 */
interface OnPricyDialogListener {
    fun onAgreeClick()

    fun onUnAgreeClick()
}
