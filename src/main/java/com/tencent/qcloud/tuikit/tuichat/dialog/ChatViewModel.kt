/*
 * Holds the peer's prices and my balance as LiveData. requestChatPrice posts UserPriceApi through
 * EasyHttp bound to this view model. chatPrice receives the answer once RequestChatPriceCallback
 * handles it.
 */
package com.tencent.qcloud.tuikit.tuichat.dialog

import androidx.lifecycle.MutableLiveData
import com.galnera.mylibrary.base.BaseViewModel
import com.hjq.http.EasyHttp
import com.tencent.qcloud.tuikit.tuichat.api.UserPriceApi

class ChatViewModel : BaseViewModel() {

    /**
     * 获取接口：对方的聊天价格与我的余额（RequestChatPriceCallback 写入）
     */
    val chatPrice = MutableLiveData<UserPriceApi.Bean>()

    fun requestChatPrice(user_id: String) {
        EasyHttp.post(this)
            .api(UserPriceApi().setParameters(user_id))
            .request(RequestChatPriceCallback(this))
    }
}
