/*
 * Binds each MessageApi.Bean to an item_message row: the avatar through ImageLoader.loadHead, then
 * nickname, time and text as the answer gave them.
 */
package com.galnera.application.ui.index3.message

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnera.application.R
import com.galnera.mylibrary.utils.ImageLoader

/**
 * The list passed in becomes the adapter's data; MessageListFragment starts with an empty one and
 * swaps whole lists in later.
 */
class MessageListAdapter(data: MutableList<MessageApi.Bean>) :
        BaseQuickAdapter<MessageApi.Bean, BaseViewHolder>(R.layout.item_message, data) {

    override fun convert(holder: BaseViewHolder, item: MessageApi.Bean) {
        ImageLoader.loadHead(context, holder.getView(R.id.riv), item.avatar)
        holder.setText(R.id.tv_nickname, item.nickname)
                .setText(R.id.tv_time, item.createtime)
                .setText(R.id.tv_content, item.content)
    }

}
