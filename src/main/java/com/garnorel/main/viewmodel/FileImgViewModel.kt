package com.garnorel.main.viewmodel

import com.jalvimex.base.model.BaseLiveDataModel
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel

/** The image list's view model; makes no requests. */
class FileImgViewModel : BaseLiveDataViewModel<BaseLiveDataModel>() {
    override fun createModel() = BaseLiveDataModel()
}
