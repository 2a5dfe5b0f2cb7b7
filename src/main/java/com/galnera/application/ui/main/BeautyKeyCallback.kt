/*
 * Handles the answer to the beauty key request made by MainViewModel. A key that is present is
 * saved in MMKV and passed to the beauty SDK's init together with a beauty_model path under the
 * app's files directory. The init's error code and message then go to the log. An answer without
 * data or without a key ends the callback with nothing done.
 */
package com.galnera.application.ui.main

import com.blankj.utilcode.util.LogUtils
import com.galnera.application.MyApplication
import com.galnera.application.ui.index4.setting.BeautyKeyApi
import com.galnera.mylibrary.net.model.HttpBaseData
import com.galravan.beauty.CosmosBeautySDK
import com.hjq.http.listener.HttpCallback
import com.tencent.mmkv.MMKV

/**
 * Keeps the beauty SDK's licence key from BeautyKeyApi under "beauty_key" and starts the SDK with
 * it; the SDK's answer is logged.
 */
class BeautyKeyCallback(viewModel: MainViewModel) : HttpCallback<HttpBaseData<BeautyKeyApi.Bean>>(viewModel) {
    override fun onSucceed(result: HttpBaseData<BeautyKeyApi.Bean>?) {
        val key = result?.data?.key ?: return
        MMKV.defaultMMKV().encode("beauty_key", key)
        val app = MyApplication.getInstance()
        val auth = CosmosBeautySDK.init(app, key, app.filesDir.path + "/beauty_model")
        LogUtils.d("beauty licence", auth.errorCode, auth.msg)
    }
}
