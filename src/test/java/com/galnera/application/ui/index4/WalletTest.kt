/*
 * Exercises the wallet screens against a mock server answered per path from routes:
 * WalletActivity, the records and exchange-log screens, ExchangeMoneyActivity, MyMoneyActivity and
 * JinBiViewModel. The dispatcher decodes each form body into a map and records it with its path in
 * sent. It answers with the data envelope, or with a 500 when the route is missing or returns
 * "fail". Tests therefore check both what a screen shows and exactly what it sent. The helpers
 * read sent under its own lock, because MockWebServer appends from its own thread while the test
 * reads on the main one.
 */
package com.galnera.application.ui.index4

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.galnera.application.ui.index0.animateUntil
import com.galnera.application.ui.index4.exchange.ExchangeLogActivity
import com.galnera.application.ui.index4.exchange.ExchangeMoneyActivity
import com.galnera.application.ui.index4.mymoney.MyMoneyActivity
import com.galnera.application.ui.index4.wallet.WalletActivity
import com.galnera.application.ui.index4.wallet.duihuan.DuiHuanJiLuActivity
import com.galnera.application.ui.index4.wallet.jinbi.JinBiViewModel
import com.galnera.application.ui.index4.withdrawal.WithdrawalActivity
import com.galnera.mylibrary.webview.WebViewActivity
import com.galnera.testutil.ServerRule
import com.hjq.http.EasyConfig
import com.galnera.testutil.idleUntil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kejicompany.vliao.R
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.tencent.mmkv.MMKV
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class WalletTest {
    @get:Rule
    val server = ServerRule()

    /** Answers by path (the data JSON, or a 500 when it is "fail"); every request is kept. */
    private val routes = Collections.synchronizedMap(mutableMapOf<String, (Map<String, String>) -> String>())
    /**
     * Each entry is one request's form plus a "path" key, kept in arrival order, which last relies
     * on.
     */
    private val sent = Collections.synchronizedList(mutableListOf<Map<String, String>>())

    @Before
    fun routeRequests() {
        server.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The leading slash is dropped, so routes and counts use keys such as
                // api/userwallet/my_wallet.
                val path = request.path!!.removePrefix("/")
                // Splits the url-encoded body on & and decodes each value. An empty body gives an
                // empty map, a repeated key keeps its last value, and a pair with no = uses the
                // whole pair as both key and value.
                val form = request.body.readUtf8().split("&").filter { it.isNotEmpty() }
                    .associate { it.substringBefore("=") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8") }
                // A missing route also becomes "fail", so any request a test did not plan for gets
                // a 500.
                val data = routes[path]?.invoke(form) ?: "fail"
                // Recorded before the answer is returned, so count can already see a request whose
                // answer is still on its way.
                sent += form + ("path" to path)
                return if (data == "fail") MockResponse().setResponseCode(500)
                else MockResponse().setBody("""{"code":1,"message":"done","data":$data}""")
            }
        }
    }

    private fun route(path: String, data: String) { routes[path] = { data } }
    /**
     * Iterating a synchronizedList needs the list's own lock held by hand; the individual calls
     * are covered by the wrapper.
     */
    private fun count(path: String) = synchronized(sent) { sent.count { it["path"] == path } }
    /** Waits until [n] wallet requests were sent and every answer reached the screen. */
    private fun walletSettles(n: Int) {
        // Both conditions are needed. The count shows the nth wallet request arrived, and zero
        // running calls on the EasyConfig client shows its answer came back. Idling the main
        // looper then runs the callback that fills the views.
        idleUntil { count("api/userwallet/my_wallet") == n && EasyConfig.getInstance().client.dispatcher.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
    }
    /**
     * Throws NoSuchElementException when no request to path has been recorded.
     */
    private fun last(path: String) = synchronized(sent) { sent.last { it["path"] == path } }

    /**
     * Two fixed amounts for the wallet list. Id 5 is money 10 for 100 diamonds, and id 6 is money
     * 20 for 200.
     */
    private val amounts = """{"list":[{"id":5,"money":"10","diamond":"100"},{"id":6,"money":"20","diamond":"200"}]}"""

    @Test
    fun walletShowsBalancesReloadsAndOpensItsEntries() {
        route("api/userwallet/my_wallet", """{"diamond":"88","money":"12.5"}""")
        route("api/userwallet/exchange_list", amounts)
        val controller = Robolectric.buildActivity(WalletActivity::class.java).setup()
        val activity = controller.get()
        val zuanShi = activity.findViewById<TextView>(R.id.tv_zuan_shi)
        val money = activity.findViewById<TextView>(R.id.tv_money)
        // Setup leads to two my_wallet requests. Waiting for both keeps a late answer from
        // overwriting the values checked next.
        walletSettles(2)
        assertEquals("88", zuanShi.text)
        // The money 12.5 is shown after a fixed prefix.
        assertEquals("金额：￥12.5", money.text.toString())
        assertEquals("钻石钱包", activity.findViewById<TextView>(R.id.tv_topbar_title).text)
        assertEquals(2, activity.findViewById<View>(R.id.tab_layout).let { (it as android.view.ViewGroup).childCount })

        // With data null, the diamond text clears to empty and money falls back to 0, as the next
        // asserts show.
        route("api/userwallet/my_wallet", "null")
        // A post on zuan_shi_refresh makes the screen ask again, which is the third wallet
        // request.
        LiveEventBus.get<Any>("zuan_shi_refresh").post("")
        walletSettles(3)
        assertEquals("", zuanShi.text)
        assertEquals("金额：￥0", money.text.toString())

        // Each resume asks once more, which is the fourth.
        controller.pause().resume()
        walletSettles(4)

        activity.findViewById<View>(R.id.tv_right).performClick()
        val income = shadowOf(activity).nextStartedActivity
        // tv_right opens the records screen with type 1; this intent is replayed below.
        assertEquals(1, income.getIntExtra("type", 0))
        activity.findViewById<View>(R.id.ll_exchange_history).performClick()
        val exchanges = shadowOf(activity).nextStartedActivity
        assertEquals(DuiHuanJiLuActivity::class.java.name, exchanges.component!!.className)
        activity.findViewById<View>(R.id.tv_withdraw).performClick()
        val withdraw = shadowOf(activity).nextStartedActivity
        // The withdraw intent is replayed into a real WithdrawalActivity to check its title.
        val withdrawal = Robolectric.buildActivity(WithdrawalActivity::class.java, withdraw).setup().get()
        assertEquals("提现", withdrawal.findViewById<TextView>(R.id.tv_topbar_title).text)

        // The records screen lists the kind its "type" names: 1 income, 2 exchanges (19).
        route("api/userwallet/wallet_log", """{"list":[{"title":"收益","money":"+5","create_time":"t"}]}""")
        // Replaying the tv_right intent puts its type 1 into the wallet_log form and sets the
        // income title.
        val records = Robolectric.buildActivity(DuiHuanJiLuActivity::class.java, income).setup().get()
        idleUntil { count("api/userwallet/wallet_log") == 1 }
        assertEquals("收益记录", records.findViewById<TextView>(R.id.tv_topbar_title).text)
        assertEquals("1", last("api/userwallet/wallet_log")["type"])
        // The exchange-history intent opens the same screen, but its request carries type 19.
        Robolectric.buildActivity(DuiHuanJiLuActivity::class.java, exchanges).setup()
        idleUntil { count("api/userwallet/wallet_log") == 2 }
        assertEquals("19", last("api/userwallet/wallet_log")["type"])
    }

    @Test
    fun goldExchangeRefreshesOnSuccessAndReportsOneOnFailure() {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val refreshes = mutableListOf<Any>()
        // observeForever needs no lifecycle owner, so every post on zuan_shi_refresh lands in
        // refreshes.
        LiveEventBus.get<Any>("zuan_shi_refresh").observeForever { refreshes += it }
        val results = mutableListOf<Int>()
        // Only failures report through this listener, so results stays empty while the exchange
        // succeeds.
        val vm = JinBiViewModel().apply { setRequestSucceedListener { id, _ -> results += id } }

        route("api/userwallet/exchange", "\"\"")
        // The request sends id 5 and type 2, with freemoney empty here.
        vm.request(5, "2", "")
        idleUntil { refreshes.isNotEmpty() }
        assertEquals(mapOf("id" to "5", "type" to "2", "freemoney" to "", "path" to "api/userwallet/exchange"), last("api/userwallet/exchange"))
        // The toast shows the envelope's message. The fallback reads a custom toast view for when
        // getTextOfLatestToast gives null.
        assertEquals("done", ShadowToast.getTextOfLatestToast() ?: toastText())
        assertEquals(emptyList<Int>(), results)

        // "fail" makes the dispatcher answer 500. The listener then receives 1 and no new refresh
        // is posted, so refreshes stays at 1.
        route("api/userwallet/exchange", "fail")
        vm.request(5, "2", "")
        idleUntil { results.isNotEmpty() }
        assertEquals(listOf(1), results)
        assertEquals(1, refreshes.size)
    }

    private fun toastText() = (ShadowToast.getLatestToast().view?.findViewById<TextView>(android.R.id.message))?.text?.toString()

    @Test
    fun shouYiRowsStyleTheCheckedOneAndKeepTheTypedAmount() {
        route("api/userwallet/my_wallet", """{"diamond":"88","money":"1"}""")
        route("api/userwallet/exchange_list", amounts)
        val activity = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        // The wallet's first fragment holds the list of amounts and the exchange button.
        val list = activity.supportFragmentManager.fragments[0].requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Three rows: the two amounts plus the custom row.
        idleUntil { list.childCount == 3 }
        val row = { i: Int -> list.getChildAt(i) }
        // Checking row 0 turns its text colorPrimary and shows its tv3 with the 100-diamond cost,
        // while row 1's tv3 stays gone.
        row(0).performClick()
        idleUntil { row(0).findViewById<View>(R.id.tv3).visibility == View.VISIBLE }
        assertEquals(activity.getColor(R.color.colorPrimary), row(0).findViewById<TextView>(R.id.tv).currentTextColor)
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.tv3).visibility)
        assertEquals("消耗钻石100", row(0).findViewById<TextView>(R.id.tv3).text)

        // The custom row (-1): chosen, its input is uncovered and keeps what is typed.
        assertEquals(View.VISIBLE, row(2).findViewById<View>(R.id.view_block).visibility)
        row(2).performClick()
        // Choosing the custom row hides view_block, which otherwise covers its input.
        idleUntil { row(2).findViewById<View>(R.id.view_block).visibility == View.GONE }
        val input = row(2).findViewById<EditText>(R.id.et_custom)
        // Focus goes to the input before typing, and the typed 66 has to reach the exchange form.
        input.requestFocus()
        input.setText("66")
        route("api/userwallet/exchange", "\"\"")
        activity.supportFragmentManager.fragments[0].requireView().findViewById<View>(R.id.btn_exchange).performClick()
        idleUntil { count("api/userwallet/exchange") == 1 }
        // The custom row sends id -1 with type 1 and freemoney 66, whereas JinBiViewModel above
        // sent type 2.
        assertEquals(mapOf("id" to "-1", "type" to "1", "freemoney" to "66", "path" to "api/userwallet/exchange"), last("api/userwallet/exchange"))
    }

    @Test
    fun exchangeMoneyConfirmsTheAmountSendsItAndReloads() {
        route("api/userwallet/my_wallet", """{"money":"30","rmb_money":"3"}""")
        route("api/baseconfig/index", """{"jewel_money":"0.5","show_ali_pay":"1","gold_jewel":"6","no_screenshot":"0"}""")
        val activity = Robolectric.buildActivity(ExchangeMoneyActivity::class.java).setup().get()
        // Waits for both answers. The money text comes from my_wallet, and gold_to_diamond 6 is
        // stored from gold_jewel in baseconfig.
        idleUntil { activity.findViewById<TextView>(R.id.tv_money).text == "30" && MMKV.defaultMMKV().decodeInt("gold_to_diamond", 0) == 6 }
        assertEquals("3", activity.findViewById<TextView>(R.id.tv_money_rmb).text)
        val mmkv = MMKV.defaultMMKV()
        // show_ali_pay "1" stores show_alipay true, and no_screenshot "0" stores
        // windows_flag_secure false. With no key for it in the answer, show_wechat_pay is stored
        // false, since its default of true is not what comes back.
        assertTrue(mmkv.decodeBool("show_alipay", false))
        assertFalse(mmkv.decodeBool("windows_flag_secure", true))
        assertFalse(mmkv.decodeBool("show_wechat_pay", true))

        val submit = activity.findViewById<View>(R.id.btn_submit)
        // With no amount typed, submit only toasts and opens no dialog.
        submit.performClick()
        assertEquals(1, ShadowToast.shownToastCount())
        assertNull(ShadowDialog.getLatestDialog())

        activity.findViewById<EditText>(R.id.et_custom_exchange_number).setText("10")
        submit.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // 10 diamonds at jewel_money 0.5 gives 10 × 0.5 = 5.0 in the confirm text.
        assertEquals("使用10钻石\n兑换5.0元", dialog.findViewById<TextView>(R.id.tv_common_content).text.toString())
        // Both routes are set before confirming, so the reload after the exchange reads money 20.
        route("api/userwallet/jewel_to_money", "\"\"")
        route("api/userwallet/my_wallet", """{"money":"20","rmb_money":"2"}""")
        dialog.findViewById<View>(R.id.tv_common_right).performClick()
        // Confirming closes the dialog at once, before any answer arrives.
        assertFalse(dialog.isShowing)
        idleUntil { activity.findViewById<TextView>(R.id.tv_money).text == "20" }
        assertEquals("10", last("api/userwallet/jewel_to_money")["jewel"])
        // The second toast reports the finished exchange, which sent jewel 10.
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun exchangeLogPagesRefreshesAndStepsBackOnAnEmptyPage() {
        // Answers by the form's page field: two rows for page 1, one row for page 2, and an empty
        // list for anything later.
        routes["api/userwallet/wallet_log"] = { form ->
            when (form["page"]) {
                "1" -> """{"list":[{"title":"a"},{"title":"b"}]}"""
                "2" -> """{"list":[{"title":"c"}]}"""
                else -> """{"list":[]}"""
            }
        }
        val activity = Robolectric.buildActivity(ExchangeLogActivity::class.java).setup().get()
        // adapter is nullable; this waits for page 1's two rows.
        idleUntil { activity.adapter!!.data.size == 2 }
        assertEquals("19", last("api/userwallet/wallet_log")["type"])
        // Pulled as a user pulls: each pull waits for the layout to settle from the last one.
        val pull = { up: Boolean -> animateUntil { activity.srl.state == RefreshState.None }; if (up) activity.srl.autoLoadMore() else activity.srl.autoRefresh() }
        pull(true)
        animateUntil { activity.adapter!!.data.size == 3 }
        // Loading page 2 appends its one row and moves page to 2.
        assertEquals(2, activity.page)
        pull(true)
        // Page 3 comes back empty, so page steps back to 2 and the three rows stay as they are.
        animateUntil { count("api/userwallet/wallet_log") == 3 && activity.page == 2 }
        assertEquals(3, activity.adapter!!.data.size)
        pull(false)
        // A refresh asks for page 1 again and replaces the data with its two rows.
        animateUntil { count("api/userwallet/wallet_log") == 4 && activity.adapter!!.data.size == 2 }
        assertEquals(listOf("a", "b"), activity.adapter!!.data.map { it.title })
        // Ends only once the refresh animation has settled.
        animateUntil { activity.srl.state == RefreshState.None }
    }

    @Test
    fun rechargeSendsTheChosenAmountAndOpensThePayPage() {
        route("api/hui_pay/recharge_rule", """[{"id":4,"money":"30","gold":"300"},{"id":7,"money":"60","gold":"600"}]""")
        // With show_wechat_pay false, rb_wechat is hidden and rb_alipay starts checked.
        MMKV.defaultMMKV().encode("show_wechat_pay", false)
        val activity = Robolectric.buildActivity(MyMoneyActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rb_wechat).visibility)
        assertTrue(activity.findViewById<RadioButton>(R.id.rb_alipay).isChecked)
        // Before a rule is chosen, pay only toasts.
        activity.findViewById<View>(R.id.btn_pay).performClick()
        assertEquals(1, ShadowToast.shownToastCount())

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.childCount == 2 }
        // Row 1 is rule id 7 at money 60.
        list.getChildAt(1).performClick()
        route("api/hui_pay/gold_recharge", """{"url":"https://pay.test/p?o=1"}""")
        activity.findViewById<View>(R.id.btn_pay).performClick()
        idleUntil { count("api/hui_pay/gold_recharge") == 1 }
        // rc_id and freemoney come from the chosen row, and pay_type comes from the checked
        // button.
        assertEquals(mapOf("rc_id" to "7", "pay_type" to "alipay", "freemoney" to "60", "path" to "api/hui_pay/gold_recharge"),
            last("api/hui_pay/gold_recharge"))
        var page: Intent? = null
        // The pay page starts after the answer arrives, so the started intent is polled for and
        // kept in page.
        idleUntil { shadowOf(activity).nextStartedActivity?.also { page = it } != null }
        val web = Robolectric.buildActivity(WebViewActivity::class.java, page).setup().get()
        assertEquals("充值", web.findViewById<TextView>(R.id.tv_topbar_title).text)
        // The url from the answer is loaded into the web view, under the recharge title.
        assertEquals("https://pay.test/p?o=1", shadowOf(web.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl)

        // The next opening shows the kept rules at once, and a failed answer leaves them.
        routes.remove("api/hui_pay/recharge_rule")
        // The rule route is now missing, so its request gets a 500. The two rules still show at
        // once, and still show after the failure, which proves they were kept from the first
        // opening.
        val again = Robolectric.buildActivity(MyMoneyActivity::class.java).setup().get()
        assertEquals(2, again.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        idleUntil { count("api/hui_pay/recharge_rule") == 2 }
        assertEquals(2, again.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
