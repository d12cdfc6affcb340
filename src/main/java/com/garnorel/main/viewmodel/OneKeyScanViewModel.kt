package com.garnorel.main.viewmodel

import com.garnorel.main.model.OneKeyScanModel
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel

/** The scan and progress screens' view model. */
class OneKeyScanViewModel : BaseLiveDataViewModel<OneKeyScanModel>() {
    override fun createModel() = OneKeyScanModel()
}
