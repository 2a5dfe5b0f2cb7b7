/*
 * Binds each level entry into an item_qin_mi_du row: its name, "Lv." plus the level number, and a
 * status label chosen by is_unlock. The row whose is_unlock is 2 gets the highlighted background
 * and white text. Every other row gets the plain background and #FFC8DE text.
 */
package com.tencent.qcloud.tuikit.tuichat.dialog.qinmi

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnera.application.R

class QinMiduAdapter(data: MutableList<QinMiDuApi.Bean.LevelListDTO>) :
    BaseQuickAdapter<QinMiDuApi.Bean.LevelListDTO, BaseViewHolder>(
        R.layout.item_qin_mi_du,
        data
    ) {
    /**
     * Rows are recycled, so every branch sets the label, background and all five text colors. A
     * reused row would otherwise keep the previous item's look.
     */
    override fun convert(holder: BaseViewHolder, item: QinMiDuApi.Bean.LevelListDTO) {
        holder.setText(com.kejicompany.vliao.R.id.tv3, item.name ?: "")
        holder.setText(com.kejicompany.vliao.R.id.tv1, "Lv." + item.level)

        // 1 shows "已解锁" (unlocked), 2 shows "当前" (current), 3 shows "未解锁" (locked); any other
        // value clears the label.
        when (item.is_unlock) {
            1 -> {
                holder.setText(com.kejicompany.vliao.R.id.tv5, "已解锁")
            }

            2 -> {
                holder.setText(com.kejicompany.vliao.R.id.tv5, "当前")
            }

            3 -> {
                holder.setText(com.kejicompany.vliao.R.id.tv5, "未解锁")
            }

            else -> {
                holder.setText(com.kejicompany.vliao.R.id.tv5, "")
            }
        }


        // tv2 and tv4 only get their color here and no text, so their text comes from the layout.
        if (item.is_unlock == 2) {
            holder.setBackgroundResource(R.id.ll_bg, R.drawable.bg_qi_mi_du_bg_y)
            holder.setTextColor(com.kejicompany.vliao.R.id.tv1, Color.WHITE)
            holder.setTextColor(com.kejicompany.vliao.R.id.tv2, Color.WHITE)
            holder.setTextColor(com.kejicompany.vliao.R.id.tv3, Color.WHITE)
            holder.setTextColor(com.kejicompany.vliao.R.id.tv4, Color.WHITE)
            holder.setTextColor(com.kejicompany.vliao.R.id.tv5, Color.WHITE)
        } else {
            holder.setBackgroundResource(R.id.ll_bg, R.drawable.bg_qi_mi_du_bg_n)
            holder.setTextColor(com.kejicompany.vliao.R.id.tv1, Color.parseColor("#FFC8DE"))
            holder.setTextColor(com.kejicompany.vliao.R.id.tv2, Color.parseColor("#FFC8DE"))
            holder.setTextColor(com.kejicompany.vliao.R.id.tv3,  Color.parseColor("#FFC8DE"))
            holder.setTextColor(com.kejicompany.vliao.R.id.tv4,  Color.parseColor("#FFC8DE"))
            holder.setTextColor(com.kejicompany.vliao.R.id.tv5,  Color.parseColor("#FFC8DE"))
        }
    }
}
