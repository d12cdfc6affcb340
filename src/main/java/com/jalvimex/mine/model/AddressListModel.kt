/*
 * Fetches one page of the user's addresses through MineClient. It returns a fresh LiveData filled
 * later through postValue. A success posts the list as received, which the nullable type allows to
 * be null.
 */
package com.jalvimex.mine.model

import androidx.lifecycle.MutableLiveData
import com.jalvimex.base.model.BaseLiveDataModel
import com.jalvimex.common.commonbean.AddressListBean
import com.jalvimex.mine.api.MineClient
import com.jalvimex.network.BaseObserver
import com.jalvimex.network.RxSchedulers
import com.jalvimex.utilslibrary.base.UtilsConfig
import com.jalvimex.utilslibrary.utils.ToastUtil

class AddressListModel : BaseLiveDataModel() {

    /**
     * 收货地址列表: one page; a refusal is toasted and posts nothing.
     */
    fun getAddressList(pageNum: Int, pageSize: Int): MutableLiveData<List<AddressListBean>?> {
        val liveData = MutableLiveData<List<AddressListBean>?>()
        MineClient.getApi().getAddressList(pageNum, pageSize).compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<List<AddressListBean>?>() {
                override fun onSuccess(result: List<AddressListBean>?) {
                    liveData.postValue(result)
                }

                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    // This ToastUtil takes the message first and the context second, the reverse
                    // of the one the login models use.
                    ToastUtil.show(errorMsg, UtilsConfig.getApplication())
                }
            })
        return liveData
    }
}
