/*
 * Loads a list of hot topic beans for the publish screen the first time anyone reads items. That
 * first read builds the backing LiveData and sends one POST request. A successful response
 * replaces the list value; a null result leaves it unchanged.
 */
package com.galnera.application.ui.index2.publish

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index1.api.HotTopicApi
import com.galnera.mylibrary.base.BaseViewModel
import com.galnera.mylibrary.net.model.HttpBaseData

class PublishViewModel : BaseViewModel() {

    // The first access starts loading the list
    private val mutableItems: MutableLiveData<List<HotTopicApi.Bean>> by lazy {
        MutableLiveData<List<HotTopicApi.Bean>>().also { requestList() }
    }
    val items: LiveData<List<HotTopicApi.Bean>> get() = mutableItems

    /**
     * Every call sends the same parameter 1 and overwrites the previous list, so calling it again
     * refreshes rather than appends.
     */
    fun requestList() {
        EasyHttp.post(this)
                .api(HotTopicApi().setParameters(1))
                .request(object : HttpCallback<HttpBaseData<List<HotTopicApi.Bean>>>(this) {
                    override fun onSucceed(result: HttpBaseData<List<HotTopicApi.Bean>>?) {
                        result ?: return
                        mutableItems.value = result.data
                    }
                })
    }
}
