/*
 * Drives MessageFragment inside a bare Robolectric AppCompatActivity against a mock HTTP server,
 * and checks four things: the notice row, the add-by-id dialog, and the pages of its ViewPager2.
 * Each test fills answers before calling showTab, because the dispatcher installed in answerByPath
 * reads that map on every request. After that, idleUntil waits for the expected view state before
 * anything is asserted. The page helper switches pages and lays each list out by hand, so
 * RecyclerView rows exist to be read.
 */
package com.galnera.application.ui.index3

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.galnera.application.MyApplication
import com.galnera.application.ui.index3.called.CalledFragment
import com.galnera.application.ui.index3.friend.FriendFragment
import com.galnera.application.ui.index3.message.MessageFragment
import com.galnera.application.ui.index3.message.MessageListFragment
import com.galnera.application.ui.index3.notify.NotifyActivity
import com.galnera.testutil.ServerRule
import com.galnera.testutil.idleUntil
import com.kejicompany.vliao.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MessageTabTest {
    /**
     * The rule exposes a MockWebServer as server.server, and answerByPath replaces its dispatcher.
     */
    @get:Rule
    val server = ServerRule()

    /** The server's data for each path (and form, e.g. "/api/message/friendlist?type=2"). */
    private val answers = mutableMapOf<String, String>()
    /**
     * Set by showTab. A test that touches host or fragment must call showTab first, or the
     * lateinit access throws.
     */
    private lateinit var host: ActivityController<AppCompatActivity>
    private lateinit var fragment: MessageFragment

    /**
     * Runs before each test, so every request is answered from answers rather than from a queue of
     * responses.
     */
    @Before
    fun answerByPath() {
        server.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The type is read from the form body, not the query string, so a body holding
                // type=2 gives "2". With no match, type is null and the first key ends in
                // ?type=null, which no test's key uses.
                val type = Regex("type=(\\d+)").find(request.body.readUtf8())?.groupValues?.get(1)
                // The path-plus-type key wins over the bare path, which lets the two friendlist
                // pages get different lists. With neither key present, data is the JSON null.
                val data = answers["${request.path}?type=$type"] ?: answers[request.path] ?: "null"
                // Every answer uses the same envelope with code 1, so only the data part changes
                // between tests.
                return MockResponse().setBody("""{"code":1,"message":"ok","data":$data}""")
            }
        }
    }

    /**
     * setup takes the host to resumed, and commitNow adds the fragment synchronously, so
     * requireView works as soon as this returns.
     */
    private fun showTab() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        fragment = MessageFragment.newInstance(null)
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /**
     * Both helpers search under the given root, so they work on the whole fragment view and on a
     * single list row alike.
     */
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()
    private fun shown(root: View, id: Int) = root.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun noticeRowShowsUnreadCountAndLastNoticeAndOpensTheNotices() {
        answers["/api/message/notifynum"] = """{"num":3,"content":"审核已通过"}"""
        showTab()
        val root = fragment.requireView()
        // Waits for the count view to become visible, which shows the notifynum answer has reached
        // the screen.
        idleUntil { shown(root, R.id.tv_unread_number) }
        assertEquals("3", text(root, R.id.tv_unread_number))
        assertEquals("审核已通过", text(root, R.id.notify_last_msg))

        // Each return to the tab asks again; an empty or missing notice shows the placeholder.
        answers["/api/message/notifynum"] = """{"num":0,"content":""}"""
        // Pausing and resuming the host resumes the fragment again, which sends a fresh notifynum
        // request that gets the new answer.
        host.pause().resume()
        // With num 0 the count is hidden, and the empty content falls back to the placeholder
        // text.
        idleUntil { !shown(root, R.id.tv_unread_number) }
        assertEquals("暂无消息", text(root, R.id.notify_last_msg))
        // A notice with no content field at all must also keep the placeholder, while the count
        // still updates to 2.
        answers["/api/message/notifynum"] = """{"num":2}"""
        host.pause().resume()
        idleUntil { text(root, R.id.tv_unread_number) == "2" }
        assertEquals("暂无消息", text(root, R.id.notify_last_msg))

        root.findViewById<View>(R.id.item_notify).performClick()
        // The notice screen is started from the host activity, so its intent is read from the
        // host's shadow.
        val intent = shadowOf(host.get()).nextStartedActivity
        assertEquals(NotifyActivity::class.java.name, intent.component!!.className)
        // The captured intent is replayed into a real NotifyActivity to check the title of the
        // screen it opens.
        val notices = Robolectric.buildActivity(NotifyActivity::class.java, intent).setup().get()
        assertEquals("系统通知", notices.findViewById<TextView>(R.id.tv_topbar_title).text)
    }

    @Test
    fun confirmingAnIdOpensTheChatWithIt() {
        // Fetched up front because the chat start is recorded on the application rather than the
        // host, so the intent below comes from shadowOf(app).
        val app = MyApplication.getInstance()
        showTab()
        fragment.requireView().findViewById<View>(R.id.btn_add_friend).performClick()
        val decor = host.get().window.decorView
        // The input dialog lives in the window's decor view, not the fragment's view, and it
        // appears only after the click has been processed.
        idleUntil { decor.findViewById<View>(R.id.btn_selectPositive) != null }
        decor.findViewById<EditText>(R.id.txt_input).setText("10086")
        decor.findViewById<View>(R.id.btn_selectPositive).performClick()

        // The typed 10086 comes back three ways: as chatId, as chatName with the "id : " prefix,
        // and with chatType 1.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity", intent.component!!.className)
        assertEquals("10086", intent.getStringExtra("chatId"))
        assertEquals("id : 10086", intent.getStringExtra("chatName"))
        assertEquals(1, intent.getIntExtra("chatType", 0))
    }

    /**
     * Moves the ViewPager2 to index without animation. It then waits until a resumed child
     * fragment of type F has a view whose list holds exactly rows children, and returns that list.
     * Measuring at 720 by 2000 and laying out on every check is what binds the adapter's rows, so
     * childCount can reach rows.
     */
    private inline fun <reified F : Fragment> page(index: Int, rows: Int): RecyclerView {
        fragment.requireView().findViewById<ViewPager2>(R.id.view_pager2).setCurrentItem(index, false)
        lateinit var rv: RecyclerView
        idleUntil {
            // Pages 1 and 2 are both FriendFragment. Requiring isResumed picks the page now on
            // screen and not a neighbour kept alive offscreen.
            val page = fragment.childFragmentManager.fragments.filterIsInstance<F>()
                .firstOrNull { it.isResumed && it.view != null } ?: return@idleUntil false
            rv = page.requireView().findViewById(R.id.recyclerView)
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 720, 2000)
            // A false result keeps idleUntil checking, so a page showing the wrong row count never
            // passes.
            rv.childCount == rows
        }
        return rv
    }

    @Test
    fun eachPageListsItsAnswer() {
        answers["/api/message/messagelist"] = """[{"nickname":"小美","content":"在吗","createtime":"09:30"}]"""
        // The two friendlist answers differ only in their type key. Page 1 sends type=1 and page 2
        // sends type=2, which the dispatcher matches through the path-plus-type key.
        answers["/api/message/friendlist?type=1"] = """[
            {"nickname":"阿强","updatetime":"昨天","value":"12.5","is_active":1},
            {"nickname":"阿伟","updatetime":"周一","value":"3","is_active":-1}]"""
        answers["/api/message/friendlist?type=2"] = """[
            {"nickname":"小红","value":"88","age":23,"real_status":1,"gender":0,"is_active":0},
            {"nickname":"小明","value":"66","age":30,"real_status":0,"gender":1,"is_active":1}]"""
        answers["/api/message/calllist"] = """[{"nickname":"小兰","createtime":"10:01","desc":"通话时长 02:15"}]"""
        showTab()

        val messages = page<MessageListFragment>(0, 1).getChildAt(0)
        assertEquals("小美", text(messages, R.id.tv_nickname))
        assertEquals("在吗", text(messages, R.id.tv_content))

        val friends = page<FriendFragment>(1, 2)
        friends.getChildAt(0).let {
            assertEquals(listOf("阿强", "昨天", "12.5"), listOf(R.id.tv_nickname, R.id.tv_time, R.id.tv_qin).map { id -> text(it, id) })
            // is_active 1 shows the online dot; the second row's -1 hides it.
            assertEquals(true, shown(it, R.id.iv_online_status))
        }
        assertEquals(false, shown(friends.getChildAt(1), R.id.iv_online_status))

        val close = page<FriendFragment>(2, 2)
        close.getChildAt(0).let {
            // First close row: gender 0 with real_status 1 shows the women block and the
            // real-person mark, and its age 23 is in tv_age2.
            assertEquals(listOf("小红", "88", "23"), listOf(R.id.tv_nickname, R.id.tv_qin, R.id.tv_age2).map { id -> text(it, id) })
            assertEquals(listOf(true, false, true), listOf(R.id.iv_real_person, R.id.ll_man, R.id.ll_women).map { id -> shown(it, id) })
        }
        close.getChildAt(1).let {
            // Second close row: gender 1 with real_status 0 flips both marks, and its age 30 moves
            // to tv_age1.
            assertEquals("30", text(it, R.id.tv_age1))
            assertEquals(listOf(false, true, false), listOf(R.id.iv_real_person, R.id.ll_man, R.id.ll_women).map { id -> shown(it, id) })
        }

        val calls = page<CalledFragment>(3, 1).getChildAt(0)
        // The call row shows the nickname, time and desc exactly as sent.
        assertEquals(listOf("小兰", "10:01", "通话时长 02:15"), listOf(R.id.tv_nickname, R.id.tv_time, R.id.tv_call_time).map { text(calls, it) })
    }
}
