/*
 * Requests QinMiDuApi for one user and publishes the Bean through a read-only LiveData backed by a
 * lazily created MutableLiveData.
 */
package com.tencent.qcloud.tuikit.tuichat.dialog.qinmi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galnera.mylibrary.base.BaseViewModel
import com.galnera.mylibrary.net.model.HttpBaseData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

class QinMiDuViewModel : BaseViewModel() {

    /**
     * 获取接口：与对方的亲密度
     */
    private val _data by lazy { MutableLiveData<QinMiDuApi.Bean>() }
    val data: LiveData<QinMiDuApi.Bean>
        get() = _data

    fun requestData(user_id: String) {
        EasyHttp.post(this)
            .api(QinMiDuApi().setUser_id(user_id))
            .request(object : HttpCallback<HttpBaseData<QinMiDuApi.Bean>>(this) {
                override fun onSucceed(result: HttpBaseData<QinMiDuApi.Bean>?) {
                    // The Elvis return exits before the assignment. A null result or null data
                    // therefore keeps the previous value and fires no observer.
                    _data.value = result?.data ?: return
                }
            })
    }
}
