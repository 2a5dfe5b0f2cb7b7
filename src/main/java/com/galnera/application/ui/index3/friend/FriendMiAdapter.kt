/*
 * Binds FriendApi.Bean items to item_friends cards, showing avatar, nickname, value, age, online
 * and real-person marks, and a gender block. Unlike FriendAdapter, it fixes the card's action
 * area: the ll_mi_you block is always shown and both buttons are always hidden, whatever the bean
 * holds.
 */
package com.galnera.application.ui.index3.friend

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.freddy.silhouette.widget.button.SleTextButton
import com.galnera.application.R
import com.galnera.mylibrary.utils.ImageLoader

class FriendMiAdapter(data: MutableList<FriendApi.Bean>) :
        BaseQuickAdapter<FriendApi.Bean, BaseViewHolder>(R.layout.item_friends, data) {

    override fun convert(holder: BaseViewHolder, item: FriendApi.Bean) {
        ImageLoader.loadHead(context, holder.getView(com.kejicompany.vliao.R.id.riv), item.avatar)
        holder.setText(com.kejicompany.vliao.R.id.tv_nickname, item.nickname)
            .setText(R.id.tv_qin, item.value)
            .setText(com.kejicompany.vliao.R.id.tv_age1, item.age.toString())
            .setText(com.kejicompany.vliao.R.id.tv_age2, item.age.toString())
            .setImageResource(com.kejicompany.vliao.R.id.iv_online_status, if (item.is_active == 1) com.kejicompany.vliao.R.color.green else com.kejicompany.vliao.R.color.text_color_gray)
            .setGone(com.kejicompany.vliao.R.id.iv_online_status, item.is_active < 0)
            .setGone(com.kejicompany.vliao.R.id.iv_real_person, item.real_status != 1)
            .setGone(com.kejicompany.vliao.R.id.ll_man, !(item.gender == 1))
            .setGone(com.kejicompany.vliao.R.id.ll_women, item.gender == 1)

        val llMi = holder.getView<LinearLayout>(R.id.ll_mi_you)
        val btnGuanZhu = holder.getView<SleTextButton>(R.id.btn_guan_zhu)
        val btnCancel = holder.getView<SleTextButton>(com.kejicompany.vliao.R.id.btn_cancel)
        // Visibility is set on every bind because rows are recycled, and a reused view must not
        // carry the button state of another item.
        llMi.visibility = LinearLayout.VISIBLE
        btnGuanZhu.visibility = LinearLayout.GONE
        btnCancel.visibility = LinearLayout.GONE
    }

}
