/*
 * Sends its requests through ChangePasswordViewModel. One button asks for a code for the mobile in
 * the field, and submit posts the mobile, code and new password. The view model answers through
 * one listener keyed by request id: a code answer fills the code field, and a success shows a
 * toast and closes the screen.
 */
package com.galnera.application.ui.index4.setting.accountsecurity.changepassword

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.galnera.application.R
import com.galnera.mylibrary.base.BaseActivity

/**
 * Resets the password with the mobile, its sms code and the new password ("mobile" and "title"
 * extras; a given mobile is locked). DialogSetNewPassword sets a new password directly.
 */
class ChangePasswordActivity : BaseActivity() {
    private val viewModel: ChangePasswordViewModel by viewModels()

    private var mobile = ""

    override fun getLayoutRes(): Int = R.layout.activity_change_password

    override fun initAll() {
        // When the title extra is missing, the top bar is left empty.
        findViewById<TextView>(R.id.tv_topbar_title).text = intent.getStringExtra("title")
        mobile = intent.getStringExtra("mobile") ?: ""
        // With an empty extra the field stays editable, and the user types the mobile.
        if (mobile.isNotEmpty()) {
            findViewById<EditText>(R.id.et_mobile).setText(mobile)
            findViewById<EditText>(R.id.et_mobile).isEnabled = false
        }
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_send_code).setOnClickListener {
            viewModel.sendCode(mobileText(), "resetpwd")
        }
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            viewModel.changePassword(
                mobileText(),
                findViewById<EditText>(R.id.et_code).text.toString(),
                findViewById<EditText>(R.id.et_password).text.toString()
            )
        }
        findViewById<TextView>(R.id.tv_set_new_password).setOnClickListener {
            // Passes the mobile as typed at the moment of the tap, and the trailing lambda is
            // empty.
            DialogSetNewPassword(mContext, this, mobileText()) {}.show()
        }
    }

    override fun processLogic() {
        viewModel.setRequestSucceedListener { requestId, result ->
            when (requestId) {
                // The code was sent; the server hands it back.
                21 -> findViewById<EditText>(R.id.et_code).setText(result as String)
                // Success closes the screen after the toast, and request ids other than 21 and 1
                // are ignored.
                1 -> {
                    ToastUtils.showShort("密码修改成功")
                    finish()
                }
            }
        }
    }

    /**
     * Read at each tap, so a locked field always gives the mobile from the extra.
     */
    private fun mobileText() = findViewById<EditText>(R.id.et_mobile).text.toString()
}
