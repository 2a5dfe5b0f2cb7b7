/*
 * Binds each wallet record to an item_money_history row.
 */
package com.galnera.application.ui.index4.moneyhistory

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnera.application.R

/**
 * Rows of wallet records: what, when and how much. type is the kind of record listed, the one
 * asked of GoldHistoryApi.
 */
class MoneyHistoryAdapter(data: MutableList<GoldHistoryApi.Bean.ListBean>, val type: Int) :
    BaseQuickAdapter<GoldHistoryApi.Bean.ListBean, BaseViewHolder>(R.layout.item_money_history, data) {

    /**
     * Every record sets the same three texts, whatever type the adapter was built with.
     */
    override fun convert(holder: BaseViewHolder, item: GoldHistoryApi.Bean.ListBean) {
        holder.setText(R.id.tv_history_title, item.title)
            .setText(R.id.tv_history_time, item.create_time)
            .setText(R.id.tv_history_money, item.money)
    }
}
