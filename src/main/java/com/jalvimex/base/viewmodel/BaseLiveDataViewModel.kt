/*
 * Base view model that builds its model through createModel on first access to mModel.
 */
package com.jalvimex.base.viewmodel

import androidx.lifecycle.ViewModel
import com.jalvimex.base.model.BaseLiveDataModel

abstract class BaseLiveDataViewModel<M : BaseLiveDataModel> : ViewModel() {

    protected val mModel: M by lazy { createModel() }

    abstract fun createModel(): M
}
