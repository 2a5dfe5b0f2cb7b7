/*
 * Shows a centred top-up prompt and reports which button was pressed to mOnRequestSucceedListener:
 * 0 for cancel, 1 for confirm. The "type" argument picks the variant, and only type 2 relabels
 * both buttons and keeps the dialog open after confirm. When the signed-in user has is_kefu set to
 * 1, the dialog shows a toast and closes itself.
 */
package com.tencent.qcloud.tuikit.tuichat.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.freddy.silhouette.widget.button.SleTextButton
import com.galnera.application.MyApplication
import com.galnera.mylibrary.base.BaseDialogFragment
import com.tencent.qcloud.tuikit.tuichat.R

/**
 * 去充值的聊天
 */
class DialogNoMoney : BaseDialogFragment() {

    /**
     * Default variant; any value other than 2 behaves the same as 1.
     */
    private var type: Int = 1

    override fun onStart() {
        super.onStart()
        // Window setup waits for onStart because the dialog window exists by then; width is 92% of
        // screen width, truncated, so 1080 px gives 993 px.
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.transparent)))
        dialog!!.window?.setGravity(Gravity.CENTER)
        dialog!!.window?.setLayout((ScreenUtils.getScreenWidth() * 0.92).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog!!.window?.setWindowAnimations(com.kejicompany.vliao.R.style.custom_dialog)
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return com.galnera.application.R.layout.dialog_chat_no_money
    }

    override fun initAll() {
        // A null bundle gives 1, but a bundle without "type" gives 0 from getInt, which behaves
        // like 1.
        type = arguments?.getInt("type") ?: 1
        if (type == 2) {
            requireView().findViewById<SleTextButton>(com.galnera.application.R.id.tv_cancel).text = "错过缘分"
            requireView().findViewById<SleTextButton>(com.galnera.application.R.id.tv_ok).text = "立即充值"
        }
    }

    override fun setListener() {
        requireView().findViewById<SleTextButton>(com.galnera.application.R.id.tv_cancel).setOnClickListener {
            // Cancel always reports 0 and then closes, whatever the type.
            mOnRequestSucceedListener?.result(0, "")
            dialog?.dismiss()
        }
        requireView().findViewById<SleTextButton>(com.galnera.application.R.id.tv_ok).setOnClickListener {
            mOnRequestSucceedListener?.result(1, "")
            // For type 2, confirm leaves the dialog open, so closing it is up to the listener.
            if (type != 2) {
                dialog?.dismiss()
            }
        }
    }

    override fun processLogic() {
        // 客服账号无法使用此功能
        if (MyApplication.getInstance().getSignedInUser().is_kefu == 1) {
            ToastUtils.showShort("客服无法使用此功能")
            dismiss()
        }
    }

    companion object {
        /**
         * The argument may be null, and that yields type 1.
         */
        fun newInstance(arg: Bundle?): DialogNoMoney {
            val dialog = DialogNoMoney()
            dialog.arguments = arg
            return dialog
        }
    }
}
