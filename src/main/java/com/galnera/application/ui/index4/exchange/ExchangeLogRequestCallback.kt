/*
 * Handles one wallet-log page answer for ExchangeLogActivity. It reads and sets the activity's
 * page and fills the adapter it reaches through a getter.
 */
package com.galnera.application.ui.index4.exchange

import com.galnera.application.ui.index4.moneyhistory.GoldHistoryApi
import com.galnera.application.ui.index4.moneyhistory.MoneyHistoryAdapter
import com.galnera.mylibrary.base.BaseActivity
import com.galnera.mylibrary.net.model.HttpBaseData
import com.hjq.http.listener.HttpCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import okhttp3.Call

/**
 * Page 1 replaces the list, later pages append; an empty later page steps the page back so the
 * next load-more asks for it again. Refresh and load-more end either way.
 */
class ExchangeLogRequestCallback(
    private val activity: BaseActivity,
    private val adapter: () -> MoneyHistoryAdapter?,
    private val srl: SmartRefreshLayout
) : HttpCallback<HttpBaseData<GoldHistoryApi.Bean>>(activity) {

    /**
     * The adapter comes as a lambda so it is read when the answer arrives, not when the callback
     * is built.
     */
    constructor(activity: ExchangeLogActivity) : this(activity, { activity.adapter }, activity.srl)

    override fun onSucceed(result: HttpBaseData<GoldHistoryApi.Bean>?) {
        // A missing result, data or list counts as an empty page.
        val list = result?.data?.list ?: arrayListOf()
        if (activity.page == 1) {
            adapter()?.setNewInstance(list)
        } else if (list.isEmpty()) {
            // For example, load-more asked for page 3 and got nothing: page goes back to 2, so the
            // next load-more asks for 3 again.
            activity.setPage(activity.page - 1)
        } else {
            adapter()?.addData(list)
        }
    }

    override fun onEnd(call: Call?) {
        // super comes first so the base callback finishes its own end work before the layout is
        // released.
        super.onEnd(call)
        srl.finishRefresh()
        srl.finishLoadMore()
    }
}
