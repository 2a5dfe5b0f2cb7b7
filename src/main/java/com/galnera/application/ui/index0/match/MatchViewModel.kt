/*
 * Posts a MatchApi request and publishes the answer's data through data. Each answer replaces the
 * previous value, and a failed request leaves the value unchanged.
 */
package com.galnera.application.ui.index0.match

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galnera.mylibrary.base.BaseViewModel
import com.galnera.mylibrary.net.model.HttpBaseData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

/**
 * Loads the matched users of a type (1 voice, 2 video, 3 the home marquee).
 */
open class MatchViewModel : BaseViewModel() {
    /**
     * Exposed read-only as data, so only requestData can change it.
     */
    private val _data: MutableLiveData<MatchApi.Bean> by lazy {
        MutableLiveData<MatchApi.Bean>()
    }
    val data: LiveData<MatchApi.Bean>
        get() = _data

    fun requestData(type: Int, page: String) {
        EasyHttp.post(this)
            .api(MatchApi().setParameters(type, page))
            .request(object : HttpCallback<HttpBaseData<MatchApi.Bean>>(this) {
                override fun onSucceed(result: HttpBaseData<MatchApi.Bean>?) {
                    // A null answer or null data sets null, and observers have to handle that.
                    _data.value = result?.data
                }
            })
    }
}
