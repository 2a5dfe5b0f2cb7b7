/*
 * Screen for exchanging diamonds into balance, driven by an ExchangeViewModel. On start it
 * requests the config, which sets the rate jewel_to_money. Each onResume reloads the wallet, and
 * the myWallet observer writes the diamond count and the balance into two text views. The submit
 * button checks the entered amount and shows a confirm dialog with the computed value, and its
 * confirm action goes to ExchangeConfirmCallback along with the amount.
 */
package com.galnera.application.ui.index4.exchange

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.freddy.silhouette.widget.button.SleTextButton
import com.galnera.application.R
import com.galnera.mylibrary.base.BaseActivity
import com.galnera.mylibrary.widget.dialog.DialogCommon
import com.galnera.mylibrary.widget.dialog.DialogCommonBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class ExchangeMoneyActivity : BaseActivity() {

    /**
     * The exchange callbacks receive this view model to reload the wallet, and the config callback
     * stores the rate in it.
     */
    private val viewModel by viewModels<ExchangeViewModel>()

    override fun getLayoutRes(): Int {
        return R.layout.activity_exchange_money
    }

    override fun initAll() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this,R.color.white))
        BarUtils.setStatusBarLightMode(this,true)
        // The top-bar ids are read from a different R class than the rest of this layout.
        val tvTopbarTitle = findViewById<TextView>(com.kejicompany.vliao.R.id.tv_topbar_title)
        tvTopbarTitle.text = "钻石兑换余额"
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        // Load-more is switched off, so the list only updates through pull-to-refresh.
        srl?.setEnableLoadMore(false)
        // Fetches the config, whose reply sets jewel_to_money before the user can compute an
        // exchange.
        viewModel.requestConfig()
    }

    override fun setListener() {
        val ivLeft = findViewById<ImageView>(com.kejicompany.vliao.R.id.iv_left)
        ivLeft.setOnClickListener {
            onBackPressed()
        }
        val srl = findViewById<SmartRefreshLayout>(R.id.srl)
        srl.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                val srl = findViewById<SmartRefreshLayout>(R.id.srl)
                srl?.finishRefresh()
                // Load-more only closes the indicators, with the load-more one closing after a
                // 1000 ms delay.
                srl?.finishLoadMore(1000)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The indicator closes right away and does not wait for requestList to answer.
                viewModel.requestList()
                refreshLayout.finishRefresh()
            }

        })
        val btnSubmit = findViewById<SleTextButton>(R.id.btn_submit)
        btnSubmit.setOnClickListener {
            val number = findViewById<EditText>(R.id.et_custom_exchange_number).text.toString()
            // An empty field stops here with a toast. Any other text goes on to the dialog.
            if (number.isEmpty()) {
                ToastUtils.showShort("请输入您要兑换的金额")
                return@setOnClickListener
            }
            val dialogBean = DialogCommonBean()
            dialogBean.btnTextL = "取消"
            dialogBean.btnTextR = "确定"
            // The amount is the number times the rate. With 10 entered and a jewel_to_money of
            // "0.5", the dialog shows 5.0.
            DialogCommon(mContext, "温馨提示", "使用" + number + "钻石\n" + "兑换" + number.toDouble() * viewModel.jewel_to_money.toDouble() + "元", dialogBean, ExchangeConfirmCallback(this, number)).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading in onResume keeps the balance current when the user comes back to this screen.
        viewModel.requestMyWallet()
    }

    override fun processLogic() {
        // Runs on every wallet update while the screen is active.
        viewModel.myWallet.observe(this){
            //钻石
            val tvMoney = findViewById<TextView>(R.id.tv_money)
            tvMoney.text = it.money
            //人民币
            val tvMoneyRmb = findViewById<TextView>(R.id.tv_money_rmb)
            tvMoneyRmb.text = it.rmb_money
        }
    }
}
