/*
 * Handles the reply to an exchange request: a non-null reply has its message shown as a toast and
 * the wallet reloaded through the view model, and the wait dialog is closed once the request ends.
 */
package com.galnera.application.ui.index4.exchange

import com.blankj.utilcode.util.ToastUtils
import com.hjq.http.listener.HttpCallback
import com.galnera.mylibrary.net.model.HttpBaseData
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

class ExchangeJewelToMoneyCallback(private val model:ExchangeViewModel) : HttpCallback<HttpBaseData<String>>(model) {
    override fun onSucceed(result: HttpBaseData<String>?) {
        if (result == null) {
            return
        }
        ToastUtils.showShort(result.message)
        model.requestMyWallet()
    }

    override fun onEnd(call: Call?) {
        super.onEnd(call)
        WaitDialog.dismiss()
    }
}
