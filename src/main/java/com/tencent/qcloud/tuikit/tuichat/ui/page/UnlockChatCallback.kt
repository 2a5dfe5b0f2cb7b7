/*
 * When the unlock request succeeds, posts the unlocked user's id on the refresh_user_is_chat bus,
 * so any list showing that user can switch it to chatting.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page

import com.galnera.application.ui.index3.message.UnlockChatApi
import com.galnera.mylibrary.net.model.HttpBaseData
import com.hjq.http.listener.HttpCallback
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 进入私信\解锁：通知首页列表该用户已可私聊
 */
class UnlockChatCallback(val viewModel: TUIC2CChatViewModel) :
    HttpCallback<HttpBaseData<UnlockChatApi.Bean>>(viewModel) {

    override fun onSucceed(result: HttpBaseData<UnlockChatApi.Bean>?) {
        // A missing result, missing data or missing user id posts nothing.
        val userId = result?.data?.user_id ?: return
        LiveEventBus.get("refresh_user_is_chat", String::class.java).post(userId)
    }
}
