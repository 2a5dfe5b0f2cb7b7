/*
 * Requests an SMS verification code and submits a password change, each as an EasyHttp POST tied
 * to this view model. Results go back through mOnRequestSucceedListener as integer codes: 2 when
 * no code came back, 21 with the code, and 1 after a password change. onStart clears
 * dialogAllowedShow before the base handling runs.
 */
package com.galnera.application.ui.index4.setting.accountsecurity.changepassword

import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index4.login.api.SmsCodeApi
import com.galnera.mylibrary.base.BaseViewModel
import com.galnera.mylibrary.net.model.HttpBaseData

import okhttp3.Call

class ChangePasswordViewModel : BaseViewModel() {
    //发送验证码
    fun sendCode(mobile:String,event:String) {
        EasyHttp.post(this)
            .api(SmsCodeApi().setParameters(mobile,event))
            .request(object : HttpCallback<HttpBaseData<SmsCodeApi.Bean>>(this) {
                override fun onSucceed(result:  HttpBaseData<SmsCodeApi.Bean>?) {

                    if (result == null)
                        return
                    val data = result.data
                    // isNullOrEmpty covers both a null data object and a null or empty code.
                    // Either case shows the server message and reports 2 with data, which may be
                    // null.
                    if(data?.code.isNullOrEmpty()){
                        ToastUtils.showShort(result.message)
                        mOnRequestSucceedListener?.result(2, data)
                    }else{
                        mOnRequestSucceedListener?.result(21, data?.code ?: "")
                    }

                }

            })
    }

    fun changePassword(mobile:String,code:String,newpassword:String){
        EasyHttp.post(this)
            .api(ChangePasswordApi().setMobile(mobile).setCaptcha(code).setNewPassword(newpassword))
            .request(object : HttpCallback<HttpBaseData<String>>(this) {
                override fun onSucceed(result:  HttpBaseData<String>?) {

                    if (result == null)
                        return
                    val data = result.data
                    // data may be null here and is forwarded as it is.
                    mOnRequestSucceedListener?.result(1, data)

                }

            })
    }


    override fun onStart(call: Call?) {
        // The flag is set before calling super, so the base onStart already sees it as false.
        dialogAllowedShow=false
        super.onStart(call)
    }
}
