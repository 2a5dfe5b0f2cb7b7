/*
 * Runs a one-to-one chat with the user whose ID arrives in the chatId extra. processLogic loads
 * the peer's profile, unlock state and prices through TUIC2CChatViewModel, and the latest 100
 * messages through the IM SDK. Each successful text send charges through MainViewModel and then
 * reloads the list. The more panel and LiveEventBus events open the call, QinMiDu and
 * unlock-wechat screens, all given the user_id bundle from peer().
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnera.application.R
import com.galnera.application.ui.index4.mymoney.MyMoneyActivity
import com.galnera.application.ui.index4.personalcenter.edit.wxinfo.DialogUnlockWechat
import com.galnera.application.ui.main.MainViewModel
import com.galnera.mylibrary.base.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomTipsMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.dialog.DialogNoMoney
import com.tencent.qcloud.tuikit.tuichat.dialog.DialogStartCall
import com.tencent.qcloud.tuikit.tuichat.dialog.qinmi.DialogQinMiDu
import com.tencent.qcloud.tuikit.tuichat.dialog.qinmi.rule.QinMiDuRuleActivity
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemClickListener
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.myinputmore.MyInputMoreActionUnit
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.myinputmore.MyInputMoreFragmentAdapter
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.CustomTipsMessageHolder
import org.jetbrains.anko.startActivity

/**
 * 私聊（extras chatId、chatName）：标题栏是对方昵称与关注，消息来自 IM，custom tips 由
 * CustomTipsMessageHolder 显示，其余为文字；更多面板列出 MyInputMoreActionUnit。
 */
class TUIC2CChatActivity : BaseActivity(), OnItemClickListener {
    private val viewModel: TUIC2CChatViewModel by viewModels()
    /**
     * viewModels() scopes this to the activity, so it is its own instance, separate from any
     * MainViewModel held by another screen.
     */
    private val mainViewModel: MainViewModel by viewModels()
    private var chatId = ""
    /**
     * Adapter over raw V2TIMMessage objects, using the element type as the view type. Custom
     * elements get CustomTipsMessageHolder; every other type falls back to the text row.
     */
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var messages: List<V2TIMMessage> = emptyList()
        override fun getItemCount() = messages.size
        override fun getItemViewType(position: Int) = messages[position].elemType
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                // The holder gets a bare FrameLayout spanning the list's width, and its taps come
                // back to onTapCustomTipsMessage here.
                CustomTipsMessageHolder(FrameLayout(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }).apply { setOnItemClickListener(this@TUIC2CChatActivity) }
            } else object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.chat_item_text_message, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val msg = messages[position]
            if (holder is CustomTipsMessageHolder) {
                // A fresh bean is built on every bind: setCommonAttribute first, then
                // onProcessMessage parses the custom JSON.
                holder.layoutViews(CustomTipsMessageBean().apply { setCommonAttribute(msg); onProcessMessage(msg) }, position)
            } else (holder.itemView as TextView).apply {
                // The text row's root must be a TextView for the cast above. A message with no
                // text element shows as empty.
                text = msg.textElem?.text
                gravity = if (msg.isSelf) Gravity.END else Gravity.START
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_tuic2c_chat

    /**
     * Returns a new Bundle on each call, keyed user_id, which is the argument DialogStartCall
     * reads.
     */
    private fun peer() = Bundle().apply { putString("user_id", chatId) }

    override fun initAll() {
        chatId = intent.getStringExtra("chatId") ?: ""
        // The title falls back to chatId until the profile's nickname arrives.
        findViewById<TextView>(R.id.tv_topbar_title).text = intent.getStringExtra("chatName") ?: chatId
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rv_chat_messages).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_chat_messages).adapter = adapter
        // Panel order: position 0 starts a call, and position 1 posts the chat_input_unlock_wx
        // event that processLogic turns into DialogUnlockWechat.
        val units = MyInputMoreFragmentAdapter(mutableListOf(
            MyInputMoreActionUnit(R.drawable.ic_chat_more_call) {
                // Code 1 from DialogStartCall means the balance is below one minute's price.
                DialogStartCall.newInstance(peer()).setRequestResultListener { type, _ -> if (type == 1) showNoMoney() }
                    .show(supportFragmentManager, "DialogStartCall")
            },
            MyInputMoreActionUnit(R.drawable.ic_chat_more_wx) { LiveEventBus.get("chat_input_unlock_wx", String::class.java).post("") }
        ))
        units.setOnItemClickListener { _, _, position -> units.data[position].onAction() }
        findViewById<RecyclerView>(R.id.rv_input_more).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.rv_input_more).adapter = units
    }

    override fun setListener() {
        findViewById<View>(R.id.iv_left).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            // Sends 2 when already following, else 1. Before the profile loads, is_follow is read
            // as null here, which sends 1.
            viewModel.follow(if (viewModel.userBean.value?.is_follow == 1) 2 else 1, chatId, null, null)
        }
        findViewById<View>(R.id.iv_chat_more).setOnClickListener {
            val panel = findViewById<View>(R.id.rv_input_more)
            panel.visibility = if (panel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        findViewById<View>(R.id.tv_chat_send).setOnClickListener {
            val input = findViewById<EditText>(R.id.et_chat_input)
            if (input.text.isBlank()) return@setOnClickListener
            val msg = V2TIMManager.getMessageManager().createTextMessage(input.text.toString())
            // Sent to chatId as a one-to-one message: no group ID, priority 0, not online-only,
            // and no offline push info.
            V2TIMManager.getMessageManager().sendMessage(msg, chatId, null, 0, false, null, object : V2TIMSendCallback<V2TIMMessage> {
                override fun onSuccess(t: V2TIMMessage?) {
                    // Charging runs only after the IM send succeeds. After that the input clears
                    // and the list reloads from history to show the new message.
                    mainViewModel.requestTextCharging(chatId)
                    input.setText("")
                    loadMessages()
                }

                // A failed send leaves the typed text in place and the list unchanged.
                override fun onError(code: Int, desc: String?) {}
                override fun onProgress(progress: Int) {}
            })
        }
    }

    override fun processLogic() {
        // Every profile update, including the follow callbacks' reassignments, rewrites the title
        // and the follow label.
        viewModel.userBean.observe(this) {
            findViewById<TextView>(R.id.tv_topbar_title).text = it.nickname ?: chatId
            findViewById<TextView>(R.id.tv_right).text = if (it.is_follow == 1) "已关注" else "关注"
        }
        findViewById<TextView>(R.id.tv_right).text = "关注"
        viewModel.getOtherUserInfo(chatId)
        viewModel.requestUnlockChat(chatId)
        viewModel.requestChatPrice(chatId)
        // 1 opens the QinMiDu dialog and 2 the rule screen; any other value is ignored.
        LiveEventBus.get("chat_qin_mi_du_dialog", Int::class.java).observe(this) {
            when (it) {
                1 -> DialogQinMiDu.newInstance(peer()).show(supportFragmentManager, "DialogQinMiDu")
                2 -> startActivity<QinMiDuRuleActivity>()
            }
        }
        LiveEventBus.get("chat_input_unlock_wx", String::class.java).observe(this) {
            DialogUnlockWechat.newInstance(peer()).show(supportFragmentManager, "DialogUnlockWechat")
        }
        loadMessages()
    }

    private fun loadMessages() {
        // A null last message asks for the newest page, at most 100 messages, so anything older is
        // not shown. The SDK returns newest first, hence the reversal: [m3, m2, m1] becomes [m1,
        // m2, m3], with the latest message at the bottom.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatId, 100, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>) {
                adapter.messages = t.reversed()
                adapter.notifyDataSetChanged()
            }

            // A failed load keeps the previous list.
            override fun onError(code: Int, desc: String?) {}
        })
    }

    /** 259 is the recharge panel: DialogNoMoney (type 2) whose confirm opens the recharge screen. */
    override fun onTapCustomTipsMessage(view: View, position: Int, messageInfo: TUIMessageBean, tipType: Int) {
        // Taps on tips 257 and 258 do nothing here.
        if (tipType == 259) showNoMoney()
    }

    private fun showNoMoney() {
        // Also reached from the call dialog's low-balance result. Any other result type closes the
        // dialog without navigating.
        DialogNoMoney.newInstance(Bundle().apply { putInt("type", 2) }).setRequestResultListener { type, _ ->
            if (type == 1) startActivity<MyMoneyActivity>()
        }.show(supportFragmentManager, "DialogNoMoney")
    }
}
