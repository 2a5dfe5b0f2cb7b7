/*
 * Shows another user's profile. The id from the "chatId" extra is posted through PersonalCenterApi
 * once the screen is set up, and the answer fills the avatar and text rows. The WeChat row is
 * shown only when a stored MMKV flag is true. Tapping that row opens DialogUnlockWechat with the
 * same id under the key "user_id".
 */
package com.galnera.application.ui.index4.personalcenter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galnera.application.R
import com.galnera.application.ui.index4.personalcenter.edit.wxinfo.DialogUnlockWechat
import com.galnera.application.ui.main.UserBean
import com.galnera.mylibrary.base.BaseActivity
import com.galnera.mylibrary.net.model.HttpBaseData
import com.galnera.mylibrary.utils.ImageLoader
import com.galnera.mylibrary.utils.SPConstants
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tencent.mmkv.MMKV

/**
 * 个人主页：extra "chatId" 的用户资料；开启解锁微信展示时可查看其微信
 */
class PersonalCenterActivity : BaseActivity() {
    /**
     * Empty when the extra is missing, and then both the profile request and the dialog get an
     * empty id.
     */
    private var chatId = ""

    override fun getLayoutRes(): Int = R.layout.activity_personal_center

    override fun initAll() {
        chatId = intent.getStringExtra("chatId") ?: ""
        findViewById<TextView>(com.kejicompany.vliao.R.id.tv_topbar_title).text = "个人主页"
        // The flag is read once per setup, so a change made while this screen is open shows only
        // when it is created again. A missing flag counts as false.
        findViewById<LinearLayout>(R.id.ll_wx).visibility =
            if (MMKV.defaultMMKV().decodeBool(SPConstants.BOOL_SHOW_UNLOCK_WX_STATUS, false)) View.VISIBLE else View.GONE
    }

    override fun setListener() {
        findViewById<ImageView>(com.kejicompany.vliao.R.id.iv_left).setOnClickListener { onBackPressed() }
        findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("user_id", chatId)
            DialogUnlockWechat.newInstance(bundle).show(supportFragmentManager, "DialogUnlockWechat")
        }
    }

    override fun processLogic() {
        EasyHttp.post(this)
            .api(PersonalCenterApi().setParameters(chatId))
            .request(object : HttpCallback<HttpBaseData<UserBean>>(this) {
                override fun onSucceed(result: HttpBaseData<UserBean>?) {
                    // A null answer or null data returns early, leaving every row as the layout
                    // drew it.
                    val user = result?.data ?: return
                    ImageLoader.loadHead(mContext, findViewById(R.id.iv_avatar), user.avatar)
                    // Null strings are shown as empty text rather than the word null.
                    findViewById<TextView>(R.id.tv_nickname).text = user.nickname ?: ""
                    findViewById<TextView>(R.id.tv_age).text = "${user.age}岁"
                    findViewById<TextView>(R.id.tv_city).text = user.city ?: ""
                    findViewById<TextView>(R.id.tv_job).text = user.job ?: ""
                    findViewById<TextView>(R.id.tv_signature).text = user.signature ?: ""
                }
            })
    }
}
