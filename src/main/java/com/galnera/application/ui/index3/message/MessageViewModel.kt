/*
 * Gives the message screen two LiveData streams. One is a message list loaded once, on the first
 * read of items. The other is a system notice summary, loaded whenever requestNum is called. Both
 * requests go through EasyHttp with this view model passed in. A success posts the data straight
 * to LiveData, and a null result leaves the old value in place.
 */
package com.galnera.application.ui.index3.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index3.notify.NotifyNumApi
import com.galnera.mylibrary.base.BaseViewModel
import com.galnera.mylibrary.net.model.HttpBaseData

class MessageViewModel : BaseViewModel() {
    // The first access starts loading the list
    private val mutableItems: MutableLiveData<List<MessageApi.Bean>> by lazy {
        MutableLiveData<List<MessageApi.Bean>>().also { requestList() }
    }
    val items: LiveData<List<MessageApi.Bean>> get() = mutableItems

    /**
     * Sends -1 for both parameters every time, and each success replaces the whole list.
     */
    fun requestList() {
        EasyHttp.post(this)
                .api(MessageApi().setParameters(-1,-1))
                .request(object : HttpCallback<HttpBaseData<List<MessageApi.Bean>>>(this) {
                    override fun onSucceed(result: HttpBaseData<List<MessageApi.Bean>>?) {
                        result ?: return
                        mutableItems.value = result.data
                    }
                })
    }

    /**
     * Unlike the list, reading sysMessageNum starts no request. It stays empty until requestNum
     * succeeds, which is why the fragment calls requestNum from onResume.
     */
    private val mutableNum: MutableLiveData<NotifyNumApi.Bean> by lazy { MutableLiveData<NotifyNumApi.Bean>() }
    val sysMessageNum: LiveData<NotifyNumApi.Bean> get() = mutableNum

    fun requestNum() {
        EasyHttp.post(this)
                .api(NotifyNumApi())
                .request(object : HttpCallback<HttpBaseData<NotifyNumApi.Bean>>(this) {
                    override fun onSucceed(result: HttpBaseData<NotifyNumApi.Bean>?) {
                        result ?: return
                        mutableNum.value = result.data
                    }
                })
    }
}
