/*
 * Posts a hello gift request and reports success to the listener held by BaseViewModel. Subclasses
 * such as RecommendViewModel inherit this behavior.
 */
package com.galnera.application.ui.index0.nearby

import com.galnera.mylibrary.base.BaseViewModel
import com.galnera.mylibrary.net.model.HttpBaseData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

/**
 * The home screen's view models share this base.
 */
open class HelloViewModel : BaseViewModel() {

    /**
     * Says hello to a user with the hello gift; the answer is delivered under code 66.
     */
    fun giveHelloGift(user_id: String) {
        EasyHttp.post(this)
            .api(HelloGiftApi().setParameters(user_id))
            .request(object : HttpCallback<HttpBaseData<String>>(this) {
                override fun onSucceed(result: HttpBaseData<String>?) {
                    // 66: hello gift sent
                    mOnRequestSucceedListener?.result(66, result?.data)
                }
            })
    }
}
