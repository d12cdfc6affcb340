/*
 * Submits one feedback entry. The three strings are packed into a JSON object, sent as a JSON
 * request body through MineApi.addFeedBack, and the server's BaseRootBean result is posted to a
 * LiveData created for that call.
 */
package com.jalvimex.mine.model

import androidx.lifecycle.MutableLiveData

import com.jalvimex.base.model.BaseLiveDataModel
import com.jalvimex.common.bean.BaseRootBean
import com.jalvimex.mine.api.MineClient
import com.jalvimex.network.ApiClient
import com.jalvimex.network.BaseObserver
import com.jalvimex.network.RxSchedulers

import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

class FeedBackModel : BaseLiveDataModel(){

    /**
     * 反馈建议
     */
    fun addFeedBack(feedbackDesc: String,feedbackVoucher: String,feedbackContact: String): MutableLiveData<BaseRootBean> {
        val liveData: MutableLiveData<BaseRootBean> = MutableLiveData<BaseRootBean>()
        val paraJson = JSONObject()
        try {
            paraJson.put("feedbackDesc", feedbackDesc)
            paraJson.put("feedbackVoucher", feedbackVoucher)
            paraJson.put("feedbackContact", feedbackContact)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The body is the object's JSON text. For example, addFeedBack("slow start", "a.png",
        // "123") sends those three values under the keys feedbackDesc, feedbackVoucher and
        // feedbackContact.
        val body = RequestBody.create(ApiClient.APPLICATION_JSON, paraJson.toString())
        MineClient.getApi().addFeedBack(body).compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<BaseRootBean?>() {
                override fun onSuccess(result: BaseRootBean?) {
                    liveData.postValue(result)
                }

                // A failed submission posts nothing and shows nothing, so anyone observing the
                // returned LiveData gets no callback at all.
                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                }
            })
        return liveData
    }
}
