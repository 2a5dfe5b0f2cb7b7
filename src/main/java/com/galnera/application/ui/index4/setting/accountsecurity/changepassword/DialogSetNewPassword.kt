/*
 * Dialog that asks for a new password twice, checks the two entries and posts a SetPasswordApi
 * request. It cannot be cancelled by touch or back press, so it only closes through the left
 * button or a successful request. Both of those paths call mActionListener with an empty string
 * and then dismiss. When a mobile number is supplied it is shown in a locked field. Two eye icons
 * switch each password field between masked and plain text. show() sizes the window to 88% of the
 * display width and centers it.
 */
package com.galnera.application.ui.index4.setting.accountsecurity.changepassword

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.freddy.silhouette.widget.button.SleTextButton
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.mylibrary.base.BaseDialog
import com.galnera.mylibrary.net.model.HttpBaseData
import com.kejicompany.vliao.R

class DialogSetNewPassword(
    var mContext: Context,
    var lifecycleOwner: LifecycleOwner,
    var mobile: String,
    var mActionListener: (String) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog) {

    override fun getLayoutRes(): Int {
        return com.galnera.application.R.layout.dialog_set_new_password
    }

    override fun initLogic() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // With an empty mobile the field stays editable, and nothing in this class reads et_mobile
        // back.
        if(mobile.length>0){
            findViewById<EditText>(com.galnera.application.R.id.et_mobile).setText(mobile)
            findViewById<EditText>(com.galnera.application.R.id.et_mobile).isEnabled=false

        }
    }

    override fun processLogic() {
    }

    override fun setListener() {
        findViewById<TextView>(com.galnera.application.R.id.btn_left).setOnClickListener {
            // Cancelling passes the same empty string as a successful save, so the listener cannot
            // tell the two apart by its argument.
            mActionListener("")
            dismiss()
        }
        findViewById<SleTextButton>(com.galnera.application.R.id.btn_right).setOnClickListener {

            var newpassword =  findViewById<EditText>(com.galnera.application.R.id.et_password_new).text.toString()
            var  newpassword2 = findViewById<EditText>(com.galnera.application.R.id.et_password_new2).text.toString()
            // The checks run in order (first field empty, confirmation empty, mismatch), and each
            // one stops at its own toast without sending a request.
            if(newpassword.isEmpty()){
                ToastUtils.showShort("请输入新的密码")
                return@setOnClickListener
            }
            if(newpassword2.isEmpty()){
                ToastUtils.showShort("请再次确认新密码")
                return@setOnClickListener
            }
            if(!StringUtils.equals(newpassword,newpassword2)){
                ToastUtils.showShort("两次输入的密码不一致")
                return@setOnClickListener
            }


            // The old password is always sent empty from here, so setPassword skips its
            // old-password length check and only checks the new password.
            setPassword("",newpassword)

        }
        findViewById<ImageView>(com.galnera.application.R.id.iv_eye_new).setOnClickListener {
            // This toggle checks the type of the transformation method, while the second one
            // compares against the shared getInstance() object. The second check holds only
            // because its branches always set that same instance.
            if (findViewById<EditText>(com.galnera.application.R.id.et_password_new).getTransformationMethod() is PasswordTransformationMethod) {
                // 密文显示，切换为明文显示
                findViewById<EditText>(com.galnera.application.R.id.et_password_new).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                findViewById<ImageView>(com.galnera.application.R.id.iv_eye_new).setImageResource(com.galnera.application.R.mipmap.ic_eye_on);
                // 移动光标位置
                findViewById<EditText>(com.galnera.application.R.id.et_password_new).setSelection(findViewById<EditText>(com.galnera.application.R.id.et_password_new).getText().length);
            } else {
                // 明文显示，切换为密文显示
                findViewById<EditText>(com.galnera.application.R.id.et_password_new).setTransformationMethod(PasswordTransformationMethod.getInstance());
                findViewById<ImageView>(com.galnera.application.R.id.iv_eye_new).setImageResource(com.galnera.application.R.mipmap.ic_eye_off);
                // 移动光标位置
                findViewById<EditText>(com.galnera.application.R.id.et_password_new).setSelection(findViewById<EditText>(com.galnera.application.R.id.et_password_new).getText().length);
            }
        }
        findViewById<ImageView>(com.galnera.application.R.id.iv_eye_new2).setOnClickListener {
            // An equality test against the singleton. A different PasswordTransformationMethod
            // instance would be treated as plain text and set to masked again.
            if (findViewById<EditText>(com.galnera.application.R.id.et_password_new2).getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                // 密文显示，切换为明文显示
                findViewById<EditText>(com.galnera.application.R.id.et_password_new2).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                findViewById<ImageView>(com.galnera.application.R.id.iv_eye_new2).setImageResource(com.galnera.application.R.mipmap.ic_eye_on);
                // 移动光标位置
                findViewById<EditText>(com.galnera.application.R.id.et_password_new2).setSelection(findViewById<EditText>(com.galnera.application.R.id.et_password_new2).getText().length);
            } else {
                // 明文显示，切换为密文显示
                findViewById<EditText>(com.galnera.application.R.id.et_password_new2).setTransformationMethod(PasswordTransformationMethod.getInstance());
                findViewById<ImageView>(com.galnera.application.R.id.iv_eye_new2).setImageResource(com.galnera.application.R.mipmap.ic_eye_off);
                // 移动光标位置
                findViewById<EditText>(com.galnera.application.R.id.et_password_new2).setSelection(findViewById<EditText>(com.galnera.application.R.id.et_password_new2).getText().length);
            }
        }



    }

    //设置密码
    fun setPassword(oldpassword:String,newpassword:String){
        // 未提供原密码时不校验其长度
        if(oldpassword.isNotEmpty() && oldpassword.length<8){
            ToastUtils.showShort("密码长度不能小于8位")
            return
        }
        // The length check counts characters: "abc1234" (7) is rejected and "abc12345" (8) passes.
        // It runs only after the click handler's checks.
        if(newpassword.length<8){
            ToastUtils.showShort("密码长度不能小于8位")
            return
        }

        // The request is tied to the lifecycleOwner passed in, not to the dialog itself.
        EasyHttp.post(lifecycleOwner)
            .api(SetPasswordApi().setOldPassword(oldpassword).setNewPassword(newpassword))
            .request(object : HttpCallback<HttpBaseData<String>>(this) {
                override fun onSucceed(result:  HttpBaseData<String>?) {

                    // A null result leaves the dialog open and shows no message.
                    if (result == null)
                        return
                    mActionListener("")
                    dismiss()
                }

            })
    }

    override fun show() {
        // If the context's activity is no longer alive, show() returns without showing anything,
        // so the sizing below also never runs.
        if (!ActivityUtils.isActivityAlive(mContext)) {
            return
        }
        super.show()
        // The size is applied after super.show(). The width is 88% of the default display width,
        // truncated, so a 1080 px display gives 950 px, while the height wraps the content.
        val wm =
            mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val lp = window?.attributes //获取dialog布局的参数
        lp?.width = (display.width * 0.88).toInt() // 宽度
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT // 高度
        window?.setAttributes(lp)
        window?.setGravity(Gravity.CENTER)
    }

    override fun dismiss() {
        // The soft keyboard is hidden before super.dismiss(), while the dialog window is still
        // available to pass in.
        KeyboardUtils.hideSoftInput(window);
        super.dismiss()

    }
}
