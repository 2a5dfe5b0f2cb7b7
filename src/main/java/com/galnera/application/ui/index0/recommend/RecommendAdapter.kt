/*
 * Binds a NearbyApi.Bean to a card: the avatar, the nickname, the age followed by 岁, and one of
 * the two action buttons.
 */
package com.galnera.application.ui.index0.recommend

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnera.application.R
import com.galnera.application.ui.index0.nearby.NearbyApi
import com.galnera.mylibrary.utils.ImageLoader

/**
 * A home list card: hello while the user has not chatted with this one, message once chatting.
 * gender is the signed-in user's: men strike up a chat (搭讪), women say hello.
 */
class RecommendAdapter(data: MutableList<NearbyApi.Bean>, private val gender: Int) :
    BaseQuickAdapter<NearbyApi.Bean, BaseViewHolder>(R.layout.item_recommend, data) {
    override fun convert(holder: BaseViewHolder, item: NearbyApi.Bean) {
        ImageLoader.loadHead(context, holder.getView(R.id.iv_avatar), item.avatar)
        holder.setText(R.id.tv_nickname, item.nickname)
        holder.setText(R.id.tv_age, "${item.age}岁")
        holder.setText(R.id.btn_hello, if (gender == 1) "搭讪" else "打招呼")
        // is_chat 1 hides the hello button and shows the message button. Any other value, such as
        // 0, does the opposite, so exactly one button is visible.
        holder.setGone(R.id.btn_hello, item.is_chat == 1)
        holder.setGone(R.id.btn_message, item.is_chat != 1)
    }
}
