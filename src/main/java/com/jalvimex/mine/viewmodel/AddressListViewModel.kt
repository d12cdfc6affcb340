package com.jalvimex.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel
import com.jalvimex.common.commonbean.AddressListBean
import com.jalvimex.mine.model.AddressListModel

class AddressListViewModel : BaseLiveDataViewModel<AddressListModel>() {
    override fun createModel() = AddressListModel()

    /** The first page, large enough for all of a user's addresses. */
    fun getAddressList(): MutableLiveData<List<AddressListBean>?> = mModel.getAddressList(1, 100)
}
