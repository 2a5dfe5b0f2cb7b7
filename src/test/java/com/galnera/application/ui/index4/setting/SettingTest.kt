/*
 * Robolectric tests cover the settings screen: its navigation rows, the recommendation switch,
 * cache clearing, the version check and download, logout, and the paid settings row.
 * ShadowRelaunch stands in for AppUtils.relaunchApp so that a restart only increments a counter,
 * which is zeroed before each test. toastText reads the latest toast by joining every text view in
 * its custom view. Dialogs are answered through the latest dialog's right or left button, and
 * server requests are taken and answered in the order the screen sends them.
 */
package com.galnera.application.ui.index4.setting

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.azhon.appupdate.manager.DownloadManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.galnera.application.R
import com.galnera.application.ui.index4.setting.aboutus.AboutUsActivity
import com.galnera.application.ui.index4.setting.accountsecurity.AccountSecurityActivity
import com.galnera.application.ui.index4.setting.accountsecurity.changepassword.ChangePasswordActivity
import com.galnera.application.ui.index4.setting.blacklist.BlackListActivity
import com.galnera.application.ui.index4.setting.help.HelpActivity
import com.galnera.application.ui.index4.setting.jubaohistory.JuBaoHistoryActivity
import com.galnera.application.ui.index4.setting.messageset.MessageSetActivity
import com.galnera.application.ui.index4.setting.teenagers.TeenagersActivity
import com.galnera.application.ui.index4.setting.yinsiset.YinSiSetActivity
import com.galnera.application.ui.index4.setting.zhuanqian.ZhuanQianActivity
import com.galnera.mylibrary.base.BaseActivity
import com.galnera.mylibrary.net.server.ApiService
import com.galnera.mylibrary.webview.WebViewActivity
import com.galnera.testutil.ServerRule
import com.galnera.testutil.idleUntil
import com.galnera.testutil.signInAs
import com.tencent.mmkv.MMKV
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Counts app restarts instead of ending the test's process. */
@Implements(AppUtils::class)
class ShadowRelaunch {
    companion object {
        /**
         * Kept in the companion so tests can read it statically; it holds across tests until
         * reset() zeroes it.
         */
        var relaunches = 0

        /**
         * Robolectric routes AppUtils.relaunchApp here, so isKillProcess is ignored and the
         * process keeps running.
         */
        @JvmStatic
        @Implementation
        fun relaunchApp(isKillProcess: Boolean) {
            relaunches++
        }
    }
}

/**
 * Reads the latest toast's view tree rather than its text and joins the pieces with no separator;
 * it throws if that toast has no view.
 */
fun toastText(): String = texts(ShadowToast.getLatestToast().view!!).joinToString("")

/**
 * Only TextViews add text, visited depth first, and any other leaf view adds nothing.
 */
private fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowRelaunch::class])
class SettingTest {
    @get:Rule
    val server = ServerRule()

    @Before
    fun reset() {
        // The counter is static and would otherwise carry restarts over from earlier tests.
        ShadowRelaunch.relaunches = 0
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): SettingActivity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    private fun SettingActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /** Presses the latest DialogCommon's confirm (right) or cancel (left) button. */
    private fun answerDialog(confirm: Boolean) {
        ShadowDialog.getLatestDialog().findViewById<View>(if (confirm) R.id.tv_common_right else R.id.tv_common_left).performClick()
        idle()
    }

    @Test
    fun rowsOpenTheirScreensAndTheAgreementPages() {
        val page = open()
        val rows = listOf(
            Triple(R.id.ll_account_security, AccountSecurityActivity::class.java, "账号与安全"),
            Triple(R.id.ll_reset_pwd, ChangePasswordActivity::class.java, "修改密码"),
            Triple(R.id.ll_yin_si_set, YinSiSetActivity::class.java, "隐私设置"),
            Triple(R.id.ll_black_list, BlackListActivity::class.java, "黑名单"),
            Triple(R.id.ll_ju_bao_history, JuBaoHistoryActivity::class.java, "举报记录"),
            Triple(R.id.ll_teenagers, TeenagersActivity::class.java, "青少年模式"),
            Triple(R.id.ll_message_set, MessageSetActivity::class.java, "消息设置"),
            Triple(R.id.ll_shou_fei_set, ZhuanQianActivity::class.java, "收费设置"),
            Triple(R.id.ll_help, HelpActivity::class.java, "帮助与反馈"),
            Triple(R.id.ll_about_us, AboutUsActivity::class.java, "关于我们"),
        )
        for ((row, screen, title) in rows) {
            page.click(row)
            // nextStartedActivity removes the intent from the queue, so each row's click is
            // checked against exactly the activity it started.
            val intent = shadowOf(page).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            // The list mixes activity classes, so the cast is needed to build each one with the
            // same call.
            @Suppress("UNCHECKED_CAST")
            val opened = Robolectric.buildActivity(screen as Class<BaseActivity>, intent).setup().get()
            assertEquals(title, opened.findViewById<TextView>(R.id.tv_topbar_title).text.toString())
            // The back icon on each opened screen finishes it.
            opened.findViewById<View>(R.id.iv_left).performClick()
            assertTrue(opened.isFinishing)
        }

        val pages = listOf(
            Triple(R.id.ll_agreement, "useragreement", "用户协议"),
            Triple(R.id.ll_yin_si, "privacypolicy", "隐私政策"),
            Triple(R.id.ll_gui_fan, "platform_specification", "平台规范"),
        )
        for ((row, key, title) in pages) {
            page.click(row)
            val intent = shadowOf(page).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
            // Agreement pages open the web view with web_page plus "?key=" and the row's key.
            assertEquals(ApiService().web_page + "?key=" + key, intent.getStringExtra("url"))
            assertEquals(title, intent.getStringExtra("title"))
        }
    }

    @Test
    fun theRecommendationSwitchAsksThenTurnsTheSettingOffOrOnAndRestarts() {
        val page = open()
        val switch = page.findViewById<ImageView>(R.id.iv_gxhtj_sw)
        // The switch starts on when nothing is stored yet.
        assertEquals(R.mipmap.switch_on, shadowOf(switch.drawable).createdFromResId)

        // Both the row and the icon open the confirm dialog, and cancelling changes nothing and
        // restarts nothing.
        page.click(R.id.ll_gxhtj_sw)
        answerDialog(confirm = false)
        assertTrue(MMKV.defaultMMKV().decodeBool("ge_xing_tui_jian_status", true))
        assertEquals(0, ShadowRelaunch.relaunches)

        page.click(R.id.iv_gxhtj_sw)
        answerDialog(confirm = true)
        // Reading with a default of true means a false result proves the off value was actually
        // written.
        assertFalse(MMKV.defaultMMKV().decodeBool("ge_xing_tui_jian_status", true))
        assertEquals(R.mipmap.switch_off, shadowOf(switch.drawable).createdFromResId)
        assertEquals(1, ShadowRelaunch.relaunches)

        page.click(R.id.iv_gxhtj_sw)
        answerDialog(confirm = true)
        // Here the default is false, so true proves the on value was written and is not just the
        // default.
        assertTrue(MMKV.defaultMMKV().decodeBool("ge_xing_tui_jian_status", false))
        assertEquals(R.mipmap.switch_on, shadowOf(switch.drawable).createdFromResId)
        assertEquals(2, ShadowRelaunch.relaunches)
    }

    @Test
    fun clearingTheCacheEmptiesItsFoldersAndShowsTheNewSize() {
        val app = RuntimeEnvironment.getApplication()
        // Both the internal and the external cache hold a file, 4096 bytes and one byte, so
        // clearing must empty both folders.
        val inner = File(app.cacheDir, "img.tmp").apply { writeText("x".repeat(4096)) }
        val outer = File(app.externalCacheDir, "img.tmp").apply { writeText("y") }
        val page = open()
        val size = { page.findViewById<TextView>(R.id.tv_cache_size).text.toString() }
        val full = size()

        page.click(R.id.ll_clear_cache)
        answerDialog(confirm = false)
        assertTrue(inner.exists())

        page.click(R.id.ll_clear_cache)
        answerDialog(confirm = true)
        assertFalse(inner.exists())
        assertFalse(outer.exists())
        // The new size and the toast appear only after time passes, so the looper is advanced one
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNotEquals(full, size())
        // After clearing, the shown text equals FileUtils.getSize of the internal cache folder.
        assertEquals(FileUtils.getSize(app.cacheDir), size())
        assertEquals("缓存清理成功!", toastText())
    }

    @Test
    fun aNewerVersionIsDownloadedAndTheSameOneIsReportedCurrent() {
        val page = open()
        assertEquals("/api/Userset/userinfo", server.takeForm()["path"])
        // Opening asks for user info first, and answering it lets the version row show its name.
        server.answer("""{"id":7}""")
        assertEquals("V1.0.0", page.findViewById<TextView>(R.id.tv_version_name).text)

        val apkUrl = server.server.url("/app.apk").toString()
        page.click(R.id.ll_version)
        assertEquals("/api/index/version", server.takeForm()["path"])
        // Version code 2 starts a download while code 1 is reported as current, so the installed
        // code is at least 1 and below 2.
        val newer = 2
        server.answer("""{"version_code":$newer,"apk_url":"$apkUrl","apk_name":"2.0.0","apk_desc":"fixes","is_force":1}""")
        // This body is served to the APK download that follows.
        server.server.enqueue(MockResponse().setBody("APK"))
        idleUntil { DownloadManager.getInstance()?.apkUrl == apkUrl }
        val manager = DownloadManager.getInstance()!!
        assertEquals("2.0.0", manager.apkVersionName)
        assertEquals("fixes", manager.apkDescription)
        assertEquals(newer, manager.apkVersionCode)
        assertTrue(manager.forcedUpgrade)
        // Waits up to five seconds for the download request, since it does not leave through the
        // main looper.
        assertEquals("/app.apk", server.server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS)!!.path)
        idleUntil { manager.apkFile != null }
        assertEquals("APK", manager.apkFile!!.readText())
        // No toast is shown while a newer version is downloading.
        assertEquals(0, ShadowToast.shownToastCount())

        page.click(R.id.ll_version)
        server.takeForm()
        server.answer("""{"version_code":1,"apk_url":"$apkUrl","apk_name":"1.0","apk_desc":"","is_force":0}""")
        idleUntil { ShadowToast.shownToastCount() == 1 }
        assertEquals("已是最新版本", toastText())
        // The second check reuses the same download manager.
        assertSame(manager, DownloadManager.getInstance())
    }

    @Test
    fun logoutAsksThenSignsTheUserOut() {
        signInAs(2)
        MMKV.defaultMMKV().encode("token", "t")
        val page = open()
        page.click(R.id.btn_logout)
        answerDialog(confirm = false)
        // After cancelling, time is advanced so any late logout work would have run, yet the token
        // stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("t", MMKV.defaultMMKV().decodeString("token", ""))

        page.click(R.id.btn_logout)
        answerDialog(confirm = true)
        // After confirming, half a second lets the logout steps clear the token and user info and
        // set already_logout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("", MMKV.defaultMMKV().decodeString("token", ""))
        assertEquals("", MMKV.defaultMMKV().decodeString("userinfo", ""))
        assertTrue(MMKV.defaultMMKV().decodeBool("already_logout", false))
    }

    @Test
    fun thePaidSettingsRowShowsOnlyForUsersWhoAreNotMen() {
        signInAs(1)
        // signInAs(1) gives the user this test calls a man, for whom the paid row is hidden.
        val man = open()
        assertEquals(View.GONE, man.findViewById<View>(R.id.ll_shou_fei_set).visibility)
        // The beauty preview is no call to charge.
        man.click(R.id.ll_mei_yan)
        // The short sleep gives background work a chance to start a service or send a request
        // before the checks.
        Thread.sleep(100)
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)
        // The only request is the user-info request sent on opening.
        assertEquals(1, server.server.requestCount)
        signInAs(2)
        // A fresh screen opened after signInAs(2) shows the paid row.
        assertEquals(View.VISIBLE, open().findViewById<View>(R.id.ll_shou_fei_set).visibility)
    }
}
