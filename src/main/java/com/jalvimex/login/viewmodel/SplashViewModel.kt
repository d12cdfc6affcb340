/*
 * Splash view model that builds a SplashModel and returns its parameter LiveData unchanged from
 * getParm for callers to observe.
 */
package com.jalvimex.login.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel
import com.jalvimex.login.ParamsBean
import com.jalvimex.login.model.SplashModel

class SplashViewModel : BaseLiveDataViewModel<SplashModel>() {
    override fun createModel(): SplashModel {
        return SplashModel()
    }

    fun getParm(): MutableLiveData<ParamsBean> {
        return mModel.getParams()
    }
}
