/*
 * Binds a custom tip message into one of three panels, chosen by its tip type, and hides the other
 * two. For the text panel it renders HTML and turns fixed phrases into highlighted links that post
 * LiveEventBus events. Depending on the signed-in user's gender and the text, it can also hide the
 * panel and delete the message from local IM storage. The VIP and charge panels pass taps to the
 * item click listener. A last step hides the whole background for sender-only tips when the viewer
 * is not the sender.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder

import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.drake.spannable.movement.ClickableMovementMethod
import com.drake.spannable.replaceSpan
import com.drake.spannable.span.HighlightSpan
import com.freddy.silhouette.widget.layout.SleLinearLayout
import com.galnera.application.MyApplication
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomTipsMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean

class CustomTipsMessageHolder(itemView: View) : MessageBaseHolder(itemView) {
    protected var mChatTipsTv: TextView = itemView.findViewById(R.id.chat_tips_tv)
    protected var tvVipPrice: TextView = itemView.findViewById(com.galnera.application.R.id.tv_vip_price)
    protected var ll_tips_text: SleLinearLayout = itemView.findViewById(com.galnera.application.R.id.ll_tips_text)
    protected var ll_tips_vip: SleLinearLayout = itemView.findViewById(com.galnera.application.R.id.ll_tips_vip)
    protected var ll_tips_charge:SleLinearLayout = itemView.findViewById(com.galnera.application.R.id.ll_tips_charge)
    protected var ll_bg: LinearLayout = itemView.findViewById(com.galnera.application.R.id.ll_bg)
    public override fun getVariableLayout(): Int {
        return com.galnera.application.R.layout.chat_message_adapter_content_custom_tips
    }
    override fun layoutViews(msg: TUIMessageBean, position: Int) {
        // The superclass binds first; everything after only sets text and visibility on this
        // holder's own views.
        super.layoutViews(msg, position)
        // This is an unchecked cast, so binding any other bean type throws ClassCastException.
        val customTipsMessageBean =
            msg as CustomTipsMessageBean
        val tipType = customTipsMessageBean.tipType
        // A tip type other than 257, 258 or 259 changes no panel, so a reused view keeps whatever
        // panels its previous bind showed.
        when (tipType) {
            257 -> {
                val spanned = Html.fromHtml(customTipsMessageBean.text);
                // Each chained replaceSpan wraps matching text in a HighlightSpan whose click
                // posts to a LiveEventBus channel. Both intimacy phrases post to the same Int
                // channel, with 1 and 2, so one observer can tell them apart.
                mChatTipsTv.setText(spanned.replaceSpan("提升亲密值",false,0) {
                    HighlightSpan("#FF60B3"){
                        LiveEventBus.get("chat_qin_mi_du_dialog",Int::class.java).post(1)

                    }
                }.replaceSpan("了解亲密度规则",false,0) {
                    HighlightSpan("#FF60B3"){
                        LiveEventBus.get("chat_qin_mi_du_dialog",Int::class.java).post(2)
                    }
                }.replaceSpan("微信",false,0) {
                    HighlightSpan("#FF60B3"){
                        LiveEventBus.get("chat_input_unlock_wx",String::class.java).post("")
                    }
                })
                // Without this movement method the spans are drawn, but tapping them fires
                // nothing.
                mChatTipsTv.movementMethod = ClickableMovementMethod.getInstance()

                // The text panel is shown by default, and the checks below may hide it again.
                ll_tips_text.visibility = View.VISIBLE
                ll_tips_vip.visibility = View.GONE
                ll_tips_charge.visibility = View.GONE
                //男用户不显示含金额/钻石的提示
                if (
                    (mChatTipsTv.text.toString().contains("元")||mChatTipsTv.text.toString().contains("钻石")||mChatTipsTv.text.toString().contains("+")) &&
                    MyApplication.getInstance().getSignedInUser().gender==1
                ){
                    // The check runs on the rendered text, so HTML tags never block a match. For
                    // example, text containing "钻石" with gender 1 hides the panel. The deletion is
                    // asynchronous, its errors are ignored, and the row is hidden only for this
                    // bind.
                    ll_tips_text.visibility = View.GONE
                    //从男用户本地消息列表中删除这条消息
                    V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(msg.v2TIMMessage,object:V2TIMCallback{
                        override fun onSuccess() {
                            LogUtils.eTag("orange","+xxx元/钻石 的消息已从男用户本地消息列表删除")
                        }

                        override fun onError(code: Int, desc: String) {
                        }

                    })
                }
                if (
                    MyApplication.getInstance().getSignedInUser().gender!=1 &&
                    mChatTipsTv.text.toString().contains("微信")
                ){
                    // When gender is anything other than 1, text containing the phrase linked
                    // above is hidden, so that link only appears when gender is 1.
                    ll_tips_text.visibility = View.GONE
                    //从女用户本地消息列表中删除这条消息
                    V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(msg.v2TIMMessage,object:V2TIMCallback{
                        override fun onSuccess() {
                            LogUtils.eTag("orange","解锁微信消息，已从女用户本地消息列表删除")
                        }

                        override fun onError(code: Int, desc: String) {
                        }

                    })
                }
            }
            258 -> {
                ll_tips_text.visibility = View.GONE
                ll_tips_vip.visibility = View.VISIBLE
                ll_tips_charge.visibility = View.GONE
                // The discount is concatenated as-is, so a null value would show up as the text
                // "null".
                tvVipPrice.text = "开通VIP享聊天" + MyApplication.getInstance().getSignedInUser().vip_chat_discount + "折，"
            }
            259 -> {
                ll_tips_text.visibility = View.GONE
                ll_tips_vip.visibility = View.GONE
                ll_tips_charge.visibility = View.VISIBLE
            }

        }
        // Visibility is reset first because holders are reused; only the sender-only rule below
        // can hide the background.
        ll_bg.visibility=View.VISIBLE
        // Only an explicit false applies the rule. For example, with sender "a" and viewer "b" the
        // background is hidden, while null or true leaves it visible.
        if (customTipsMessageBean.receiverShow==false){
            //不是接收消息 -》只有发送者自己可见
            if (!StringUtils.equals(customTipsMessageBean.senderId,MyApplication.getInstance().getSignedInUser().getId())){
                ll_bg.visibility = View.GONE
            }else{
                ll_bg.visibility = View.VISIBLE
            }
        }

        // Listeners are set again on every bind, capturing this position and tipType. The !!
        // throws if no listener is assigned, and the text panel gets no listener here.
        ll_tips_vip.setOnClickListener { v -> onItemClickListener!!.onTapCustomTipsMessage(v, position, msg, tipType) }
        ll_tips_charge.setOnClickListener{v ->onItemClickListener!!.onTapCustomTipsMessage(v,position,msg,tipType)}
    }
}
