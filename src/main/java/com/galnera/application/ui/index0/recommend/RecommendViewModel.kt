/*
 * Posts a headlines request for one page and publishes its rows through items. Hello gifts come
 * from HelloViewModel.
 */
package com.galnera.application.ui.index0.recommend

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galnera.application.ui.index0.api.HeadLinesApi
import com.galnera.application.ui.index0.nearby.HelloViewModel
import com.galnera.mylibrary.net.model.HttpBaseData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

/**
 * The home list's headlines (the gift banner) and its hello gifts.
 */
class RecommendViewModel : HelloViewModel() {
    private val _items: MutableLiveData<List<HeadLinesApi.Bean>> by lazy {
        MutableLiveData<List<HeadLinesApi.Bean>>()
    }
    val items: LiveData<List<HeadLinesApi.Bean>>
        get() = _items

    fun requestList(page: Int) {
        EasyHttp.post(this)
            .api(HeadLinesApi().setParameters(page))
            .request(object : HttpCallback<HttpBaseData<List<HeadLinesApi.Bean>>>(this) {
                override fun onSucceed(result: HttpBaseData<List<HeadLinesApi.Bean>>?) {
                    // A missing answer or missing data publishes an empty list rather than null,
                    // so observers can iterate right away. A failed request publishes nothing.
                    _items.value = result?.data ?: ArrayList()
                }
            })
    }
}
