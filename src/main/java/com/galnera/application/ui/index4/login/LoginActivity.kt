/*
 * Picks the first screen and runs password sign-in. initAll looks for a token in MMKV and leaves
 * at once if there is one. Otherwise it sets QuickLogin's screen look and asks it for the phone
 * number. The sign-in button checks both fields, then login posts PwdLoginApi. A good answer
 * stores the token and user info before moving on to gender choice or the main screen.
 */
package com.galnera.application.ui.index4.login

import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.galnera.application.R
import com.galnera.application.ui.index4.login.api.PwdLoginApi
import com.galnera.application.ui.index4.login.selectgender.SelectGenderActivity
import com.galnera.application.ui.main.MainActivity
import com.galnera.mylibrary.base.BaseActivity
import com.galnera.mylibrary.net.model.HttpBaseData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.tencent.mmkv.MMKV
import org.jetbrains.anko.startActivity

/**
 * The launcher: a stored token goes straight on to MainActivity; else sign-in with account and
 * password, offering one-tap sign-in when the phone's number can be had.
 */
class LoginActivity : BaseActivity() {

    override fun getLayoutRes() = R.layout.activity_login

    override fun initAll() {
        // The return matters: without it the QuickLogin setup below would still run on a finishing
        // screen.
        if (!MMKV.defaultMMKV().decodeString("token", "").isNullOrEmpty()) {
            startActivity<MainActivity>()
            finish()
            return
        }
        QuickLogin.getInstance().setUnifyUiConfig(QuickLoginUiConfig.getUiConfig(this))
        // The outcome is only logged; nothing on screen changes either way.
        QuickLogin.getInstance().prefetchMobileNumber(object : QuickLoginPreMobileListener() {
            override fun onGetMobileNumberSuccess(YDToken: String?, mobileNumber: String?) {
                LogUtils.eTag("orange", "一键登录可用: $mobileNumber")
            }

            override fun onGetMobileNumberError(YDToken: String?, msg: String?) {
                // The password form stays the way in.
                LogUtils.eTag("orange", "一键登录不可用: $msg")
            }
        })
    }

    override fun setListener() {
        findViewById<TextView>(R.id.btn_login).setOnClickListener {
            // trim makes a field of only spaces count as empty.
            val account = findViewById<EditText>(R.id.et_account).text.toString().trim()
            val password = findViewById<EditText>(R.id.et_password).text.toString().trim()
            // Account is checked first, so with both fields empty only the account hint shows.
            when {
                account.isEmpty() -> ToastUtils.showShort(R.string.login_account_hint)
                password.isEmpty() -> ToastUtils.showShort(R.string.login_password_hint)
                else -> login(account, password)
            }
        }
    }

    override fun processLogic() {
    }

    private fun login(account: String, password: String) {
        EasyHttp.post(this)
            .api(PwdLoginApi().setParameters(account, password))
            .request(object : HttpCallback<HttpBaseData<PwdLoginApi.Bean>>(this) {
                override fun onSucceed(result: HttpBaseData<PwdLoginApi.Bean>?) {
                    val data = result?.data
                    // A code other than 1, or a missing data, shows the server's message and keeps
                    // the user on this screen.
                    if (result?.code != 1 || data == null) {
                        ToastUtils.showShort(result?.message)
                        return
                    }
                    // Written before leaving, so the next launch skips this screen through the
                    // token check in initAll.
                    MMKV.defaultMMKV().encode("token", data.token)
                    // The user info is kept as JSON text, not as an object.
                    MMKV.defaultMMKV().encode("userinfo", GsonUtils.toJson(data.userinfo))
                    // is_new 1 sends a new account to choose its gender first; any other value
                    // goes to MainActivity.
                    if (data.is_new == 1) startActivity<SelectGenderActivity>() else startActivity<MainActivity>()
                    // finish drops the sign-in screen so back does not return to it.
                    finish()
                }
            })
    }
}
