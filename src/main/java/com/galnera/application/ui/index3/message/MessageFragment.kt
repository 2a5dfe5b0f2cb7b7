/*
 * Shows the message tab, which holds a ViewPager2 of message pages, a system notice entry with an
 * unread badge and the latest text, and a button that opens a chat with a typed id. processLogic
 * subscribes to the view model. onResume asks for the unread count again, so the badge refreshes
 * each time the fragment returns to the foreground.
 */
package com.galnera.application.ui.index3.message

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.galnera.application.R
import com.galnera.application.ui.index3.notify.NotifyActivity
import com.galnera.mylibrary.base.BaseFragment
import com.kongzue.dialogx.dialogs.InputDialog
import com.tencent.qcloud.tim.demo.utils.TUIUtils
import kotlinx.android.synthetic.main.fragment_message.*
import org.jetbrains.anko.startActivity

class MessageFragment : BaseFragment() {
    private val viewModel:MessageViewModel by viewModels()

    /**
     * Read from the "type" argument in initAll. It falls back to 1 only when there are no
     * arguments; a Bundle without the key gives 0.
     */
    private var type = 1
    override fun getLayoutRes(): Int = R.layout.fragment_message

    companion object {
        fun newInstance(args: Bundle?): MessageFragment {
            return MessageFragment().apply { arguments = args }
        }
    }

    override fun initAll() {
        type = arguments?.getInt("type") ?: 1
        view_pager2.adapter = MessageAdapter(this)
    }

    override fun setListener() {
        item_notify.setOnClickListener{
            requireActivity().startActivity<NotifyActivity>()
        }

        btn_add_friend.setOnClickListener {
            // The typed text is used as is for both the chat target and its title, so input 42
            // opens the chat "42" titled "id : 42".
            InputDialog("直接发起聊天", "输入对方的id，确保输入正确", "确定", "取消", "")
                .setOkButton { baseDialog, v, inputStr ->
                    TUIUtils.startChat(inputStr, "id : $inputStr", 1)
                    false
                }.show()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.requestNum()
    }

    override fun processLogic() {
        // Observing starts loading the message list
        viewModel.items.observe(this) { }

        viewModel.sysMessageNum.observe(this) {
            // A null bean or null num counts as 0, which gives an invisible badge with the text
            // "0". A num of 5 shows "5". INVISIBLE keeps the badge's space in the layout.
            if ((it?.num ?: 0) > 0) {
                tv_unread_number.visibility = View.VISIBLE
                tv_unread_number.text = (it?.num ?: 0).toString()
            } else {
                tv_unread_number.visibility = View.INVISIBLE
                tv_unread_number.text = "0"
            }
            // Null or empty content falls back to the placeholder text, so the row never goes
            // blank.
            notify_last_msg.text = it?.content.let {
                if (it.isNullOrEmpty())
                    "暂无消息" else it
            }

        }
    }
}
