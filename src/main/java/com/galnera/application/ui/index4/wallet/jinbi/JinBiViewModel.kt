/*
 * Sends an exchange request for the given id, type and freemoney amount while a wait dialog is
 * shown. Success posts a refresh event and toasts the server message, failure reports code 1 to
 * mOnRequestSucceedListener, and onEnd closes the dialog.
 */
package com.galnera.application.ui.index4.wallet.jinbi

import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.mylibrary.base.BaseViewModel
import com.galnera.mylibrary.net.model.HttpBaseData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

class JinBiViewModel : BaseViewModel() {
    //兑换
    fun request(id: Int, type: String, freemoney: String) {
        WaitDialog.show("")
        EasyHttp.post(this)
            .api(JinBiApi().setParameters(id, type, freemoney))
            .request(object :
                    HttpCallback<HttpBaseData<String>>(this) {
                    override fun onSucceed(result: HttpBaseData<String>?) {

                        // A null result stops here, so no refresh event and no toast are sent.
                        if (null == result) {
                            return
                        }

                        // The payload is an empty string, so subscribers only get a signal to
                        // reload.
                        LiveEventBus.get<Any>("zuan_shi_refresh").post("")

                        ToastUtils.showShort(result.message)
                    }

                    override fun onFail(e: java.lang.Exception?) {
                        super.onFail(e)
                        // Failure reaches the listener as code 1 with an empty message.
                        mOnRequestSucceedListener?.result(1, "")
                    }

                    override fun onEnd(call: Call?) {
                        super.onEnd(call)
                        WaitDialog.dismiss()
                    }
                }
            )

    }
}
