/*
 * Holds the settings answer and the version answer as LiveData. Settings are fetched the first
 * time data is read, while the version is fetched only when requestVersionData is called.
 */
package com.galnera.application.ui.index4.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galnera.mylibrary.base.BaseViewModel
import com.galnera.mylibrary.net.model.HttpBaseData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

class SettingViewModel : BaseViewModel() {

    /**
     * The user's settings; the first read of data fetches them.
     */
    private val settingData by lazy {
        MutableLiveData<SettingApi.Bean>().apply {
            // requestData runs during the first read of data, and later calls post again and
            // replace the value.
            requestData()
        }
    }

    val data: LiveData<SettingApi.Bean>
        get() = settingData

    /**
     * Starts with no value, so versionData observers get nothing until a version answer arrives.
     */
    private val version = MutableLiveData<VersionUpgradeApi.Bean>()

    /**
     * Only answers that carry a version are posted.
     */
    val versionData: LiveData<VersionUpgradeApi.Bean> = version

    fun requestData() {
        EasyHttp.post(this)
            .api(SettingApi())
            .request(object : HttpCallback<HttpBaseData<SettingApi.Bean?>>(this) {
                override fun onSucceed(result: HttpBaseData<SettingApi.Bean?>?) {
                    // Null answers and null data are dropped, so observers keep the last value
                    // they received.
                    result?.data?.let { settingData.value = it }
                }
            })
    }

    fun requestVersionData() {
        EasyHttp.post(this)
            .api(VersionUpgradeApi())
            .request(object : HttpCallback<HttpBaseData<VersionUpgradeApi.Bean?>>(this) {
                override fun onSucceed(result: HttpBaseData<VersionUpgradeApi.Bean?>?) {
                    result?.data?.let { version.value = it }
                }
            })
    }
}
