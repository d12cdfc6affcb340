package com.jalvimex.common.listener

interface PickerSelectorCallBack {
    /**
     * The path of the picked or taken photo.
     */
    fun onResult(path: String?)
}
