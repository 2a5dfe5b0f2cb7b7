/*
 * Reads user_id from its arguments, requests the price bean through its own ChatViewModel, and
 * relabels both call buttons when the bean arrives. A tap on a call button either reports low
 * balance to the host's listener with code 1 or asks TUICallingService to place the call. Either
 * way the dialog then dismisses.
 */
package com.tencent.qcloud.tuikit.tuichat.dialog

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.ScreenUtils
import com.galnera.application.R
import com.galnera.mylibrary.base.BaseDialogFragment
import com.tencent.qcloud.tuicore.TUICore

/**
 * 发起通话：显示对方（arg "user_id"）的语音、视频价格；余额不够一分钟时回报 1
 */
class DialogStartCall : BaseDialogFragment() {
    private val viewModel: ChatViewModel by viewModels()
    private var user_id = ""

    override fun getLayoutRes(): Int = R.layout.dialog_start_call

    /** As DialogNoMoney: 92% of the screen's width, so the price lines fit. */
    override fun onStart() {
        super.onStart()
        // The width is in pixels, taken from the screen width: 1080 becomes 993 after truncating
        // 993.6. The height wraps the content.
        dialog!!.window?.setLayout((ScreenUtils.getScreenWidth() * 0.92).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initAll() {
        user_id = arguments?.getString("user_id") ?: ""
    }

    override fun setListener() {
        requireView().findViewById<TextView>(R.id.tv_voice_call).setOnClickListener { call("audio") }
        requireView().findViewById<TextView>(R.id.tv_video_call).setOnClickListener { call("video") }
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    override fun processLogic() {
        // The labels change only once chatPrice holds a value, so they keep the layout's text
        // until the request succeeds.
        viewModel.chatPrice.observe(this) {
            requireView().findViewById<TextView>(R.id.tv_voice_call).text = "语音通话 ${price("audio")}金币/分钟"
            requireView().findViewById<TextView>(R.id.tv_video_call).text = "视频通话 ${price("video")}金币/分钟"
        }
        viewModel.requestChatPrice(user_id)
    }

    /** VIP users pay the VIP price. */
    private fun price(type: String): Double {
        // Returns 0.0 while no bean has loaded.
        val bean = viewModel.chatPrice.value ?: return 0.0
        return if (type == "audio") {
            if (bean.is_vip == 1) bean.voice_price_vip else bean.voice_price
        } else {
            if (bean.is_vip == 1) bean.video_price_vip else bean.video_price
        }
    }

    private fun call(type: String) {
        // Before the bean arrives, a tap does nothing at all, not even dismiss.
        val bean = viewModel.chatPrice.value ?: return
        // For example, gold 5 against a video price of 6.0 reports 1, and TUIC2CChatActivity
        // answers that by showing DialogNoMoney.
        if (bean.gold < price(type)) {
            mOnRequestSucceedListener?.result(1, "")
        } else {
            TUICore.callService("TUICallingService", "call", hashMapOf<String, Any>("userIDs" to arrayOf(user_id), "type" to type))
        }
        dismiss()
    }

    companion object {
        fun newInstance(arg: Bundle?): DialogStartCall {
            val dialog = DialogStartCall()
            dialog.arguments = arg
            return dialog
        }
    }
}
