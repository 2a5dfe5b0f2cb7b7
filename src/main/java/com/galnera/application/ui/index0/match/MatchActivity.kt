/*
 * Lists the users matched for the voice or video type, loaded once through MatchViewModel. Tapping
 * a row starts a call of that type to that user through the call kit. A loading view stays until
 * the answer arrives, and an empty view replaces it if the answer brings no users.
 */
package com.galnera.application.ui.index0.match

import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnera.application.R
import com.galnera.mylibrary.base.BaseActivity
import com.galnera.mylibrary.utils.ImageLoader
import com.tencent.qcloud.tuicore.TUICore

/**
 * Voice (extra "type" 1) or video (2) matching: shows the users matched for the type; tapping one
 * calls them through the call service.
 */
class MatchActivity : BaseActivity() {
    private val viewModel: MatchViewModel by viewModels()
    /**
     * Read from the "type" extra in initAll. Any value other than 2 is treated as voice, both for
     * the title and for the call.
     */
    private var type = 1
    /**
     * Each row binds the matched user's avatar, nickname and greeting.
     */
    private val adapter = object : BaseQuickAdapter<MatchApi.Bean.ListBean, BaseViewHolder>(R.layout.pop_index0_message_right) {
        override fun convert(holder: BaseViewHolder, item: MatchApi.Bean.ListBean) {
            ImageLoader.loadHead(context, holder.getView(R.id.iv_avatar), item.avatar)
            holder.setText(R.id.tv_nickname, item.nickname)
            holder.setText(R.id.tv_content, item.greet_content)
        }
    }

    override fun getLayoutRes() = R.layout.activity_match

    override fun initAll() {
        type = intent.getIntExtra("type", 1)
        findViewById<TextView>(R.id.tv_topbar_title).text = if (type == 2) "视频匹配" else "语音匹配"
        findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // The loading view stays until the first answer. processLogic swaps in the plain empty
        // view when no users come back.
        adapter.setEmptyView(R.layout.layout_empty_loading)
    }

    override fun setListener() {
        findViewById<android.view.View>(R.id.iv_left).setOnClickListener { finish() }
        adapter.setOnItemClickListener { _, _, position ->
            val param = HashMap<String, Any>()
            // The call kit takes an array of user ids; one tap calls one user.
            param["userIDs"] = arrayOf(adapter.getItem(position).id)
            // MyApplication's begin handler checks this same mediaType: "video" starts video
            // charging, and anything else starts voice charging.
            param["type"] = if (type == 2) "video" else "audio"
            TUICore.callService("TUICallingService", "call", param)
        }
    }

    override fun processLogic() {
        viewModel.data.observe(this) {
            // A null answer or a null list clears the rows.
            adapter.setNewInstance(it?.list?.toMutableList())
            if (it?.list.isNullOrEmpty()) adapter.setEmptyView(R.layout.layout_empty)
        }
        // Only the first page, "1", is ever requested; this screen has no paging.
        viewModel.requestData(type, "1")
    }
}
