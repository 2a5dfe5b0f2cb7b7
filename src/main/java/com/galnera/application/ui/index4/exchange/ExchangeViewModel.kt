/*
 * Keeps the exchange screen's requests out of the activity. requestMyWallet loads the balances
 * into myWallet, requestConfig's callback fills jewel_to_money, and exchange posts a diamond
 * amount. Each request is bound to this view model through EasyHttp.post(this). The config and
 * exchange callbacks get the view model itself to report into.
 */
package com.galnera.application.ui.index4.exchange

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galnera.application.ui.index4.setting.aboutus.AboutUsApi
import com.galnera.mylibrary.base.BaseViewModel
import com.galnera.mylibrary.net.model.HttpBaseData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

class ExchangeViewModel : BaseViewModel() {

    private val _myWallet = MutableLiveData<MyWalletApi.Bean>()

    /**
     * Only answers that carry a wallet are posted.
     */
    val myWallet: LiveData<MyWalletApi.Bean> = _myWallet

    /**
     * Money for one diamond, as text; ExchangeRequestConfigCallback sets it from the config.
     */
    var jewel_to_money = "1"

    fun requestMyWallet() {
        EasyHttp.post(this)
            .api(MyWalletApi())
            .request(object : HttpCallback<HttpBaseData<MyWalletApi.Bean?>>(this) {
                override fun onSucceed(result: HttpBaseData<MyWalletApi.Bean?>?) {
                    // A null data leaves the last wallet in place, so observers see no change.
                    result?.data?.let { _myWallet.value = it }
                }
            })
    }

    /**
     * AboutUsApi's answer is the config source here.
     */
    fun requestConfig() {
        EasyHttp.post(this)
            .api(AboutUsApi())
            .request(ExchangeRequestConfigCallback(this))
    }

    /**
     * Reloads what the exchange screen lists: the balances.
     */
    fun requestList() {
        requestMyWallet()
    }

    /**
     * Exchanges the given number of diamonds for money; the caller shows the wait dialog.
     */
    fun exchange(number: String) {
        // The amount goes out as the text it came in; nothing here parses or checks it.
        EasyHttp.post(this)
            .api(JewelToMoneyApi().setJewel(number))
            .request(ExchangeJewelToMoneyCallback(this))
    }
}
