/*
 * Shows the user's wallet screen: a top bar with a title and a right-hand link, a diamond balance,
 * a money amount, and two tabbed fragments in a ViewPager2. initAll sets up the bar and the tabs,
 * and setListener wires buttons to the history and withdrawal screens. processLogic binds the
 * views to WalletViewModel's LiveData. The balance is fetched again on every resume and whenever a
 * "zuan_shi_refresh" event is posted, so changes made elsewhere show up without reopening the
 * screen.
 */
package com.galnera.application.ui.index4.wallet

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.crimson.library.tab.AdvancedTabLayout
import com.galnera.application.R
import com.galnera.application.ui.index4.wallet.duihuan.DuiHuanJiLuActivity
import com.galnera.application.ui.index4.wallet.jinbi.JinBiFragment
import com.galnera.application.ui.index4.wallet.shouyi.ShouYiFragment
import com.galnera.application.ui.index4.withdrawal.WithdrawalActivity
import com.galnera.mylibrary.base.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import org.jetbrains.anko.startActivity

class WalletActivity : BaseActivity() {

    private val viewModel by viewModels<WalletViewModel>()

    override fun getLayoutRes() = R.layout.activity_wallet

    override fun initAll() {
        // The status bar is made transparent and set to light mode, so dark status icons are drawn
        // over the layout's own top area.
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)

        findViewById<TextView>(com.kejicompany.vliao.R.id.tv_topbar_title).text =  getString(R.string.wallet_zsqb)
        findViewById<TextView>(com.galnera.mylibrary.R.id.tv_right).text =  getString(R.string.wallet_syjl)
        findViewById<TextView>(com.galnera.mylibrary.R.id.tv_right).visibility = View.VISIBLE

        initView()

    }

    override fun setListener() {
        findViewById<ImageView>(com.kejicompany.vliao.R.id.iv_left).setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(com.galnera.mylibrary.R.id.tv_right).setOnClickListener {
            // The same history screen is opened from two places, and only the "type" extra tells
            // them apart: 1 for this top-bar link and 2 for the exchange-history row.
            startActivity<DuiHuanJiLuActivity>("type" to 1)
        }

        findViewById<LinearLayout>(R.id.ll_exchange_history).setOnClickListener {
            startActivity<DuiHuanJiLuActivity>("type" to 2)
        }


        findViewById<TextView>(R.id.tv_withdraw).setOnClickListener {
            startActivity<WithdrawalActivity>()
        }
    }

    override fun processLogic() {
        // The event's payload is ignored. Any post on this key only triggers a new wallet request.
        LiveEventBus.get<Any>("zuan_shi_refresh").observe(this) {
            viewModel.requestMyWallet()
        }
        viewModel.getMyWallet().observe(this) {
            // When the bean is null, the diamond text is left empty and the money shows as 0.
            findViewById<TextView>(R.id.tv_zuan_shi).text = it?.diamond ?: ""
            findViewById<TextView>(R.id.tv_money).text = getString(R.string.wallet_jin_e)+"\uff1a\uffe5"+(it?.money ?: 0)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, in addition to the fetch started by the first
        // getMyWallet call.
        viewModel.requestMyWallet()
    }


    private fun initView() {
        val fragmentList = ArrayList<Fragment>()
        val titleList = listOf(
            getString(R.string.wallet_sydh),
            getString(R.string.wallet_jbdh),
        )
        fragmentList.add(ShouYiFragment())
        fragmentList.add(JinBiFragment())
        findViewById<AdvancedTabLayout>(R.id.tab_layout)?.setViewPager2(findViewById<ViewPager2>(R.id.view_pager2), this, fragmentList, titleList)

        //默认预加载全部
        findViewById<AdvancedTabLayout>(R.id.tab_layout)?.setViewPager2ItemCacheSize(fragmentList.size)
    }
}
