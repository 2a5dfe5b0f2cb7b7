/*
 * Shows a paged, pull-to-refresh list of history records fetched through GoldHistoryApi with the
 * fixed type 19. initAll sets up the list with an empty adapter, processLogic loads page 1, and
 * the refresh layout either resets to page 1 or moves to the next page before calling requestList.
 * Every request reads the inherited page value, so setPage must run first. The reply goes to
 * ExchangeLogRequestCallback, which is given this activity.
 */
package com.galnera.application.ui.index4.exchange

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.hjq.http.EasyHttp
import com.galnera.application.ui.index4.moneyhistory.GoldHistoryApi
import com.galnera.application.ui.index4.moneyhistory.MoneyHistoryAdapter
import com.galnera.mylibrary.base.BaseActivity
import com.kejicompany.vliao.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class ExchangeLogActivity:BaseActivity() {
    private var type = 1
    private lateinit var recyclerView: RecyclerView
    lateinit var srl:SmartRefreshLayout
    var adapter :MoneyHistoryAdapter? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_general0
    }

    override fun initAll() {
        BarUtils.setStatusBarColor(this,Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this,true)
        val tvTopbarTitle = findViewById<TextView>(R.id.tv_topbar_title)
        tvTopbarTitle.text = "兑换记录"
        recyclerView = findViewById(R.id.recyclerView)
        srl = findViewById(R.id.srl)
        // The adapter starts with no rows, and its 19 matches the type that requestList sends.
        adapter = MoneyHistoryAdapter(arrayListOf(),19)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        // The empty-loading view fills the list until rows arrive, so the first load does not show
        // a blank screen.
        adapter?.setEmptyView(com.galnera.application.R.layout.layout_empty_loading)

    }
    override fun setListener() {
        val ivLeft = findViewById<ImageView>(R.id.iv_left)
        ivLeft.setOnClickListener {
            onBackPressed()
        }
        srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // From page 3, load-more sets page 4 and then requests it. Refresh instead drops
                // back to page 1.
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

    /**
     * Sends whatever page is current, so the caller must update it first.
     */
    private fun requestList(){
        EasyHttp.post(this)
            .api(GoldHistoryApi().setParameters(19, page))
            .request(ExchangeLogRequestCallback(this))
    }
}
