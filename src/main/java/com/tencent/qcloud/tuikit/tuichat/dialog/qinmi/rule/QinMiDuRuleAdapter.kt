/*
 * Binds one level rule per row, showing the level number, the name (empty when null) and a decline
 * text, with rows striped by their position in the adapter's data.
 */
package com.tencent.qcloud.tuikit.tuichat.dialog.qinmi.rule

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnera.application.R

class QinMiDuRuleAdapter(data: MutableList<QinMiDuRuleApi.Bean.ListBean>) :
    BaseQuickAdapter<QinMiDuRuleApi.Bean.ListBean, BaseViewHolder>(R.layout.item_qin_mi_du_rule, data) {
    override fun convert(holder: BaseViewHolder, item: QinMiDuRuleApi.Bean.ListBean) {
        holder.setText(com.kejicompany.vliao.R.id.tv1, item.level.toString())
            .setText(com.kejicompany.vliao.R.id.tv2, item.name ?: "")
        // A decline of 0 gets a fixed label; any other value is shown per day, so 5 becomes "5/天".
        if (item.decline == 0) {
            holder.setText(com.kejicompany.vliao.R.id.tv3, "不下降")
        } else {
            holder.setText(com.kejicompany.vliao.R.id.tv3, "${item.decline}/天")
        }
        // Odd indexes (1, 3, ...) get the translucent tint and even ones get white.
        if (data.indexOf(item) % 2 == 1) {
            holder.setBackgroundColor(R.id.ll_bg, Color.parseColor("#99EBE6FC"))
        } else {
            holder.setBackgroundColor(R.id.ll_bg, Color.WHITE)
        }
    }
}
