/*
 * getParams creates and returns a new MutableLiveData<ParamsBean>, so each call gets its own
 * holder.
 */
package com.jalvimex.login.model

import androidx.lifecycle.MutableLiveData

import com.jalvimex.base.model.BaseLiveDataModel
import com.jalvimex.login.ParamsBean

class SplashModel : BaseLiveDataModel() {
    fun getParams(): MutableLiveData<ParamsBean> {

        val data = MutableLiveData<ParamsBean>()

        return data
    }
}
