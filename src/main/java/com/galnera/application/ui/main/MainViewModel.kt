/*
 * Sends server requests for the main screen and for calls, and turns the replies into LiveData
 * values, MMKV entries, LiveEventBus posts or hangups. Unread counts, the second count and version
 * info land in private MutableLiveData that is exposed read-only. The charging requests store the
 * remaining call time in MMKV and report a code to mOnRequestSucceedListener. Call state is shared
 * through MyApplication: the audio and video charging requests set callRequestType, and callEnd
 * reads callRequestId, callRequestType and callTime, then clears the id and type once the server
 * accepts. Each request is bound to this view model through EasyHttp.post(this) and a callback
 * built with this.
 */
package com.galnera.application.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.MyApplication
import com.galnera.application.ui.index0.api.DaShanNumberApi
import com.galnera.application.ui.index0.nearby.HelloViewModel
import com.galnera.application.ui.index3.notify.NotifyNumApi
import com.galnera.application.ui.index4.setting.BeautyKeyApi
import com.galnera.application.ui.index4.setting.VersionUpgradeApi
import com.galnera.mylibrary.net.model.HttpBaseData
import com.galnera.mylibrary.utils.MathDoubleUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import com.tencent.qcloud.tuikit.tuichat.api.AudioChargingApi
import com.tencent.qcloud.tuikit.tuichat.api.SendCallEndMsgApi
import com.tencent.qcloud.tuikit.tuichat.api.TextChargingApi
import com.tencent.qcloud.tuikit.tuichat.api.UserPriceApi
import com.tencent.qcloud.tuikit.tuichat.api.VideoChargingApi


class MainViewModel : HelloViewModel() {
    /**
     * Reset to false at the start of each callEnd that gets past its guard, and set to true only
     * when that request fails, so it reflects the outcome of the latest end-of-call report.
     */
    var callEndError = false
    /**
     * Time in milliseconds of the last version request that was actually sent; the starting value
     * of zero lets the first call through.
     */
    private var lastVersionRequestTime: Long = 0
    var call_type: String = "Audio"
    var call_user_id = ""
    /**
     * Created on first access, written only by requestNum and read through sysMessageNum.
     */
    private val num: MutableLiveData<NotifyNumApi.Bean> by lazy {
        MutableLiveData<NotifyNumApi.Bean>()
    }
    val sysMessageNum: LiveData<NotifyNumApi.Bean>
        get() = num


    /**
     * Posts NotifyNumApi after a 1000 ms delay and publishes the reply's data, which may be null,
     * to sysMessageNum; a failed request does not touch the current value.
     */
    fun requestNum() {
        EasyHttp.post(this)
            .api(NotifyNumApi())
            .delay(1000)
            .request(object : HttpCallback<HttpBaseData<NotifyNumApi.Bean>>(this) {
                override fun onSucceed(result: HttpBaseData<NotifyNumApi.Bean>?) {
                    num.value = result?.data
                }
            })
    }

    private val _daShanNum: MutableLiveData<DaShanNumberApi.Bean> by lazy {
        MutableLiveData<DaShanNumberApi.Bean>()
    }
    val daShanNum: LiveData<DaShanNumberApi.Bean>
        get() = _daShanNum


    /**
     * Works like requestNum but without the delay, and publishes to daShanNum.
     */
    fun requestDaShanNum() {
        EasyHttp.post(this)
            .api(DaShanNumberApi())
            .request(object : HttpCallback<HttpBaseData<DaShanNumberApi.Bean>>(this) {
                override fun onSucceed(result: HttpBaseData<DaShanNumberApi.Bean>?) {
                    _daShanNum.value = result?.data
                }
            })
    }

    /**
     * Runs only when the signed-in user's gender equals 1; otherwise nothing is sent and no
     * listener is notified.
     */
    fun requestTextCharging(to_user_id: String) {
        if (MyApplication.getInstance().signedInUser.gender != 1) {
            return
        }
        EasyHttp.post(this)
            .api(
                TextChargingApi()
                    .setParameters(to_user_id)
            )
            .request(object : HttpCallback<HttpBaseData<TextChargingApi.Bean>>(this) {

                // On a null result the call is hung up, and the steps below still run, storing 0
                // and reporting code 1.
                override fun onSucceed(result: HttpBaseData<TextChargingApi.Bean>?) {
                    if (result == null) {
                        MyApplication.getInstance().callHangup()
                    }
                    val bean: TextChargingApi.Bean? = result?.data
                    // times falls back to 0 when the reply or its data is null; for example, data
                    // with times 5 stores 5.
                    MMKV.defaultMMKV().encode("int_call_left_time", bean?.times ?: 0)
                    mOnRequestSucceedListener?.result(1, "")
                }

                // Any request failure hangs up the call after the default failure handling.
                override fun onFail(e: Exception) {
                    super.onFail(e)
                    MyApplication.getInstance().callHangup()
                }
            })

    }

    /**
     * Sets callRequestType to "1" before the gender check, so callEnd sees an audio type even when
     * no charging request is sent; callRequestId goes along with the target user.
     */
    fun requestAudioCharging(to_user_id: String) {
        MyApplication.getInstance().callRequestType = "1"
        if (MyApplication.getInstance().signedInUser.gender != 1) {
            return
        }
        EasyHttp.post(this)
            .api(
                AudioChargingApi()
                    .setParameters(to_user_id, MyApplication.getInstance().callRequestId)
            )
            .request(object : HttpCallback<HttpBaseData<TextChargingApi.Bean>>(this) {

                // The audio reply reuses TextChargingApi.Bean and is handled the same way as text,
                // but reports code 2.
                override fun onSucceed(result: HttpBaseData<TextChargingApi.Bean>?) {
                    if (result == null) {
                        MyApplication.getInstance().callHangup()
                    }
                    val bean: TextChargingApi.Bean? = result?.data
                    MMKV.defaultMMKV().encode("int_call_left_time", bean?.times ?: 0)
                    mOnRequestSucceedListener?.result(2, "")
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    MyApplication.getInstance().callHangup()
                }
            })
    }

    /**
     * Video counterpart of requestAudioCharging: it sets type "2" and reports code 3, and its
     * other steps match.
     */
    fun requestVideoCharging(to_user_id: String) {
        MyApplication.getInstance().callRequestType = "2"
        if (MyApplication.getInstance().signedInUser.gender != 1) {
            return
        }
        EasyHttp.post(this)
            .api(
                VideoChargingApi()
                    .setParameters(to_user_id, MyApplication.getInstance().callRequestId)
            )
            .request(object : HttpCallback<HttpBaseData<TextChargingApi.Bean>>(this) {

                override fun onSucceed(result: HttpBaseData<TextChargingApi.Bean>?) {
                    if (result == null) {
                        MyApplication.getInstance().callHangup()
                    }
                    val bean: TextChargingApi.Bean? = result?.data
                    MMKV.defaultMMKV().encode("int_call_left_time", bean?.times ?: 0)
                    mOnRequestSucceedListener?.result(3, "")
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    MyApplication.getInstance().callHangup()
                }
            })
    }

    /**
     * Both callRequestId and callRequestType must be non-empty. Because a successful report clears
     * them, a second call after that returns early without sending.
     */
    fun callEnd() {
        LogUtils.eTag("orange","callEnd - "+MyApplication.getInstance().callRequestId+" - "+MyApplication.getInstance().callRequestType)
        if (MyApplication.getInstance().callRequestId == "" || MyApplication.getInstance().callRequestType == "") {
            return
        }
        callEndError = false
        // callTime is sent in its string form as the seconds field.
        val api: SendCallEndMsgApi = SendCallEndMsgApi()
            .setRequest_id(MyApplication.getInstance().callRequestId)
            .setSeconds(MyApplication.getInstance().callTime.toString())
            .setType(MyApplication.getInstance().callRequestType)
        EasyHttp.post(this)
            .api(api)
            .request(object : HttpCallback<HttpBaseData<String?>?>(this) {
                override fun onSucceed(result: HttpBaseData<String?>?) {
                    MyApplication.getInstance().callRequestId = ""
                    MyApplication.getInstance().callRequestType = ""
                }

                // On failure the id and type stay set, so a later callEnd resends the same report.
                override fun onFail(e: Exception) {
                    super.onFail(e)
                    callEndError = true
                }
            })
    }

    /**
     * Only type 2 turns on the balance check. The call_type parameter shadows the field of the
     * same name. A user_id of "beauty" skips the request entirely.
     */
    fun requestChatPrice(call_type: String, user_id: String, type: Int) {
        if (user_id == "beauty") {
            return
        }
        EasyHttp.post(this)
            .api(
                UserPriceApi()
                    .setParameters(user_id)
            )
            .request(object : HttpCallback<HttpBaseData<UserPriceApi.Bean>>(this) {
                override fun onSucceed(result: HttpBaseData<UserPriceApi.Bean>?) {
                    val bean: UserPriceApi.Bean? = result?.data
                    val percent = MathDoubleUtil.div(
                        100.0 - (bean?.plat_scale ?: "0").toDouble(),
                        100.0
                    )
                    val exchange: Double = (bean?.money_to_gold ?: "10").toDouble()
                    var voice: Double = bean?.voice_price ?: 0.0
                    var video: Double = bean?.video_price ?: 0.0
                    // VIP prices replace the normal ones only when is_vip is 1; the is_kefu check
                    // below runs afterwards and overrides both with 0.
                    if (bean != null && bean.is_vip == 1) {
                        voice = bean.voice_price_vip
                        video = bean.video_price_vip
                    }
                    //主播是小秘书 设置为免费体验
                    if (bean != null && bean.is_kefu == 1) {
                        voice = 0.0
                        video = 0.0
                    }
                    // Prices are truncated with toInt for display, so 29.9 becomes 29, while the
                    // full Double values are stored under voice_price and video_price at the end.
                    MMKV.defaultMMKV().encode("voice_price_show", voice.toInt())
                    MMKV.defaultMMKV().encode("video_price_show", video.toInt())
                    LiveEventBus.get<Any>("call_price_show_voice")
                        .post(voice.toInt().toString())
                    LiveEventBus.get<Any>("call_price_show_video")
                        .post(video.toInt().toString())
                    if (type == 2) {
                        val balance: Int = bean?.gold ?: 0
                        val price: Double =
                            if (StringUtils.equals(call_type, "Audio")) voice else video
                        // Example: gold 50 and an audio price of 30 give 20, so call_have_money is
                        // posted. Gold 30 and a price of 30 give 0, which is below 1, so the
                        // no-money branch runs.
                        val remaining: Double = MathDoubleUtil.sub(
                            balance.toDouble(),
                            price
                        )
                        if (remaining < 1) {
                            // Audio and video branches behave alike: a user with gender 0 only
                            // gets a log entry, and any other gender posts call_no_money.
                            val isVideo: Boolean = !StringUtils.equals(call_type, "Audio")
                            if (isVideo) {
                                if (MyApplication.getInstance().signedInUser.gender == 0) {
                                    LogUtils.eTag("orange","对方余额不足")
                                } else {
                                    LiveEventBus.get<Any>("call_no_money").post("")
                                }
                            } else {
                                if (MyApplication.getInstance().signedInUser.gender == 0) {
                                    LogUtils.eTag("orange","对方余额不足")
                                } else {
                                    LiveEventBus.get<Any>("call_no_money").post("")
                                }
                            }
                        } else {
                            LiveEventBus.get<Any>("call_have_money").post("")
                        }
                    }
                    MMKV.defaultMMKV().encode("voice_price", voice)
                    MMKV.defaultMMKV().encode("video_price", video)
                }

                // Unlike the other callbacks, this one skips super.onFail and just hangs up the
                // call.
                override fun onFail(e: Exception) {
                    MyApplication.getInstance().callHangup()
                }
            })
    }

    /**
     * Exposed read-only through getVersionData and filled by requestVersionData.
     */
    private val versionBean: MutableLiveData<VersionUpgradeApi.Bean> by lazy {
        MutableLiveData<VersionUpgradeApi.Bean>()
    }

    fun getVersionData(): LiveData<VersionUpgradeApi.Bean> {
        return versionBean
    }

    private val VERSION_REQUEST_INTERVAL = 60 * 1000 // 60秒间隔
    
    /**
     * Throttles to one request per 60 s. A call 30000 ms after the last one gives 30000 < 60000
     * and returns; at 60000 ms it goes through. The timestamp is set before sending, so a failed
     * request also blocks retries for the whole interval.
     */
    fun requestVersionData() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastVersionRequestTime < VERSION_REQUEST_INTERVAL) {
            return
        }
        lastVersionRequestTime = currentTime
        EasyHttp.post(this)
            .api(VersionUpgradeApi())
            .request(object : HttpCallback<HttpBaseData<VersionUpgradeApi.Bean>>(this) {
                override fun onSucceed(result: HttpBaseData<VersionUpgradeApi.Bean>?) {
                    versionBean.value = result?.data
                }
            })
    }


    /**
     * Hands the reply to BeautyKeyCallback, which is built with this view model.
     */
    fun requestBeautyKey() {
        EasyHttp.post(this)
            .api(BeautyKeyApi())
            .request(BeautyKeyCallback(this))
    }
}
