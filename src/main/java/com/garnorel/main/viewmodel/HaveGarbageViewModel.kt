package com.garnorel.main.viewmodel

import com.jalvimex.base.model.BaseLiveDataModel
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel

/** The garbage list's view model; makes no requests. */
class HaveGarbageViewModel : BaseLiveDataViewModel<BaseLiveDataModel>() {
    override fun createModel() = BaseLiveDataModel()
}
