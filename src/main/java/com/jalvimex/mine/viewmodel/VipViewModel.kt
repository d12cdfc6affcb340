/*
 * Holds no logic beyond supplying a new VipModel to the base view model.
 */
package com.jalvimex.mine.viewmodel

import com.jalvimex.base.viewmodel.BaseLiveDataViewModel
import com.jalvimex.mine.model.VipModel

class VipViewModel : BaseLiveDataViewModel<VipModel>() {
    override fun createModel(): VipModel {
        return VipModel()
    }
}
