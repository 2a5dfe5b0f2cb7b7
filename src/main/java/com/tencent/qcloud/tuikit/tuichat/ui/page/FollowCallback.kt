/*
 * Same as CancelFollowCallback but sets is_follow to 1. Reassigning the same UserBean is what
 * notifies observers; changing the field alone notifies none.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page

import androidx.lifecycle.MutableLiveData
import com.galnera.application.ui.main.UserBean
import com.galnera.mylibrary.net.model.HttpBaseData
import com.hjq.http.listener.HttpCallback

/**
 * 关注成功：对方资料记为已关注
 */
class FollowCallback(val viewModel: TUIC2CChatViewModel) : HttpCallback<HttpBaseData<Any>>(viewModel) {

    override fun onSucceed(result: HttpBaseData<Any>?) {
        val user = viewModel.userBean.value ?: return
        user.is_follow = 1
        (viewModel.userBean as MutableLiveData<UserBean>).value = user
    }
}
