/*
 * Shows a rules screen made of a title, a description and a list of level rows loaded from the
 * server. processLogic fires the view model's request and registers the success listener, which
 * for code 1 casts the payload to QinMiDuRuleApi.Bean, fills both text views, swaps the adapter's
 * rows and ends the refresh indicators. Pulling to refresh repeats the same request, and load-more
 * is switched off at setup.
 */
package com.tencent.qcloud.tuikit.tuichat.dialog.qinmi.rule

import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.galnera.mylibrary.base.BaseActivity
import com.kejicompany.vliao.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class QinMiDuRuleActivity : BaseActivity() {
    private val viewModel: QinMiDuRuleViewModel by viewModels()
    private var adapter: QinMiDuRuleAdapter? = null
    private var type = 1

    override fun initAll() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
        findViewById<TextView>(R.id.tv_topbar_title).text = "亲密度规则"
        // Starts with an empty list so the loading layout set as the empty view shows until the
        // first response replaces the rows.
        adapter = QinMiDuRuleAdapter(ArrayList())
        findViewById<RecyclerView>(com.galnera.application.R.id.rvXinShouTask).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(com.galnera.application.R.id.rvXinShouTask).adapter = adapter
        adapter?.setEmptyView(com.galnera.application.R.layout.layout_empty_loading)
        findViewById<SmartRefreshLayout?>(com.galnera.application.R.id.srl)?.setEnableLoadMore(false)
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        // onRefresh only fires a new request and leaves stopping the animation to the success
        // listener in processLogic.
        findViewById<SmartRefreshLayout>(com.galnera.application.R.id.srl).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.requestList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // No data is fetched here; the indicators are just closed, the load-more one after
                // 1000 ms.
                findViewById<SmartRefreshLayout?>(com.galnera.application.R.id.srl)?.finishRefresh()
                findViewById<SmartRefreshLayout?>(com.galnera.application.R.id.srl)?.finishLoadMore(1000)
            }
        })
    }

    override fun processLogic() {
        viewModel.requestList()
        // Codes other than 1 fall through the when and are ignored. A null bean blanks both texts
        // and installs an empty list, so old rows are cleared rather than kept.
        viewModel.setRequestSucceedListener { type: Int, bean: Any? ->
            when (type) {
                1 -> {
                    bean as QinMiDuRuleApi.Bean?
                    findViewById<TextView>(com.galnera.application.R.id.tv_title).text = bean?.title ?: ""
                    findViewById<TextView>(com.galnera.application.R.id.tv_content).text = bean?.desc ?: ""
                    adapter?.setNewInstance(bean?.list ?: java.util.ArrayList())


                    findViewById<SmartRefreshLayout?>(com.galnera.application.R.id.srl)?.finishRefresh()
                    findViewById<SmartRefreshLayout?>(com.galnera.application.R.id.srl)?.finishLoadMore()
                }
            }
        }
    }

    override fun getLayoutRes(): Int {
        return com.galnera.application.R.layout.activity_qin_mi_du_rule
    }
}
