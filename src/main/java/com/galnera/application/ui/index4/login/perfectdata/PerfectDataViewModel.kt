/*
 * Backs the profile-completion screen with two server calls made through EasyHttp, with this view
 * model as the request owner. Reading options for the first time fires a POST for option lists and
 * publishes the result through LiveData. request sends the filled-in profile fields and reports
 * success to mOnRequestSucceedListener, or shows a toast otherwise.
 */
package com.galnera.application.ui.index4.login.perfectdata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index4.personalcenter.edit.api.OptionsApi
import com.galnera.mylibrary.base.BaseViewModel
import com.galnera.mylibrary.net.model.HttpBaseData


class PerfectDataViewModel : BaseViewModel() {

    /**
     * The lazy initializer starts the request, so it runs once, on the first read. The value
     * arrives later in the callback, so observers see nothing until the response lands.
     */
    val options: LiveData<OptionsApi.Bean> by lazy {
        MutableLiveData<OptionsApi.Bean>().also {
            requestOptions()
        }
    }

    fun requestOptions() {
        EasyHttp.post(this)
                .api(OptionsApi())
                .request(object : HttpCallback<HttpBaseData<OptionsApi.Bean>>(this) {
                    override fun onSucceed(result: HttpBaseData<OptionsApi.Bean>?) {
                        // A null result leaves the current value unchanged.
                        result ?: return
                        (options as MutableLiveData).value = result.data
                    }
                })
    }

    fun request(avatar: String?, nickname: String, birthday: String?,
                hometown_cityid: String, job_id: String?, character_id: String?, introcode: String?) {
        EasyHttp.post(this)
                .api(PerfectDataApi().setParameters(avatar, nickname, birthday, hometown_cityid, job_id, character_id, introcode))
                .request(object : HttpCallback<HttpBaseData<String>>(this) {
                    override fun onSucceed(result: HttpBaseData<String>?) {
                        // Only code 1 counts as success and calls result(1, ""). Any other code,
                        // or a null result, shows the server message as a short toast.
                        if (result?.code == 1) mOnRequestSucceedListener?.result(1, "") else ToastUtils.showShort(result?.message)
                    }
                })
    }

}
