/*
 * Shows a centered dialog that fetches another user's WeChat status by user_id and turns it into
 * one of three states: no WeChat set, WeChat locked behind intimacy, or unlocked. initAll reads
 * user_id from the arguments and processLogic then fires the request. The response sets wx_empty
 * and locked, which the tv_ok click handler reads to decide whether to close, show a toast or open
 * DialogWechatInfo. In the unlocked state the response handler clicks tv_ok itself, so the details
 * dialog opens without a tap, and any result from that dialog closes this one.
 */
package com.galnera.application.ui.index4.personalcenter.edit.wxinfo

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.freddy.silhouette.widget.button.SleTextButton
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.application.R
import com.galnera.mylibrary.base.BaseDialogFragment
import com.galnera.mylibrary.net.model.HttpBaseData
import com.galnera.mylibrary.utils.ImageLoader

/**
 * 解锁微信
 */
class DialogUnlockWechat : BaseDialogFragment() {
    /**
     * Returns mContext instead of the fragment's attached context, so callers such as onStart get
     * a non-null Context.
     */
    override fun getContext(): Context {
        return mContext
    }
    private var type = 1
    var bean: WxInfoApi.Bean? = null
    private var user_id = ""
    /**
     * Before the response arrives, wx_empty is false and locked is true, so a tap on tv_ok in that
     * window only shows the intimacy toast.
     */
    var wx_empty = false;
    var locked = true;

    override fun onStart() {
        super.onStart()
        dialog!!.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    context,
                    com.shengda.base.R.color.transparent
                )
            )
        )
        dialog!!.window?.setGravity(Gravity.CENTER)
        // Width is 92% of the screen width, truncated: a 1080 px screen gives 1080 * 0.92 = 993.6,
        // which becomes 993 px. Height wraps the content.
        dialog!!.window?.setLayout(
            (ScreenUtils.getScreenWidth() * 0.92).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog!!.window?.setWindowAnimations(com.kejicompany.vliao.R.style.custom_dialog)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_wechat_unlock
    }

    override fun initAll() {
        // Bundle.getInt returns 0 for a missing key, so the fallback of 1 applies only when no
        // arguments bundle was set at all. A missing user_id becomes an empty string.
        type = arguments?.getInt("type") ?: 1
        user_id = arguments?.getString("user_id") ?: ""
    }

    override fun setListener() {
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dialog?.dismiss()
        }

        requireView().findViewById<SleTextButton>(R.id.tv_ok).setOnClickListener {
            // Checks run in a fixed order: no WeChat set closes the dialog, locked shows a toast,
            // and only the unlocked case opens the details dialog.
            if (wx_empty) {
                dialog?.dismiss()
                return@setOnClickListener
            }
            if (locked) {
                ToastUtils.showShort("亲密度未达到，请提高亲密度解锁微信")
                return@setOnClickListener
            }
            val bundle = Bundle()
            // The child dialog gets the same user_id and requests the WeChat data again on its
            // own.
            bundle.putInt("type", 1)
            bundle.putString("user_id", user_id)
            val wechatInfoDialog = DialogWechatInfo.newInstance(bundle)
            // Every result code (0, 1 or 2) from the child dialog also closes this dialog.
            wechatInfoDialog.setRequestResultListener(object : OnRequestSucceedListener{
                override fun result(type: Int, result: Any?) {
                    //type =0 关闭 1 复制 2保存
                    dialog?.dismiss()
                }
            })
            // The child is shown with childFragmentManager, so it is managed by this fragment.
            wechatInfoDialog.show(childFragmentManager, "DialogWechatInfo")
        }
    }

    override fun processLogic() {
        requestData()
    }

    fun requestData() {
        EasyHttp.post(this).api(WxInfoApi().setTo_user_id(user_id)).request(object : HttpCallback<HttpBaseData<WxInfoApi.Bean>>(this) {
            override fun onSucceed(result: HttpBaseData<WxInfoApi.Bean>?) {
                // A null body leaves both flags and all views unchanged.
                if (result == null) return
                bean = result.data
                // Any value other than exactly 1 counts as not open or not unlocked. A null bean
                // therefore sets both flags to true and shows the "not set" state.
                wx_empty = (bean?.is_open_wx != 1)
                locked = (bean?.is_unlock_wx != 1)
                if (wx_empty) {
                    ImageLoader.loadImageDefault(
                        mContext,
                        requireView().findViewById<ImageView>(R.id.iv_wx_info),
                        "",
                        R.mipmap.ic_wx_locked_big
                    )
                    requireView().findViewById<TextView>(R.id.tv_wx_account).text =
                        "此用户未设置微信号"
                    requireView().findViewById<SleTextButton>(R.id.tv_ok).text = "关闭"
                } else {
                    ImageLoader.loadImageDefault(
                        mContext,
                        requireView().findViewById<ImageView>(R.id.iv_wx_info),
                        "",
                        R.mipmap.ic_wx_green_big
                    )
                    if (locked) {
                        requireView().findViewById<TextView>(R.id.tv_wx_account).text =
                            "提高亲密度解锁微信"
                        requireView().findViewById<SleTextButton>(R.id.tv_ok).text = "解锁微信"
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_wx_account).text =
                            "恭喜微信解锁成功"
                        requireView().findViewById<SleTextButton>(R.id.tv_ok).text = "点击查看微信"
                        // Triggers the tv_ok click handler set in setListener, provided it is
                        // attached by then. With wx_empty and locked both false, that handler goes
                        // straight to opening DialogWechatInfo.
                        requireView().findViewById<SleTextButton>(R.id.tv_ok).performClick()
                    }


                }
            }
        })
    }


    companion object {
        fun newInstance(bundle: Bundle): DialogUnlockWechat {
            val dialogFragment = DialogUnlockWechat()
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }

}
