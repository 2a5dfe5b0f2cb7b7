/*
 * Binds FriendApi.Bean items to item_friend rows, filling the avatar, nickname, update time, the
 * value text and an online status dot.
 */
package com.galnera.application.ui.index3.friend

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnera.application.R
import com.galnera.mylibrary.utils.ImageLoader

class FriendAdapter(data: MutableList<FriendApi.Bean>) :
        BaseQuickAdapter<FriendApi.Bean, BaseViewHolder>(R.layout.item_friend, data) {

    override fun convert(holder: BaseViewHolder, item: FriendApi.Bean) {
        ImageLoader.loadHead(context, holder.getView(com.kejicompany.vliao.R.id.riv), item.avatar)
        holder.setText(com.kejicompany.vliao.R.id.tv_nickname, item.nickname)
                .setText(com.kejicompany.vliao.R.id.tv_time, item.updatetime)
                .setText(com.kejicompany.vliao.R.id.tv_content, "")
                .setText(R.id.tv_qin, item.value)
                .setImageResource(com.kejicompany.vliao.R.id.iv_online_status, if (item.is_active == 1) com.kejicompany.vliao.R.color.green else com.kejicompany.vliao.R.color.text_color_gray)
                .setGone(com.kejicompany.vliao.R.id.iv_online_status, item.is_active < 0)
    }

}
