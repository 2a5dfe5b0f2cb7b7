/*
 * Draws the grid only from the MMKV copy. initAll shows whatever amounts are stored at once, and
 * processLogic fetches fresh rules, stores them as JSON and reloads from that store. The choice
 * lives in each ChongZhiBean's checked flag. A typed amount is a separate path, and the pay button
 * prefers it whenever it is not empty. The pay types come from two stored flags, and the charge
 * answer's url opens in WebViewActivity.
 */
package com.galnera.application.ui.index4.mymoney

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnera.mylibrary.base.BaseActivity
import com.galnera.mylibrary.net.model.HttpBaseData
import com.galnera.mylibrary.utils.SPConstants
import com.galnera.mylibrary.webview.WebViewActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.kejicompany.vliao.R
import com.tencent.mmkv.MMKV

/**
 * The recharge screen: the recharge amounts from the server (ChongZhiListApi), kept under
 * SPConstants.DATA_CHONG_ZHI_LIST for the next opening, or an amount typed in; the pay types the
 * config allows. Paying sends HuiGoldChargeApi and opens the answer's url.
 */
class MyMoneyActivity : BaseActivity() {

    /** One recharge amount: rule id, money and the gold it buys. */
    class ChongZhiBean(val id: Int = 0, val money: String? = null, val gold: String? = null) {
        /**
         * A reload from the store makes every bean unchecked again, since the stored JSON has no
         * checked field.
         */
        var checked = false
    }

    private val adapter = object : BaseQuickAdapter<ChongZhiBean, BaseViewHolder>(R.layout.item_recharge) {
        override fun convert(holder: BaseViewHolder, item: ChongZhiBean) {
            // A null money or gold prints as the text "null" in the row.
            holder.setText(R.id.tv_recharge_money, "${item.money}元")
                .setText(R.id.tv_recharge_gold, "${item.gold}金币")
                .setBackgroundResource(R.id.ll_recharge_bg, if (item.checked) R.drawable.bg_r10_withdrawal_y else R.drawable.bg_r10_withdrawal_n)
        }
    }

    override fun getLayoutRes() = R.layout.activity_my_money

    override fun initAll() {
        findViewById<TextView>(R.id.tv_topbar_title).text = "充值"
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // Three amounts to a row.
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        recyclerView.adapter = adapter
        // Cached amounts show before the request in processLogic answers.
        showAmounts()
        // Both pay types show when the flags were never stored.
        val wechat = MMKV.defaultMMKV().decodeBool(SPConstants.BOOL_SHOW_WECHAT_PAY, true)
        val alipay = MMKV.defaultMMKV().decodeBool(SPConstants.BOOL_SHOW_ALIPAY, true)
        findViewById<RadioButton>(R.id.rb_wechat).visibility = if (wechat) View.VISIBLE else View.GONE
        findViewById<RadioButton>(R.id.rb_alipay).visibility = if (alipay) View.VISIBLE else View.GONE
        // WeChat is checked unless only Alipay shows; with both hidden, WeChat is still the
        // checked one.
        findViewById<RadioButton>(if (wechat || !alipay) R.id.rb_wechat else R.id.rb_alipay).isChecked = true
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
        // Only the tapped bean stays checked, making the grid a single choice.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data.forEachIndexed { i, item -> item.checked = i == position }
            // Clearing the typed amount keeps the pay button from choosing it over the tapped row.
            findViewById<EditText>(R.id.et_custom_money).setText("")
            // Any row's background may change, so the whole list is redrawn.
            adapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.btn_pay).setOnClickListener {
            // Not trimmed, so any typed text, spaces included, counts as an amount.
            val custom = findViewById<EditText>(R.id.et_custom_money).text.toString()
            val item = adapter.data.firstOrNull { it.checked }
            if (custom.isEmpty() && item == null) {
                ToastUtils.showShort("请选择充值金额")
                return@setOnClickListener
            }
            // Only the Alipay button decides; in every other case wechat is sent.
            val payType = if (findViewById<RadioButton>(R.id.rb_alipay).isChecked) "alipay" else "wechat"
            // A typed amount goes without a rule id.
            val api = HuiGoldChargeApi().setPay_type(payType)
            // item!! holds because the check above returned when both were missing. For example,
            // with no typed text, rule 3 with money 30 sends rc_id 3 and freemoney 30, while a
            // typed 50 sends only freemoney 50.
            if (custom.isEmpty()) api.setRc_id(item!!.id).setFreemoney(item.money) else api.setFreemoney(custom)
            EasyHttp.post(this).api(api).request(object : HttpCallback<HttpBaseData<HuiGoldChargeApi.Bean>>(this) {
                override fun onSucceed(result: HttpBaseData<HuiGoldChargeApi.Bean>?) {
                    // A missing or empty url shows the server's message and opens nothing.
                    val url = result?.data?.url
                    if (url.isNullOrEmpty()) {
                        ToastUtils.showShort(result?.message)
                        return
                    }
                    // The payment page opens in the app's web view under the title 充值.
                    WebViewActivity.loadUrl(mContext, url, "充值")
                }
            })
        }
    }

    /** The recharge amounts kept under DATA_CHONG_ZHI_LIST. */
    private fun showAmounts() {
        // Empty means nothing is stored yet, and the grid keeps the rows it has.
        val json = MMKV.defaultMMKV().decodeString(SPConstants.DATA_CHONG_ZHI_LIST, "")
        if (!json.isNullOrEmpty()) {
            // The anonymous TypeToken keeps the generic list type, so Gson builds ChongZhiBean
            // objects from the stored rule fields.
            adapter.setNewInstance(Gson().fromJson(json, object : TypeToken<MutableList<ChongZhiBean>>() {}.type))
        }
    }

    /** The server's recharge rules replace the kept ones; a failed answer leaves them. */
    override fun processLogic() {
        EasyHttp.post(this).api(ChongZhiListApi()).request(object : HttpCallback<HttpBaseData<List<ChongZhiListApi.Bean>>>(this) {
            override fun onSucceed(result: HttpBaseData<List<ChongZhiListApi.Bean>>?) {
                // Code 1 with data is the same success test LoginActivity uses.
                if (result?.code != 1 || result.data == null) return
                // Written before showAmounts reads it back, so the grid shows what was stored; the
                // reload also clears any selection.
                MMKV.defaultMMKV().encode(SPConstants.DATA_CHONG_ZHI_LIST, Gson().toJson(result.data))
                showAmounts()
            }
        })
    }
}
