/*
 * Loads the contact-us data. Each call starts a new request and returns a fresh LiveData that
 * receives the payload once the response arrives.
 */
package com.jalvimex.mine.model

import androidx.lifecycle.MutableLiveData

import com.jalvimex.base.model.BaseLiveDataModel
import com.jalvimex.mine.api.MineClient
import com.jalvimex.mine.bean.ContactUsBean
import com.jalvimex.network.BaseObserver
import com.jalvimex.network.RxSchedulers

class ConstactModel : BaseLiveDataModel(){

    /**
     * 联系我们
     */
    fun getConstactUs(): MutableLiveData<ContactUsBean> {
        val liveData: MutableLiveData<ContactUsBean> = MutableLiveData<ContactUsBean>()
        MineClient.getApi().contactUs().compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<ContactUsBean?>() {
                override fun onSuccess(result: ContactUsBean?) {
                    liveData.postValue(result)
                }

                // A failure neither posts nor shows anything, so the returned LiveData stays empty
                // and its observers are never called.
                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                }
            })
        return liveData
    }

}
