package com.garnorel.main.viewmodel

import com.jalvimex.base.model.BaseLiveDataModel
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel

/** The file and app list screens' view model; makes no requests. */
class FileBigViewModel : BaseLiveDataViewModel<BaseLiveDataModel>() {
    override fun createModel() = BaseLiveDataModel()
}
