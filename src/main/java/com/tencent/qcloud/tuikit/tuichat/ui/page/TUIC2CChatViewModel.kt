/*
 * A view model for a one-to-one chat page that sends HTTP posts through EasyHttp, passing itself
 * to each request and to each callback. Profile data and chat price are exposed as read-only
 * LiveData over private mutable holders that are created on first use. Follow, unfollow and unlock
 * results go to separate callback classes. The price request also writes the voice and video
 * prices to the default MMKV store, using the VIP prices when the user is VIP.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.ui.index3.message.UnlockChatApi
import com.galnera.application.ui.index4.personalcenter.PersonalCenterApi
import com.galnera.application.ui.index4.personalcenter.api.CancelFollowApi
import com.galnera.application.ui.index4.personalcenter.api.FollowApi
import com.galnera.application.ui.main.UserBean
import com.galnera.mylibrary.base.BaseViewModel
import com.galnera.mylibrary.net.model.HttpBaseData
import com.tencent.mmkv.MMKV
import com.tencent.qcloud.tuikit.tuichat.api.UserPriceApi

class TUIC2CChatViewModel : BaseViewModel() {

    /**
     * 获取接口：个人主页
     */
    private val _userBean by lazy { MutableLiveData<UserBean>() }
    val userBean: LiveData<UserBean>
        get() = _userBean
    fun getOtherUserInfo(uid: String){
        // "vis" 开头的用户不请求个人主页
        if (uid.startsWith("vis")){
            return
        }
        EasyHttp.post(this)
            .api(PersonalCenterApi().setParameters(uid))
            .request(OtherUserInfoCallback(this,uid))
    }
    fun follow(type:Int, user_id:String, gift_id:String?, number:String?){
        // A type of 1 posts a follow carrying the gift id and number, either of which may be null.
        // Any other value, including 0, posts an unfollow with only the user id.
        if (type==1) {
            EasyHttp.post(this)
                .api(FollowApi().setUser_id(user_id).setGift_id(gift_id).setNumber(number))
                .request(FollowCallback(this))
        }else{
            EasyHttp.post(this)
                .api(CancelFollowApi().setParameters(user_id))
                .request(CancelFollowCallback(this))
        }
    }
    /**
     * 接口：进入私信页面逻辑\检查解锁状态
     * 参数：{user_id}
     */
    fun requestUnlockChat(user_id:String){
        EasyHttp.post(this)
            .api(UnlockChatApi()
                .setUser_id(user_id))
            .request(UnlockChatCallback(this))
    }

    /**
     * 获取接口：聊天价格
     */
    private val _chatPrice by lazy { MutableLiveData<UserPriceApi.Bean>() }
    val chatPrice: LiveData<UserPriceApi.Bean>
        get() = _chatPrice
    fun requestChatPrice(user_id: String){
        EasyHttp.post(this)
            .api(UserPriceApi().setParameters(user_id))
            .request(object : HttpCallback<HttpBaseData<UserPriceApi.Bean>>(this) {
                override fun onSucceed(result: HttpBaseData<UserPriceApi.Bean>?) { //处理200业务逻辑
                    if (result==null) return
                    // The value is set before the prices are chosen, so observers receive the
                    // whole bean even when result.data is null.
                    _chatPrice.value=result.data
                    var audioPrice = result.data?.voice_price ?: 0.0
                    var videoPrice = result.data?.video_price ?: 0.0
                    // Example: with voice_price 2.0, voice_price_vip 1.5 and is_vip 1, the stored
                    // voice price is 1.5. With any other is_vip, or with null data, the non-VIP
                    // value or 0.0 is kept.
                    if (result.data?.is_vip == 1){
                        audioPrice = result.data?.voice_price_vip ?: 0.0
                        videoPrice = result.data?.video_price_vip ?: 0.0
                    }
                    //音频聊天价格
                    MMKV.defaultMMKV().encode("voice_price", audioPrice)
                    //视频聊天价格
                    MMKV.defaultMMKV().encode("video_price", videoPrice)
                }

                // On failure chatPrice keeps its previous value, and the stored prices are not
                // changed.
                override fun onFail(e: Exception?) {
                }

            })
    }
}
