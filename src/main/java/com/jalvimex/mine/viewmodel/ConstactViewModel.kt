/*
 * Hands the UI the contact-us LiveData straight from ConstactModel, with no transformation, so
 * observers see whatever the model posts.
 */
package com.jalvimex.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel
import com.jalvimex.mine.bean.ContactUsBean
import com.jalvimex.mine.model.ConstactModel

class ConstactViewModel : BaseLiveDataViewModel<ConstactModel>() {
    override fun createModel(): ConstactModel {
        return ConstactModel()
    }

    fun getConstactUs(): MutableLiveData<ContactUsBean> {
        return mModel.getConstactUs()
    }
}
