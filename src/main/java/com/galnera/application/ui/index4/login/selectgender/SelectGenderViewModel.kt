/*
 * Sends the user's gender choice, and separately any invite code, to the server. Once the gender
 * POST succeeds, it opens PerfectDataActivity with the gender in a bundle. The invite code request
 * has an empty callback, so its response is not used here.
 */
package com.galnera.application.ui.index4.login.selectgender

import android.annotation.SuppressLint
import android.os.Bundle

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index4.login.perfectdata.PerfectDataApi
import com.galnera.mylibrary.base.BaseViewModel
import com.galnera.mylibrary.net.model.HttpBaseData
import com.tencent.qcloud.tim.demo.utils.TUIUtils

import okhttp3.Call

class SelectGenderViewModel : BaseViewModel() {

    fun request(gender: Int) {
        EasyHttp.post(this)
                .api(SelectGenderApi().setParameters(gender))
                .request(object : HttpCallback<HttpBaseData<String>>(this) {
                    @SuppressLint("MissingSuperCall")
                    override fun onSucceed(result: HttpBaseData<String>?) {
                        // result is never inspected, so any call to onSucceed navigates, whatever
                        // code the server returned.
                        val bundle = Bundle()
                        // The next screen reads the gender under the key "gender", so this key
                        // must match what PerfectDataActivity expects.
                        bundle.putInt("gender", gender)
                        TUIUtils.startActivity("PerfectDataActivity", bundle)
                    }
                })
    }

    fun requestIntroCode(introcode: String) {
        EasyHttp.post(this)
                .api(PerfectDataApi().setIntrocode(introcode))
                .request(object : HttpCallback<HttpBaseData<String>>(this) {})
    }

    override fun onStart(call: Call?) {
        // Set before super.onStart so the flag is already true when the base handler runs for each
        // request.
        dialogAllowedShow = true
        super.onStart(call)
    }

}
