/*
 * Keeps the wallet bean in LiveData and refreshes it by posting MyWalletApi through EasyHttp. Each
 * successful response replaces the stored value, and anyone observing getMyWallet receives it.
 */
package com.galnera.application.ui.index4.wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index4.exchange.MyWalletApi
import com.galnera.mylibrary.base.BaseViewModel
import com.galnera.mylibrary.net.model.HttpBaseData

class WalletViewModel : BaseViewModel() {

    /**
     * The first call to getMyWallet starts a fetch, on top of the one onResume makes.
     */
    private val _myWallet by lazy {
        MutableLiveData<MyWalletApi.Bean?>().apply {
            requestMyWallet()
        }
    }

    fun getMyWallet(): LiveData<MyWalletApi.Bean?> = _myWallet


    fun requestMyWallet() {
        EasyHttp.post(this)
            .api(MyWalletApi())
            .request(object : HttpCallback<HttpBaseData<MyWalletApi.Bean?>>(this) {
                override fun onSucceed(result: HttpBaseData<MyWalletApi.Bean?>?) {
                    // A null response keeps the last value. A response whose data is null still
                    // replaces the value with null.
                    if (result == null) return

                    _myWallet.value = result.data
                }
            })

    }

}
