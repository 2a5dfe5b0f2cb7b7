/*
 * Sets the loaded UserBean as viewModel.userBean, which TUIC2CChatActivity observes to update its
 * title and follow label. A null result or null data is ignored. uid only feeds the log line.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.galnera.application.ui.main.UserBean
import com.galnera.mylibrary.net.model.HttpBaseData
import com.hjq.http.listener.HttpCallback

/**
 * 对方的个人主页：交给 viewModel.userBean
 */
class OtherUserInfoCallback(val viewModel: TUIC2CChatViewModel, val uid: String) :
    HttpCallback<HttpBaseData<UserBean>>(viewModel) {

    override fun onSucceed(result: HttpBaseData<UserBean>?) {
        val user = result?.data ?: return
        LogUtils.eTag("orange", "个人主页 $uid")
        (viewModel.userBean as MutableLiveData<UserBean>).value = user
    }
}
