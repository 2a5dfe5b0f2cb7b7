/*
 * Binds each more-input action to a chat_my_inputmore_fragment_item row, setting only the action's
 * icon resource on the iv image view.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input.myinputmore

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnera.application.R

class MyInputMoreFragmentAdapter(data: MutableList<MyInputMoreActionUnit>) :
    BaseQuickAdapter<MyInputMoreActionUnit, BaseViewHolder>(R.layout.chat_my_inputmore_fragment_item,data) {

    override fun convert(holder: BaseViewHolder, item: MyInputMoreActionUnit) {
        holder.setImageResource(R.id.iv,item.iconResId)
    }
}
