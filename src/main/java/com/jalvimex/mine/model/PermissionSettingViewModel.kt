package com.jalvimex.mine.model

import com.jalvimex.base.model.BaseLiveDataModel
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel

/**
 * The permission screen reads the permission state itself and sends no requests.
 */
class PermissionSettingViewModel : BaseLiveDataViewModel<BaseLiveDataModel>() {
    override fun createModel() = BaseLiveDataModel()
}
