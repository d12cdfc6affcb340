/*
 * Opens the privacy policy and user agreement pages by routing to the shared web-view screen,
 * passing it the page url and a title; the view model's model is a fresh AboutModel.
 */
package com.jalvimex.mine.viewmodel

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvimex.base.viewmodel.BaseLiveDataViewModel
import com.jalvimex.mine.model.AboutModel

class AboutViewModel : BaseLiveDataViewModel<AboutModel>() {
    override fun createModel(): AboutModel {
        return AboutModel()
    }

    /**
     * greenChannel makes ARouter skip its navigation interceptors for this jump.
     */
    fun goToPrivacyAgreement(view: View) {
        ARouter.getInstance().build("/common/WebView").withString("url", "http://privacy.sample.example/privacy-policy/").withString("title", "隐私政策").greenChannel().navigation()
    }

    fun goToUserAgreement(view: View) {
        ARouter.getInstance().build("/common/WebView").withString("url", "http://privacy.sample.example/user-protocol/").withString("title", "用户协议").greenChannel().navigation()
    }
}
