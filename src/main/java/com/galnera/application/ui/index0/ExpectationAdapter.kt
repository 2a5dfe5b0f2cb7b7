/*
 * Binds each option tag into a quick-adapter row. The tag's name goes into the text view, and its
 * checked flag picks either a highlighted outline with the primary text color or a grey outline
 * with a muted text color.
 */
package com.galnera.application.ui.index0

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnera.application.R
import com.galnera.application.ui.index4.personalcenter.edit.api.OptionsApi

class ExpectationAdapter(data: MutableList<OptionsApi.Bean.EnumTagBean>) :
    BaseQuickAdapter<OptionsApi.Bean.EnumTagBean, BaseViewHolder>(R.layout.item_expectation, data) {
    override fun convert(holder: BaseViewHolder, item: OptionsApi.Bean.EnumTagBean) {

        holder.setText(R.id.tv, item.name)

        // A null checked flag is treated like false, so the row shows the unselected style.
        if (item.checked==true){
            holder.setBackgroundResource(R.id.ll_bg,R.drawable.bg_r4_main_stroke)
            holder.setTextColor(R.id.tv,ContextCompat.getColor(context, com.kejicompany.vliao.R.color.colorPrimary))
        }else{
            holder.setBackgroundResource(R.id.ll_bg,R.drawable.bg_r4_999_stroke)
            holder.setTextColor(R.id.tv,ContextCompat.getColor(context, com.galnera.mylibrary.R.color.color_text3))
        }

    }


}
