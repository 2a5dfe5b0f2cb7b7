/*
 * Shows one kind of wallet record as a list that pulls to refresh and loads more, with the kind
 * picked by the launching intent. initAll turns the intent's type into a record type, titles the
 * screen and builds the adapter. processLogic loads page 1, a pull resets to page 1, and a
 * load-more steps the page counter held in BaseActivity. Each request sends the record type and
 * page through GoldHistoryApi. The adapter, given as a lambda, and the refresh layout are handed
 * to ExchangeLogRequestCallback.
 */
package com.galnera.application.ui.index4.wallet.duihuan

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnera.application.ui.index4.exchange.ExchangeLogRequestCallback
import com.galnera.application.ui.index4.moneyhistory.GoldHistoryApi
import com.galnera.application.ui.index4.moneyhistory.MoneyHistoryAdapter
import com.galnera.mylibrary.base.BaseActivity
import com.hjq.http.EasyHttp
import com.kejicompany.vliao.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * The wallet's records, paged: "type" 1 lists the income records, 2 the exchange records (the
 * record type 19 that ExchangeLogActivity lists too).
 */
class DuiHuanJiLuActivity : BaseActivity() {
    private lateinit var srl: SmartRefreshLayout
    private lateinit var adapter: MoneyHistoryAdapter
    /**
     * Set once in initAll and read by every request and by the adapter, so it must not change
     * after the adapter is built.
     */
    private var recordType = 1

    override fun getLayoutRes() = R.layout.activity_general0

    override fun initAll() {
        val type = intent.getIntExtra("type", 1)
        // Any type but 2 falls back to record type 1, including a missing extra: type 2 gives 19,
        // while type 3 or none gives 1.
        recordType = if (type == 2) 19 else 1
        findViewById<TextView>(R.id.tv_topbar_title).text = if (type == 2) "兑换记录" else "收益记录"
        srl = findViewById(R.id.srl)
        adapter = MoneyHistoryAdapter(arrayListOf(), recordType)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        // Stays in view until the first answer gives the adapter rows.
        adapter.setEmptyView(R.layout.layout_empty_loading)
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The counter is advanced before the request is built, so GoldHistoryApi reads the
                // new page number, e.g. 2 after the first load-more.
                setPage(page + 1)
                requestList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                setPage(1)
                requestList()
            }
        })
    }

    override fun processLogic() {
        setPage(1)
        requestList()
    }

    private fun requestList() {
        EasyHttp.post(this)
            .api(GoldHistoryApi().setParameters(recordType, page))
            .request(ExchangeLogRequestCallback(this, { adapter }, srl))
    }
}
