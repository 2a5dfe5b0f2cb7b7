/*
 * Drives the recommend list fragment in a bare activity against a scripted server. HomeServer
 * decodes each URL-encoded form, records it with its path, and answers either from a queue the
 * test feeds for held paths or from a fixed answer. That lets a page request stay open while the
 * list's loading state is checked. The helpers build user arrays, advance the main looper clock
 * for the refresh layout, and force a RecyclerView layout so there are rows to click.
 */
package com.galnera.application.ui.index0

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.galnera.application.MyApplication
import com.galnera.application.ui.index0.match.MatchActivity
import com.galnera.application.ui.index0.recommend.RecommendFragment
import com.galnera.application.ui.index4.mymoney.MyMoneyActivity
import com.galnera.application.ui.index4.personalcenter.PersonalCenterActivity
import com.galnera.application.widget.textbanner.TextBannerView
import com.galnera.testutil.ServerRule
import com.galnera.testutil.idleUntil
import com.galnera.testutil.signInAs
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kejicompany.vliao.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.tencent.mmkv.MMKV
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.tuicallkit.TUICallingService
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Answers by path; a path with a queue waits for its next answer. Records every form sent. */
class HomeServer(val rule: ServerRule) {
    val answers = ConcurrentHashMap<String, String>()
    val held = ConcurrentHashMap<String, LinkedBlockingQueue<String>>()
    val forms = CopyOnWriteArrayList<Map<String, String>>()

    init {
        rule.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // An empty body gives an empty form, and each value is URL-decoded as UTF-8.
                val form = request.body.readUtf8().split("&").filter { it.isNotEmpty() }
                    .associate { it.substringBefore("=") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8") }
                forms += form + ("path" to request.path!!)
                // A held path waits up to five seconds for the test to put an answer. After that
                // it falls back to the fixed answer for the path, and then to JSON null.
                val data = held[request.path]?.poll(5, TimeUnit.SECONDS) ?: answers[request.path] ?: "null"
                return MockResponse().setBody("""{"code":1,"message":"ok","data":$data}""")
            }
        }
    }

    /**
     * Replaces any earlier queue for the path. Each request then takes one answer from the queue,
     * so answers must be put in the order the requests arrive.
     */
    fun hold(path: String) = LinkedBlockingQueue<String>().also { held[path] = it }
    fun sent(path: String) = forms.filter { it["path"] == path }
}

/**
 * Builds a JSON array of users. For example, users(1, 2) gives two objects with nicknames u1 and
 * u2, both aged 20, and no ids gives [].
 */
fun users(vararg ids: Int) = ids.joinToString(",", "[", "]") { """{"id":$it,"nickname":"u$it","age":20}""" }

/** As idleUntil, moving the main looper's clock on so the refresh layout's animations run. */
fun animateUntil(condition: () -> Boolean) = idleUntil {
    // Each poll moves the clock on 50 ms before checking, so timed animations and delayed posts
    // get to run.
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
    condition()
}

fun RecyclerView.laidOut(): RecyclerView = apply {
    // Forces an exact 720 by 4000 pixel measure and layout, so the RecyclerView binds its rows and
    // childCount counts them.
    measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 720, 4000)
}

@RunWith(RobolectricTestRunner::class)
class HomeListTest {
    @get:Rule
    val rule = ServerRule()
    private lateinit var server: HomeServer
    private lateinit var host: ActivityController<AppCompatActivity>
    private lateinit var fragment: RecommendFragment
    private val list get() = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
    private val srl get() = fragment.requireView().findViewById<SmartRefreshLayout>(R.id.srl)

    @Before
    fun setUp() {
        server = HomeServer(rule)
        signInAs(1)
    }

    /**
     * Adds the fragment with commitNow, so its view and first requests exist when this returns.
     * Type 0 is the tab type sent with every page request.
     */
    private fun showList() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        fragment = RecommendFragment.newInstance(Bundle().apply { putInt("type", 0) })
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @Test
    fun pagesReplaceAppendAndStepBackAndTheLoadsEnd() {
        // Holding the recommend path keeps each page request open until the test puts its answer.
        val pages = server.hold("/api/index/recommend")
        showList()
        val empty = { (fragment.adapter!!.emptyLayout!!.getChildAt(0) as TextView).text.toString() }
        idleUntil { server.sent("/api/index/recommend").size == 1 }
        // While the first request is unanswered, the empty view shows the loading text. An empty
        // page then turns it into the no-data text.
        assertEquals("加载中…", empty())
        pages.put("[]")
        idleUntil { empty() == "暂无数据" }

        // autoRefresh(0) starts at once. The wait covers both the animation into Refreshing and
        // the arrival of the second request.
        srl.autoRefresh(0)
        animateUntil { srl.state == RefreshState.Refreshing && server.sent("/api/index/recommend").size == 2 }
        pages.put(users(1, 2))
        animateUntil { fragment.adapter!!.data.size == 2 && srl.state == RefreshState.None }
        assertEquals("1", server.sent("/api/index/recommend")[1]["page"])
        assertEquals("0", server.sent("/api/index/recommend")[1]["type"])

        // Pulled up as a user pulls: each pull waits for the layout to settle from the last one.
        val loadMore = { animateUntil { srl.state == RefreshState.None }; srl.autoLoadMore() }
        loadMore()
        pages.put(users(3))
        animateUntil { fragment.adapter!!.data.size == 3 }
        assertEquals("2", server.sent("/api/index/recommend")[2]["page"])

        // An empty page 3 leaves the rows and asks for page 3 again next time.
        loadMore()
        pages.put("[]")
        loadMore()
        pages.put(users(4))
        animateUntil { fragment.adapter!!.data.size == 4 }
        // Requests 3 and 4 both ask for page 3. The empty answer did not move the page on, and the
        // next answer appended user 4.
        assertEquals(listOf("3", "3"), server.sent("/api/index/recommend").drop(3).map { it["page"] })

        animateUntil { srl.state == RefreshState.None }
        // A refresh after paging goes back to page 1 and replaces the four rows with the single
        // row returned.
        srl.autoRefresh()
        pages.put(users(9))
        animateUntil { fragment.adapter!!.data.size == 1 }
        assertEquals("1", server.sent("/api/index/recommend")[5]["page"])
    }

    @Test
    fun rowsOpenTheUserSayHelloMessageAndTurnToMessageOnceChatting() {
        val app = MyApplication.getInstance()
        // Registers the chat activity's class with the shadow package manager, so an intent naming
        // it resolves.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            packageName = app.packageName
            name = "com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity"
        })
        server.answers["/api/index/recommend"] = users(5, 6)
        showList()
        idleUntil { list.laidOut().childCount == 2 }
        val row = list.getChildAt(1)
        row.performClick()
        val page = shadowOf(host.get()).nextStartedActivity
        assertEquals(PersonalCenterActivity::class.java.name, page.component!!.className)
        assertEquals("6", page.getStringExtra("chatId"))

        assertEquals("搭讪", row.findViewById<TextView>(R.id.btn_hello).text)
        row.findViewById<View>(R.id.btn_hello).performClick()
        idleUntil { server.sent("/api/index/greet").isNotEmpty() }
        assertEquals("6", server.sent("/api/index/greet")[0]["user_id"])

        row.findViewById<View>(R.id.btn_message).performClick()
        // The message button starts the chat through the application context rather than the host
        // activity, so the intent is read from the application's shadow.
        val chat = shadowOf(app).nextStartedActivity
        assertEquals("6", chat.getStringExtra("chatId"))
        assertEquals("u6", chat.getStringExtra("chatName"))

        // performClick above ignores visibility. Until the user is marked as chatting, the message
        // button stays gone.
        assertEquals(View.GONE, row.findViewById<View>(R.id.btn_message).visibility)
        // This is the same bus key the unlock callback posts to. Only the row whose id matches
        // switches from hello to message, and row 0 keeps its hello button.
        LiveEventBus.get("refresh_user_is_chat", String::class.java).post("6")
        idleUntil { list.laidOut().getChildAt(1).findViewById<View>(R.id.btn_message).visibility == View.VISIBLE }
        assertEquals(View.GONE, list.getChildAt(1).findViewById<View>(R.id.btn_hello).visibility)
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.btn_hello).visibility)
    }

    private fun bannerLines(): List<CharSequence> {
        val banner = fragment.requireView().findViewById<TextBannerView>(R.id.tvBanner)
        return (0 until banner.childCount).map { (banner.getChildAt(it) as TextView).text }
    }

    @Test
    fun headlinesBecomeColouredGiftLinesPaddedWithTheUnlockTipTwice() {
        server.answers["/api/index/headlines"] = """[{"gift_name":"玫瑰"},{"gift_name":"跑车"}]"""
        showList()
        // Only two gifts came back, yet the banner holds eight lines, with the gift lines at 0 and
        // 5.
        idleUntil { bannerLines().size == 8 }
        assertEquals("  有缘人 送给 有缘人 玫瑰", bannerLines()[0].toString())
        assertEquals("  有缘人 送给 有缘人 跑车", bannerLines()[5].toString())
        val line = bannerLines()[0] as Spanned
        val spans = line.getSpans(0, line.length, ForegroundColorSpan::class.java)
        // One span covers the padded first name and one covers the second name. The connecting
        // word and the gift name carry no colour span.
        assertEquals(listOf("  有缘人", "有缘人"), spans.map { line.subSequence(line.getSpanStart(it), line.getSpanEnd(it)).toString() })

        server.answers["/api/baseconfig/index"] = """{"show_wechat_unlock_tip":"1"}"""
        // Clearing last_time lets the next resume fetch the config again, instead of skipping it
        // because the last fetch was recent.
        fragment.last_time = 0
        host.pause().resume()
        idleUntil { bannerLines().size == 10 }
        val tips = bannerLines().withIndex().filter { it.value.toString() == "  有缘人 成功解锁了 有缘人 的微信" }.map { it.index }
        assertEquals(listOf(4, 9), tips)
    }

    @Test
    fun configIsAskedAtMostOnceIn8SecondsAndKeepsItsFlags() {
        server.answers["/api/baseconfig/index"] = """{"no_screenshot":"0","show_intimacy":"1","unlock_wx_status":"1","show_ali_pay":"1","gold_jewel":"6"}"""
        showList()
        val mmkv = MMKV.defaultMMKV()
        idleUntil { mmkv.decodeInt("gold_to_diamond", 0) == 6 }
        // Each server flag lands under its own MMKV key; for example, show_ali_pay 1 sets
        // show_alipay and clears show_wechat_pay. Each default is the opposite of the expected
        // value, so a key that was never written fails the check.
        assertEquals(false, mmkv.decodeBool("windows_flag_secure", true))
        assertEquals(true, mmkv.decodeBool("show_next_level", false))
        assertEquals(false, mmkv.decodeBool("bool_show_next_level_rule", true))
        assertEquals(true, mmkv.decodeBool("bool_show_unlock_wx_status", false))
        assertEquals(true, mmkv.decodeBool("show_alipay", false))
        assertEquals(false, mmkv.decodeBool("show_wechat_pay", true))

        // Resumed and refreshed within 8 seconds: headlines again, but no second config.
        val headlines = server.sent("/api/index/headlines").size
        host.pause().resume()
        srl.autoRefresh(0)
        // Waiting for two more headline requests makes sure both the resume and the refresh have
        // run before the config count is checked.
        idleUntil { server.sent("/api/index/headlines").size >= headlines + 2 }
        assertEquals(1, server.sent("/api/baseconfig/index").size)

        // A non-numeric or null gold_jewel stores 4. The key is zeroed first so the wait can see
        // the write, and last_time is cleared so each resume fetches the config again.
        for ((gold, stored) in listOf("\"x\"" to 4, "null" to 4)) {
            mmkv.encode("gold_to_diamond", 0)
            server.answers["/api/baseconfig/index"] = """{"gold_jewel":$gold}"""
            fragment.last_time = 0
            host.pause().resume()
            idleUntil { mmkv.decodeInt("gold_to_diamond", 0) == stored }
        }
        assertEquals(3, server.sent("/api/baseconfig/index").size)
    }

    @Test
    fun matchButtonsOpenMatchingByTypeAndRechargeOpensTheWallet() {
        showList()
        val root = fragment.requireView()
        val opened = listOf(R.id.iv_match_voice, R.id.iv_match_video, R.id.iv_match_charge).map {
            root.findViewById<View>(it).performClick()
            shadowOf(host.get()).nextStartedActivity
        }
        assertEquals(listOf(MatchActivity::class.java.name, MatchActivity::class.java.name, MyMoneyActivity::class.java.name), opened.map { it.component!!.className })
        assertEquals(listOf(1, 2), opened.take(2).map { it.getIntExtra("type", 0) })

        // Video matching lists the users matched for type 2; a tap calls one by video.
        server.answers["/api/index/match"] = """{"list":[{"id":"31","nickname":"小雨","greet_content":"嗨"}]}"""
        val begun = mutableListOf<Map<String, Any>>()
        TUICore.registerEvent(TUICallingService.EVENT_CALL, TUICallingService.SUB_KEY_BEGIN) { _, _, param -> begun += param }
        val match = Robolectric.buildActivity(MatchActivity::class.java, opened[1]).setup().get()
        val rows = match.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for a bound user row, not just any child, before reading its views.
        idleUntil { rows.laidOut().childCount == 1 && rows.getChildAt(0).findViewById<TextView?>(R.id.tv_nickname) != null }
        assertEquals("2", server.sent("/api/index/match")[0]["type"])
        assertEquals("嗨", rows.getChildAt(0).findViewById<TextView>(R.id.tv_content).text)
        rows.getChildAt(0).performClick()
        assertEquals("31", begun.single()["userID"])
        assertEquals("video", begun.single()["mediaType"])
        TUICore.callService("TUICallingService", "hangup", HashMap())
    }
}
