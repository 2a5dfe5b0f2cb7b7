/*
 * Checks the personal center page and its two dialogs, DialogUnlockWechat and DialogWechatInfo,
 * against server answers given one request at a time. showInHost shows a dialog fragment over a
 * fresh activity and idles, so the dialog's view exists when it returns. showInfo also attaches a
 * listener that records each result type DialogWechatInfo reports. The MMKV flag
 * bool_show_unlock_wx_status decides whether the page's ll_wx entry shows. The unlock dialog then
 * closes, toasts, or opens the info dialog as its child, depending on is_open_wx and is_unlock_wx.
 */
package com.galnera.application.ui.index4.personalcenter

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.galnera.application.R
import com.galnera.application.ui.index4.personalcenter.edit.wxinfo.DialogUnlockWechat
import com.galnera.application.ui.index4.personalcenter.edit.wxinfo.DialogWechatInfo
import com.galnera.testutil.ServerRule
import com.hjq.http.EasyConfig
import com.galnera.testutil.idleUntil
import com.tencent.mmkv.MMKV
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PersonalCenterTest {
    @get:Rule
    val server = ServerRule()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each call builds its own host activity, so dialogs shown in one test never share a host.
     */
    private fun <T : DialogFragment> showInHost(dialog: T): T {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        dialog.show(activity.supportFragmentManager, "dialog")
        // Idling runs the pending show transaction, so requireView works on the returned dialog.
        idle()
        return dialog
    }

    /**
     * The dialogs send this user_id back to the server as to_user_id.
     */
    private fun args() = Bundle().apply { putString("user_id", "42") }

    private fun DialogFragment.textView(id: Int) = requireView().findViewById<TextView>(id)

    private fun openPage(): PersonalCenterActivity {
        // The page takes the user id from the chatId extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity::class.java)
            .putExtra("chatId", "42")
        return Robolectric.buildActivity(PersonalCenterActivity::class.java, intent).setup().get()
    }

    @Test
    fun thePageShowsTheUserAndTheWechatEntryOnlyWhileTheFlagIsOn() {
        val page = openPage()
        assertEquals(mapOf("path" to "/api/user/userinfo", "user_id" to "42"), server.takeForm())
        // ll_wx stays gone while the flag is unset.
        assertEquals(View.GONE, page.findViewById<View>(R.id.ll_wx).visibility)
        // The avatar url points back at the mock server, and the queued 404 is the answer to that
        // image request.
        server.answer("""{"id":"42","nickname":"Lily","avatar":"${server.server.url("/a.png")}","age":24,"city":"Wuhan","job":"Nurse","signature":"hi"}""")
        server.server.enqueue(MockResponse().setResponseCode(404))
        idleUntil { page.findViewById<TextView>(R.id.tv_nickname).text == "Lily" }
        // Age 24 is shown with a suffix appended.
        assertEquals("24岁", page.findViewById<TextView>(R.id.tv_age).text.toString())
        assertEquals("Wuhan", page.findViewById<TextView>(R.id.tv_city).text.toString())
        assertEquals("Nurse", page.findViewById<TextView>(R.id.tv_job).text.toString())
        assertEquals("hi", page.findViewById<TextView>(R.id.tv_signature).text.toString())
        // The avatar is fetched from its url.
        assertEquals("/a.png", server.server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS)!!.path)

        // Turns the flag on, and queues the answer before the page opens so the second page
        // receives it.
        MMKV.defaultMMKV().encode("bool_show_unlock_wx_status", true)
        server.answer("""{"id":"42","nickname":"Lily"}""")
        val page2 = openPage()
        server.takeForm()
        idleUntil { page2.findViewById<TextView>(R.id.tv_nickname).text == "Lily" }
        val wx = page2.findViewById<View>(R.id.ll_wx)
        assertTrue(wx.isShown)
        wx.performClick()
        idle()
        // The entry shows DialogUnlockWechat under that tag on the page's fragment manager, and
        // the dialog sends to_user_id 42 at once.
        val unlock = page2.supportFragmentManager.findFragmentByTag("DialogUnlockWechat") as DialogUnlockWechat
        assertEquals("42", server.takeForm()["to_user_id"])
        // Closed before its answer: the late answer is dropped and the page goes on.
        val close = unlock.requireView().findViewById<View>(R.id.iv_close)
        assertTrue(close.isShown)
        close.performClick()
        idle()
        assertFalse(unlock.isAdded)
        server.answer("""{"is_open_wx":1,"is_unlock_wx":1}""")
        // Waits until the client has no call in flight, so the late answer has been delivered
        // before the page is checked.
        idleUntil { EasyConfig.getInstance().client.dispatcher.runningCallsCount() == 0 }
        idle()
        assertTrue(wx.isShown)
        wx.performClick()
        idle()
        // After the dropped answer, the entry still opens a new dialog.
        assertTrue(page2.supportFragmentManager.findFragmentByTag("DialogUnlockWechat")!!.isAdded)
    }

    @Test
    fun unlockDialogWithNoWechatOnlyClosesAndWhileLockedToastsTheHint() {
        // is_open_wx 0 shows the not-set text with a close label, and tapping it closes the dialog
        // without a toast.
        server.answer("""{"is_open_wx":0,"is_unlock_wx":0}""")
        val empty = showInHost(DialogUnlockWechat.newInstance(args()))
        assertEquals(mapOf("path" to "/api/user/toUserWxUnlock", "to_user_id" to "42"), server.takeForm())
        idleUntil { empty.textView(R.id.tv_wx_account).text == "此用户未设置微信号" }
        assertEquals("关闭", empty.textView(R.id.tv_ok).text.toString())
        empty.textView(R.id.tv_ok).performClick()
        idle()
        assertFalse(empty.isAdded)
        assertEquals(0, ShadowToast.shownToastCount())

        // is_open_wx 1 with is_unlock_wx 0 shows the locked hint. Tapping ok toasts, and the
        // dialog stays with no info child.
        server.answer("""{"is_open_wx":1,"is_unlock_wx":0}""")
        val locked = showInHost(DialogUnlockWechat.newInstance(args()))
        idleUntil { locked.textView(R.id.tv_wx_account).text == "提高亲密度解锁微信" }
        locked.textView(R.id.tv_ok).performClick()
        idle()
        assertEquals(1, ShadowToast.shownToastCount())
        assertTrue(locked.isAdded)
        assertEquals(null, locked.childFragmentManager.findFragmentByTag("DialogWechatInfo"))
    }

    @Test
    fun unlockedDialogOpensTheWechatInfoWhoseResultClosesIt() {
        server.answer("""{"is_open_wx":1,"is_unlock_wx":1}""")
        val unlock = showInHost(DialogUnlockWechat.newInstance(args()))
        server.takeForm()
        // Once unlocked, the dialog opens DialogWechatInfo as its own child, and that child sends
        // its own request for user 42.
        idleUntil { unlock.childFragmentManager.findFragmentByTag("DialogWechatInfo") != null }
        val info = unlock.childFragmentManager.findFragmentByTag("DialogWechatInfo") as DialogWechatInfo
        assertEquals("恭喜微信解锁成功", unlock.textView(R.id.tv_wx_account).text.toString())
        assertEquals("42", server.takeForm()["to_user_id"])
        // Closing the info dialog reports its result to the unlock dialog, and both end up
        // removed.
        info.requireView().findViewById<View>(R.id.iv_close).performClick()
        idle()
        assertFalse(info.isAdded)
        assertFalse(unlock.isAdded)
    }

    /**
     * The answer is queued first because the dialog requests as soon as it shows. The wait ends
     * once tv_wx_account has text or is gone, the two outcomes the dialog shows.
     */
    private fun showInfo(data: String, results: MutableList<Int>): DialogWechatInfo {
        server.answer(data)
        val info = DialogWechatInfo.newInstance(args())
        info.setRequestResultListener(object : com.galnera.mylibrary.base.BaseDialogFragment.OnRequestSucceedListener {
            override fun result(type: Int, result: Any?) {
                results += type
            }
        })
        showInHost(info)
        idleUntil { info.textView(R.id.tv_wx_account).text.isNotEmpty() || info.textView(R.id.tv_wx_account).visibility == View.GONE }
        return info
    }

    @Test
    fun wechatInfoShowsWhatIsGivenAndCopiesTheIdOrClosesWithZero() {
        val results = mutableListOf<Int>()
        val info = showInfo("""{"wx_no":"lily_wx","wx_qrcode":""}""", results)
        assertEquals("lily_wx", info.textView(R.id.tv_wx_account).text.toString())
        assertEquals(View.VISIBLE, info.textView(R.id.tv_ok).visibility)
        assertEquals(View.GONE, info.textView(R.id.tv_download).visibility)
        // ok copies wx_no to the clipboard, reports 1 and closes.
        info.textView(R.id.tv_ok).performClick()
        idle()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("lily_wx", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(1, results.first())
        assertFalse(info.isAdded)

        val closed = mutableListOf<Int>()
        // With wx_no and wx_qrcode both empty, all three views are gone, and closing reports 0.
        val empty = showInfo("""{"wx_no":"","wx_qrcode":""}""", closed)
        assertEquals(View.GONE, empty.textView(R.id.tv_wx_account).visibility)
        assertEquals(View.GONE, empty.textView(R.id.tv_ok).visibility)
        assertEquals(View.GONE, empty.textView(R.id.tv_download).visibility)
        empty.requireView().findViewById<View>(R.id.iv_close).performClick()
        idle()
        assertEquals(0, closed.first())
        assertFalse(empty.isAdded)
    }

    @Test
    fun savingTheQrCodeWritesItToTheAlbumReportsTwoAndCloses() {
        val results = mutableListOf<Int>()
        // A qrcode value alone, with no wx_no, still leads to tv_download being shown.
        val info = showInfo("""{"wx_no":"","wx_qrcode":"file:///nowhere/qr.png"}""", results)
        idleUntil { info.textView(R.id.tv_download).visibility == View.VISIBLE }
        // Saving inserts one row into the external images table, named from a fixed prefix plus
        // the user id, then reports 2 and closes.
        info.textView(R.id.tv_download).performClick()
        idle()
        val inserts = shadowOf(RuntimeEnvironment.getApplication().contentResolver).insertStatements
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.single().uri)
        assertEquals("wechat42.jpg", inserts.single().contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        assertEquals(2, results.first())
        assertFalse(info.isAdded)
    }
}
