/*
 * Handles the server reply to the non-real-person avatar request, showing a short toast on success
 * that says real-person verification was cancelled.
 */
package com.galnera.application.ui.index4.personalcenter.edit

import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.listener.HttpCallback
import com.galnera.mylibrary.net.model.HttpBaseData

/**
 * 非本人头像修改回调
 */
class AvatarNoRealPersonCallback(activity: EditInfoActivity) :
    HttpCallback<HttpBaseData<String>>(activity) {
    override fun onSucceed(result: HttpBaseData<String>) {
        ToastUtils.showShort("已修改为非本人头像，真人认证已取消")
    }
}
