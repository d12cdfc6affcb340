package com.garnorel.main.viewmodel

import com.jalvimex.base.model.BaseLiveDataModel
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel

/** The completion screen's view model; makes no requests. */
class ClearCompleteViewModel : BaseLiveDataViewModel<BaseLiveDataModel>() {
    override fun createModel() = BaseLiveDataModel()
}
