/*
 * Drives the one-to-one chat screen and its dialogs end to end under Robolectric, against a mock
 * server whose dispatcher answers each request path from a per-test map and records every form it
 * receives. Each test primes answers, signs in or stores a userinfo in MMKV, and pushes messages
 * through the IM manager. It then opens screens through the launch paths the app uses and waits
 * with idleUntil for state that depends on the network. Assertions read the recorded forms, the
 * stored prices, the RecyclerView rows after a forced layout, and fragments found by tag.
 * answerByPath must replace the dispatcher before any request, which @Before ensures.
 */
package com.tencent.qcloud.tuikit.tuichat

import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galnera.application.MyApplication
import com.galnera.application.R
import com.galnera.application.ui.index4.mymoney.MyMoneyActivity
import com.galnera.application.ui.index4.personalcenter.edit.wxinfo.DialogUnlockWechat
import com.galnera.testutil.ServerRule
import com.galnera.testutil.idleUntil
import com.galnera.testutil.signInAs
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.mmkv.MMKV
import com.tencent.qcloud.tim.demo.utils.TUIUtils
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.tuicallkit.TUICallingService
import com.tencent.qcloud.tuikit.tuichat.dialog.DialogNoMoney
import com.tencent.qcloud.tuikit.tuichat.dialog.DialogStartCall
import com.tencent.qcloud.tuikit.tuichat.dialog.qinmi.DialogQinMiDu
import com.tencent.qcloud.tuikit.tuichat.dialog.qinmi.rule.QinMiDuRuleActivity
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    /**
     * Each test gets a fresh mock server, whose dispatcher answerByPath replaces.
     */
    @get:Rule
    val server = ServerRule()

    /** The server's data by path; every request's form (with "path") is kept in [sent]. */
    private val answers = mutableMapOf<String, String>()
    /**
     * Written from the mock server's own threads while tests read it on the main thread, hence a
     * copy-on-write list.
     */
    private val sent = CopyOnWriteArrayList<Map<String, String>>()

    /**
     * The dispatcher looks the map up per request, so answers a test sets or changes later still
     * apply to the requests that follow.
     */
    @Before
    fun answerByPath() {
        server.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Parses the URL-encoded body: "user_id=42&to_user_id=44" gives {user_id=42,
                // to_user_id=44}. Empty pieces are dropped, a repeated key keeps its last value,
                // and a piece without "=" maps to itself.
                val form = request.body.readUtf8().split("&").filter { it.isNotEmpty() }
                    .associate { it.substringBefore("=") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8") }
                // The request path, with any query string, is stored under "path" and overrides a
                // form field of that name.
                sent += form + ("path" to request.path!!)
                // Every answer is wrapped as a success with code 1; a path with no entry in
                // answers gets data null.
                return MockResponse().setBody("""{"code":1,"message":"ok","data":${answers[request.path] ?: "null"}}""")
            }
        }
    }

    /**
     * All recorded forms sent to exactly this path, in request order; tests call single() on it to
     * require exactly one request.
     */
    private fun sentTo(path: String) = sent.filter { it["path"] == path }
    /**
     * Expects MMKV's doubles to sit in the "mmkv.default" shared preferences as raw long bits. A
     * missing key reads as bits 0, which is 0.0, so a wait on a price only ends once that price is
     * written.
     */
    private fun storedPrice(key: String) = Double.fromBits(
        MyApplication.getInstance().getSharedPreferences("mmkv.default", Context.MODE_PRIVATE).getLong(key, 0))

    /**
     * Uses the app's own launcher. Under Robolectric, startChat only records an intent, so the
     * intent is taken from the application shadow, checked to target the chat activity, and used
     * to build and resume it.
     */
    private fun openChat(peer: String): TUIC2CChatActivity {
        TUIUtils.startChat(peer, "id : $peer", 1)
        val intent = shadowOf(MyApplication.getInstance()).nextStartedActivity
        assertEquals(TUIC2CChatActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(TUIC2CChatActivity::class.java, intent).setup().get()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Checks only the view's own visibility, not its parents'.
     */
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Gives null when no fragment has that tag; the cast throws if a fragment of another type
     * holds it.
     */
    private inline fun <reified D : DialogFragment> FragmentActivity.dialog(tag: String) =
        supportFragmentManager.findFragmentByTag(tag) as D?

    /** The peer sends the signed-in user "7" these custom tips (JSON) through the IM. */
    private fun tipsFrom(peer: String, vararg tips: String) {
        val im = V2TIMManager.getMessageManager()
        // Logging in as the peer makes it the sender of the tips; logging back in as "7" leaves
        // the IM on the receiving user for the chat that follows.
        V2TIMManager.getInstance().login(peer, "", null)
        tips.forEach { im.sendMessage(im.createCustomMessage(it.toByteArray()), "7", null, 0, false, null, null) }
        V2TIMManager.getInstance().login("7", "", null)
    }

    private fun history(peer: String): List<V2TIMMessage> {
        var list = emptyList<V2TIMMessage>()
        // The list is read right after this call returns, so it holds the messages only if the
        // callback has already run by then. onError leaves it empty.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, 100, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>) { list = t }
            override fun onError(code: Int, desc: String?) {}
        })
        return list
    }

    private fun rows(chat: TUIC2CChatActivity, count: Int) = rows(chat.findViewById<RecyclerView>(R.id.rv_chat_messages), count)

    /**
     * Robolectric draws no frames, so each wait pass measures the list at exactly 720×4000 px and
     * lays it out by hand until it has count children. The 4000 px height leaves room for every
     * expected row to be bound. Children are returned in child order.
     */
    private fun rows(rv: RecyclerView, count: Int): List<View> {
        idleUntil {
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 720, 4000)
            rv.childCount == count
        }
        return (0 until count).map { rv.getChildAt(it) }
    }

    @Test
    fun theChatShowsThePeerAndAsksUnlockAndPricesAndTellsTheHomeListItIsUnlocked() {
        signInAs(1)
        answers["/api/user/userinfo"] = """{"id":"42","nickname":"Lily"}"""
        answers["/api/chat/unlockchat"] = """{"user_id":"42"}"""
        answers["/api/chat/userprice"] = """{"is_vip":1,"voice_price":10,"video_price":20,"voice_price_vip":8,"video_price_vip":16}"""
        val unlocked = mutableListOf<String>()
        // Collects every user id the chat posts as unlocked; observeForever needs no lifecycle
        // owner, so it hears posts made while the chat activity starts.
        LiveEventBus.get("refresh_user_is_chat", String::class.java).observeForever { unlocked += it }
        val chat = openChat("42")
        // The title, the unlock event and the price come from three separate requests in any
        // order, so all three are awaited together. With is_vip 1 the VIP prices apply: video 16
        // and voice 8 rather than 20 and 10.
        idleUntil { chat.window.decorView.text(R.id.tv_topbar_title) == "Lily" && unlocked == listOf("42") && storedPrice("video_price") == 16.0 }
        assertEquals(8.0, storedPrice("voice_price"), 0.0)
        // single() fails if any of the three paths was hit more or fewer times than once.
        listOf("/api/user/userinfo", "/api/chat/unlockchat", "/api/chat/userprice").forEach { assertEquals("42", sentTo(it).single()["user_id"]) }

        // Not a VIP: the standard prices; a "vis" peer's profile is not asked for.
        answers["/api/chat/userprice"] = """{"is_vip":0,"voice_price":10,"video_price":20,"voice_price_vip":8,"video_price_vip":16}"""
        openChat("vis9")
        // Waits for the second chat's unlock request together with its newly stored price.
        idleUntil { storedPrice("video_price") == 20.0 && sentTo("/api/chat/unlockchat").size == 2 }
        assertEquals(10.0, storedPrice("voice_price"), 0.0)
        // drop(1) removes the first chat's request, leaving only the "vis9" one.
        assertEquals(listOf("vis9"), sentTo("/api/chat/unlockchat").map { it["user_id"] }.drop(1))
        assertEquals(1, sentTo("/api/user/userinfo").size)
    }

    @Test
    fun launchedSignedInTheChatListsTheConversationAndASentTextLandsAndIsCharged() {
        // The userinfo with a usersig is stored before MainActivity starts; the history check
        // below confirms that the sent text goes out as "8".
        MMKV.defaultMMKV().encode("userinfo", """{"id":"8","gender":1,"usersig":"sig8"}""")
        // User "44" sends "hi" to "8" before the app starts, so the chat has to load it rather
        // than receive it live.
        V2TIMManager.getInstance().login("44", "", null)
        V2TIMManager.getMessageManager().run { sendMessage(createTextMessage("hi"), "8", null, 0, false, null, null) }
        Robolectric.buildActivity(com.galnera.application.ui.main.MainActivity::class.java).setup()
        val chat = openChat("44")
        // Each message row is itself the TextView.
        assertEquals("hi", (rows(chat, 1)[0] as TextView).text)
        chat.findViewById<TextView>(R.id.et_chat_input).text = "hello"
        // Typing makes the send button appear; isShown also checks its ancestors.
        assertTrue(chat.findViewById<View>(R.id.tv_chat_send).isShown)
        chat.findViewById<View>(R.id.tv_chat_send).performClick()
        // The history lists the newest message first, so "hello" from "8" comes before "hi" from
        // "44".
        assertEquals(listOf("hello" to "8", "hi" to "44"), history("44").map { it.textElem.text to it.sender })
        // The chat list is ordered oldest first, so the new text is the second row.
        assertEquals("hello", (rows(chat, 2)[1] as TextView).text)
        // Charging is a separate request after the send and is awaited on its own.
        idleUntil { sentTo("/api/chat/textcharging").isNotEmpty() }
        assertEquals("44", sentTo("/api/chat/textcharging").single()["to_user_id"])
    }

    @Test
    fun aManSeesNoAmountTipsAndTheTipPhrasesAndPanelsOpenTheirScreens() {
        // The vip_chat_discount "8" is the figure the VIP tip's price text is built from.
        MMKV.defaultMMKV().encode("userinfo", """{"id":"7","gender":1,"vip_chat_discount":"8"}""")
        // The five tips become five rows in this order: an amount tip, the phrases tip, a VIP tip
        // (258), then charge tips (259) from the user and from the peer.
        tipsFrom("51",
            """{"tipType":257,"text":"对方送你<b>+10元</b>"}""",
            """{"tipType":257,"text":"聊天可提升亲密值，了解亲密度规则，聊够了可解锁微信"}""",
            """{"tipType":258,"text":""}""",
            """{"tipType":259,"text":"","receiverShow":false,"senderId":"7"}""",
            """{"tipType":259,"text":"","receiverShow":false,"senderId":"51"}""")
        val chat = openChat("51")
        val (amount, phrases, vip, charge, othersCharge) = rows(chat, 5)
        assertFalse(amount.shown(R.id.ll_tips_text))
        assertEquals(4, history("51").size)
        assertTrue(phrases.shown(R.id.ll_tips_text))
        assertEquals("开通VIP享聊天8折，", vip.text(R.id.tv_vip_price))
        // The VIP tip shows only its VIP panel, not the text or charge panels.
        assertEquals(listOf(false, true, false), listOf(R.id.ll_tips_text, R.id.ll_tips_vip, R.id.ll_tips_charge).map { vip.shown(it) })
        // A charge tip whose senderId is the signed-in "7" shows its panel and background; the
        // same tip from "51" hides the background.
        assertTrue(charge.shown(R.id.ll_tips_charge) && charge.shown(R.id.ll_bg))
        assertFalse(othersCharge.shown(R.id.ll_bg))

        val tv = phrases.findViewById<TextView>(R.id.chat_tips_tv)
        // getSpans promises no order, so the spans are sorted by where they start in the text.
        // They then follow the phrase order: intimacy, intimacy rules, unlock WeChat.
        val spans = (tv.text as Spanned).let { s -> s.getSpans(0, s.length, ClickableSpan::class.java).sortedBy { s.getSpanStart(it) } }
        assertEquals(3, spans.size)
        // Each span opens its own target: the intimacy dialog, the rules screen (only an intent
        // under Robolectric) and the WeChat unlock dialog.
        spans[0].onClick(tv)
        idleUntil { chat.dialog<DialogQinMiDu>("DialogQinMiDu")?.isAdded == true }
        spans[1].onClick(tv)
        assertEquals(QinMiDuRuleActivity::class.java.name, shadowOf(chat).nextStartedActivity.component!!.className)
        spans[2].onClick(tv)
        idleUntil { chat.dialog<DialogUnlockWechat>("DialogUnlockWechat")?.isAdded == true }

        // The recharge panel: DialogNoMoney type 2, its confirm opens the recharge screen.
        charge.findViewById<View>(R.id.ll_tips_charge).performClick()
        idleUntil { chat.dialog<DialogNoMoney>("DialogNoMoney")?.isAdded == true }
        val noMoney = chat.dialog<DialogNoMoney>("DialogNoMoney")!!
        assertEquals("立即充值", noMoney.requireView().text(R.id.tv_ok))
        noMoney.requireView().findViewById<View>(R.id.tv_ok).performClick()
        assertEquals(MyMoneyActivity::class.java.name, shadowOf(chat).nextStartedActivity.component!!.className)
    }

    @Test
    fun aWomanSeesAmountTipsButNoWechatTips() {
        // Signed in with type 2, the amount tip is shown and the WeChat tip hidden, the reverse of
        // the previous test.
        signInAs(2)
        tipsFrom("52", """{"tipType":257,"text":"对方送你+10钻石"}""", """{"tipType":257,"text":"解锁微信"}""")
        val (amount, wechat) = rows(openChat("52"), 2)
        assertTrue(amount.shown(R.id.ll_tips_text))
        assertFalse(wechat.shown(R.id.ll_tips_text))
        // The tip text is cut out of the raw JSON between text":" and the next quote, which works
        // only while the texts hold no escaped quote. Only the amount tip is left in the IM
        // history.
        assertEquals(listOf("对方送你+10钻石"), history("52").map { String(it.customElem.data).substringAfter("text\":\"").substringBefore("\"") })
    }

    /**
     * Shows the dialog in a fresh, resumed AppCompatActivity and then idles the main looper,
     * because show() commits the fragment asynchronously. After this, requireView() works.
     */
    private fun <T : DialogFragment> show(dialog: T, args: Bundle, tag: String = "dialog"): T {
        dialog.arguments = args
        dialog.show(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager, tag)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun theIntimacyDialogFollowsTheStoredFlagsAndTheRulesList() {
        // Level 2 with a sum of 120 and 30 left to the next level; the list marks level 1 with
        // is_unlock 1 and level 2 with is_unlock 2.
        answers["/api/chat/qinmidu"] = """{"level":2,"level_name":"知己","qinmi_sum":"120","next_level_diff":"30",
            "level_list":[{"name":"相识","level":1,"is_unlock":1},{"name":"知己","level":2,"is_unlock":2}]}"""
        // With both display flags on, the next-level gap and the rules link are shown.
        answers["/api/baseconfig/index"] = """{"show_intimacy":"1","show_intimacy_rule":"1"}"""
        val dialog = show(DialogQinMiDu(), Bundle().apply { putString("user_id", "51") })
        val root = dialog.requireView()
        // With the flag on, the label carries both qinmi_sum (120) and next_level_diff (30); the
        // level title joins "Lv.", the level and level_name.
        idleUntil { root.text(R.id.tv_level_next) == "当前亲密度：120（距下一等级差30金币）" }
        assertEquals("Lv.2 知己", root.text(R.id.tv_level))
        assertEquals("51", sentTo("/api/chat/qinmidu").single()["user_id"])
        assertTrue(root.shown(R.id.ll_qmdgz))
        val levels = rows(root.findViewById<RecyclerView>(R.id.recyclerView), 2)
        // is_unlock 1 reads "已解锁" in pink 0xFFFFC8DE; is_unlock 2 reads "当前" in white.
        assertEquals(listOf("已解锁", "当前"), levels.map { it.text(R.id.tv5) })
        assertEquals(listOf(0xFFFFC8DE.toInt(), android.graphics.Color.WHITE), levels.map { it.findViewById<TextView>(R.id.tv1).currentTextColor })

        // With the flags off, the label keeps only the sum and the rules link becomes INVISIBLE
        // rather than GONE, so it keeps its space.
        answers["/api/baseconfig/index"] = """{"show_intimacy":"0","show_intimacy_rule":"0"}"""
        val root2 = show(DialogQinMiDu(), Bundle().apply { putString("user_id", "51") }).requireView()
        idleUntil { root2.text(R.id.tv_level_next) == "当前亲密度：120" }
        assertEquals(View.INVISIBLE, root2.findViewById<View>(R.id.ll_qmdgz).visibility)

        answers["/api/chat/qinmidurule"] = """{"title":"规则","desc":"聊天增加亲密度","list":[{"level":1,"name":"相识","decline":0},{"level":2,"name":"知己","decline":3}]}"""
        val rules = Robolectric.buildActivity(QinMiDuRuleActivity::class.java).setup().get()
        val rulesRows = rows(rules.findViewById<RecyclerView>(R.id.rvXinShouTask), 2)
        assertEquals("规则", rules.window.decorView.text(R.id.tv_title))
        // A decline of 0 is shown as "不下降" and a decline of 3 as "3/天".
        assertEquals(listOf("不下降", "3/天"), rulesRows.map { it.text(R.id.tv3) })
    }

    @Test
    fun theNoMoneyDialogClosesByTypeAndTurnsAwayCustomerService() {
        signInAs(1)
        val results = mutableListOf<Int>()
        // Each call makes a new dialog whose listener appends the result type it reports.
        fun noMoney(type: Int) = show(DialogNoMoney().apply { setRequestResultListener { t, _ -> results += t } }, Bundle().apply { putInt("type", type) })
        // For type 1, confirm reports 1 and cancel reports 0, and both dismiss the dialog.
        noMoney(1).let { it.requireView().findViewById<View>(R.id.tv_ok).performClick(); shadowOf(android.os.Looper.getMainLooper()).idle(); assertFalse(it.isAdded) }
        noMoney(1).let { it.requireView().findViewById<View>(R.id.tv_cancel).performClick(); shadowOf(android.os.Looper.getMainLooper()).idle(); assertFalse(it.isAdded) }
        // Type 2 relabels cancel and keeps the dialog open after confirm, still reporting 1.
        // Together the three give [1, 0, 1].
        noMoney(2).let {
            assertEquals("错过缘分", it.requireView().text(R.id.tv_cancel))
            it.requireView().findViewById<View>(R.id.tv_ok).performClick(); shadowOf(android.os.Looper.getMainLooper()).idle(); assertTrue(it.isAdded)
        }
        assertEquals(listOf(1, 0, 1), results)

        // A customer-service account (is_kefu 1) is refused: the dialog is gone at once and one
        // toast is shown. The toast count covers the whole test, so none of the clicks above
        // showed a toast.
        MMKV.defaultMMKV().encode("userinfo", """{"id":"7","gender":1,"is_kefu":1}""")
        assertFalse(noMoney(1).isAdded)
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun startingACallShowsThePricesAndReportsTooLittleGold() {
        // VIP prices of 8 and 16 against a balance of 10 gold: enough for voice, too little for
        // video.
        answers["/api/chat/userprice"] = """{"is_vip":1,"voice_price":10,"video_price":20,"voice_price_vip":8,"video_price_vip":16,"gold":10}"""
        val results = mutableListOf<Int>()
        val begun = mutableListOf<Map<String, Any>>()
        // Records the parameters of every call-begin event, to tell whether a call really started.
        TUICore.registerEvent(TUICallingService.EVENT_CALL, TUICallingService.SUB_KEY_BEGIN) { _, _, p -> begun += p }
        fun startCall() = show(DialogStartCall().apply { setRequestResultListener { t, _ -> results += t } }, Bundle().apply { putString("user_id", "42") })
        val dialog = startCall()
        // The prices are shown as doubles, hence "8.0".
        idleUntil { dialog.requireView().text(R.id.tv_voice_call) == "语音通话 8.0金币/分钟" }
        assertEquals("视频通话 16.0金币/分钟", dialog.requireView().text(R.id.tv_video_call))
        // After a second of idle time, the label's text plus padding must fit its laid-out width,
        // so the label is not cut off.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val video = dialog.requireView().findViewById<TextView>(R.id.tv_video_call)
        assertTrue(video.paint.measureText(video.text.toString()) + video.totalPaddingLeft + video.totalPaddingRight <= video.width)
        assertEquals("42", sentTo("/api/chat/userprice").single()["user_id"])
        // Video at 16 exceeds the 10 gold: the listener hears 1 and no call begins.
        dialog.requireView().findViewById<View>(R.id.tv_video_call).performClick()
        assertEquals(listOf(1), results)
        assertTrue(begun.isEmpty())

        // A second dialog gets the same answer, so gold is still 10.
        val enough = startCall()
        idleUntil { enough.requireView().text(R.id.tv_voice_call) == "语音通话 8.0金币/分钟" }
        // Voice at 8 is affordable: a call to "42" begins as audio and the listener hears nothing
        // new.
        enough.requireView().findViewById<View>(R.id.tv_voice_call).performClick()
        assertEquals(listOf("42" to "audio"), begun.map { it["userID"] to it["mediaType"] })
        assertEquals(listOf(1), results)
    }

    @Test
    fun followUnfollowAndTheInputMorePanel() {
        signInAs(1)
        // is_follow 0 starts the button in the unfollowed state.
        answers["/api/user/userinfo"] = """{"id":"43","nickname":"Amy","is_follow":0}"""
        val chat = openChat("43")
        val follow = chat.findViewById<TextView>(R.id.tv_right)
        idleUntil { chat.window.decorView.text(R.id.tv_topbar_title) == "Amy" }
        // The dispatcher answers follow and cancelfollow with code 1 and null data, which is
        // enough for the label to flip each time.
        follow.performClick()
        idleUntil { follow.text == "已关注" }
        assertEquals("43", sentTo("/api/user/follow").single()["user_id"])
        follow.performClick()
        idleUntil { follow.text == "关注" }
        assertEquals("43", sentTo("/api/user/cancelfollow").single()["user_id"])

        // The more panel lists two units: the first opens the call dialog and the second the
        // WeChat unlock dialog.
        chat.findViewById<View>(R.id.iv_chat_more).performClick()
        val units = rows(chat.findViewById<RecyclerView>(R.id.rv_input_more), 2)
        units[0].performClick()
        idleUntil { chat.dialog<DialogStartCall>("DialogStartCall")?.isAdded == true }
        units[1].performClick()
        idleUntil { chat.dialog<DialogUnlockWechat>("DialogUnlockWechat")?.isAdded == true }
    }
}
