/*
 * Stores the server config in the default MMKV store as booleans plus one integer, and passes the
 * exchange rate to the view model. Each flag is true only when its field equals "1". A missing
 * field falls back to a default before the comparison.
 */
package com.galnera.application.ui.index4.exchange

import com.blankj.utilcode.util.StringUtils
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index4.setting.aboutus.AboutUsApi
import com.galnera.mylibrary.net.model.HttpBaseData
import com.tencent.mmkv.MMKV

class ExchangeRequestConfigCallback(private val model:ExchangeViewModel) : HttpCallback<HttpBaseData<AboutUsApi.Bean>>(model) {
    override fun onSucceed(result: HttpBaseData<AboutUsApi.Bean>?) {
        if (result == null) return
        // A missing no_screenshot defaults to "1", which stores true. The other flags default to
        // "0", which stores false.
        MMKV.defaultMMKV().encode("windows_flag_secure", StringUtils.equals(result.data?.no_screenshot?:"1","1"))
        MMKV.defaultMMKV().encode("show_next_level", StringUtils.equals(result.data?.show_intimacy?:"0","1"))
        MMKV.defaultMMKV().encode("bool_show_next_level_rule", StringUtils.equals(result.data?.show_intimacy_rule?:"0","1"))
        MMKV.defaultMMKV().encode("bool_show_unlock_wx_status", StringUtils.equals(result.data?.unlock_wx_status?:"0","1"))
        MMKV.defaultMMKV().encode("show_wechat_pay", StringUtils.equals(result.data?.show_wechat_pay?:"0","1"))

        MMKV.defaultMMKV().encode("show_alipay", StringUtils.equals(result.data?.show_ali_pay?:"0","1"))
        // A missing gold_jewel stores the integer 4.
        MMKV.defaultMMKV().encode("gold_to_diamond", (result.data?.gold_jewel?:"4").toInt())
        // A missing jewel_money gives a rate of "1", so the confirm dialog then shows the same
        // number as the diamonds entered.
        model.jewel_to_money = result.data?.jewel_money?:"1"
    }
}
