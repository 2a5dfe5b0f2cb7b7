/*
 * Holds the profile option lists for the edit screen. The first read of options creates the
 * LiveData and posts OptionsApi, and each successful answer replaces the value.
 */
package com.galnera.application.ui.index4.personalcenter.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galnera.application.ui.index4.personalcenter.edit.api.OptionsApi
import com.galnera.mylibrary.base.BaseViewModel
import com.galnera.mylibrary.net.model.HttpBaseData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

class EditInfoViewModel : BaseViewModel() {

    /** 资料选项，首次读取时请求 */
    val options: LiveData<OptionsApi.Bean> by lazy {
        MutableLiveData<OptionsApi.Bean>().also {
            requestOptions()
        }
    }

    /**
     * Each call posts a new request, so calling it again refreshes the lists.
     */
    fun requestOptions() {
        EasyHttp.post(this)
            .api(OptionsApi())
            .request(object : HttpCallback<HttpBaseData<OptionsApi.Bean>>(this) {
                override fun onSucceed(result: HttpBaseData<OptionsApi.Bean>?) {
                    // A null answer keeps the old value, but a null data field is posted as null.
                    // The cast holds because the lazy block always creates a MutableLiveData.
                    result ?: return
                    (options as MutableLiveData).value = result.data
                }
            })
    }
}
