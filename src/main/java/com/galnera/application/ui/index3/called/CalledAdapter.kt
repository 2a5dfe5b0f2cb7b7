/*
 * Binds each CalledApi.Bean to an item_called row: avatar, nickname, time, description text and an
 * online status dot. Null text fields pass through orEmpty, so a missing value shows as an empty
 * field instead of the word null.
 */
package com.galnera.application.ui.index3.called

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnera.application.R
import com.galnera.mylibrary.utils.ImageLoader

class CalledAdapter(data: MutableList<CalledApi.Bean>) :
        BaseQuickAdapter<CalledApi.Bean, BaseViewHolder>(R.layout.item_called, data) {

    override fun convert(holder: BaseViewHolder, item: CalledApi.Bean) {
        ImageLoader.loadHead(context, holder.getView(com.kejicompany.vliao.R.id.riv), item.avatar.orEmpty())
        holder.setText(com.kejicompany.vliao.R.id.tv_nickname, item.nickname.orEmpty())
            .setText(com.kejicompany.vliao.R.id.tv_time, item.createtime.orEmpty())
            .setText(R.id.tv_call_time, item.desc.orEmpty())
            .setImageResource(com.kejicompany.vliao.R.id.iv_online_status, if (item.is_active==1) com.kejicompany.vliao.R.color.green else com.kejicompany.vliao.R.color.text_color_gray)
            .setGone(com.kejicompany.vliao.R.id.iv_online_status, item.is_active < 0)
    }

}
