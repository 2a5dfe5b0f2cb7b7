package com.galnera.application.ui.main

import com.galnera.application.ui.index4.setting.BeautyKeyApi
import com.galnera.mylibrary.net.model.HttpBaseData
import com.hjq.http.listener.HttpCallback
import com.tencent.mmkv.MMKV

/**
 * Keeps the beauty SDK's licence key from BeautyKeyApi under "beauty_key".
 */
class BeautyKeyCallback(viewModel: MainViewModel) : HttpCallback<HttpBaseData<BeautyKeyApi.Bean>>(viewModel) {
    override fun onSucceed(result: HttpBaseData<BeautyKeyApi.Bean>?) {
        val key = result?.data?.key ?: return
        MMKV.defaultMMKV().encode("beauty_key", key)
    }
}
