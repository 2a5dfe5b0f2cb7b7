/*
 * Receives the chat price response and publishes its data to viewModel.chatPrice. It then saves a
 * voice price and a video price to the default MMKV under "voice_price" and "video_price", using
 * the VIP prices when is_vip is 1. A failed request changes nothing.
 */
package com.tencent.qcloud.tuikit.tuichat.dialog

import com.blankj.utilcode.util.LogUtils
import com.hjq.http.listener.HttpCallback
import com.galnera.mylibrary.net.model.HttpBaseData
import com.galnera.mylibrary.utils.MathDoubleUtil
import com.tencent.mmkv.MMKV
import com.tencent.qcloud.tuikit.tuichat.api.UserPriceApi

/**
 * 获得聊天金币价格
 */
class RequestChatPriceCallback(val viewModel: ChatViewModel) : HttpCallback<HttpBaseData<UserPriceApi.Bean>>(viewModel) {

    override fun onSucceed(result: HttpBaseData<UserPriceApi.Bean>?) {
        // A null result leaves both the view model and the stored prices unchanged.
        result ?: return
        val price = result.data
        viewModel.chatPrice.value = result.data
        // Share left after the platform cut, used only for logging: plat_scale "20" gives
        // (100-20)/100 = 0.8, and a missing value gives 1.0.
        val platScale = MathDoubleUtil.div((100 - (price?.plat_scale ?: "0"
        ).toDouble()), 100.0)
        LogUtils.eTag("orange", "平台抽成后获得的比例${platScale}|")
        LogUtils.eTag("orange", "一元人民币兑换金币数量${price?.money_to_gold?.toDouble() ?: 10.0}|")

        val chatDiscount = price?.vip_chat_discount?.toDouble() ?: 10.0
        val voiceDiscount = price?.vip_voice_discount?.toDouble() ?: 10.0
        val videoDiscount = price?.vip_video_discount?.toDouble() ?: 10.0

        // Without data, both prices fall back to 0.0 and are still saved.
        var voicePrice = price?.voice_price ?: 0.0
        var videoPrice = price?.video_price ?: 0.0

        // Only is_vip equal to 1 switches both prices to their VIP values.
        if (price?.is_vip == 1) {
            voicePrice = price.voice_price_vip
            videoPrice = price.video_price_vip
        }
        LogUtils.eTag("orange", "会员=${price?.is_vip == 1} | 会员价 |$voicePrice|$videoPrice")
        // Each success overwrites the previously stored prices.
        MMKV.defaultMMKV().encode("voice_price", voicePrice)
        MMKV.defaultMMKV().encode("video_price", videoPrice)
    }

    override fun onFail(error: java.lang.Exception?) {
    }
}
