/*
 * Covers password sign-in, the launcher's choice of screen, gender selection, profile completion
 * and the quick-login links. Requests are checked and answered one at a time through ServerRule's
 * takeForm and answer, paired per request. The click helper idles the main looper afterwards, so
 * toasts and synchronous effects can be asserted right away, while network results are awaited
 * with idleUntil. The token and open_install_data values in MMKV carry state from one screen to
 * the next within a test.
 */
package com.galnera.application.ui.index4.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.EncodeUtils
import com.galnera.application.MyApplication
import com.galnera.application.R
import com.galnera.application.ui.index4.login.perfectdata.PerfectDataActivity
import com.galnera.application.ui.index4.login.selectgender.SelectGenderActivity
import com.galnera.application.ui.main.MainActivity
import com.galnera.mylibrary.net.server.ApiService
import com.galnera.testutil.ServerRule
import com.galnera.testutil.idleUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val server = ServerRule()

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Idles after the click so anything the click posted has run before the caller asserts.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.textOf(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Gives null when nothing was started. Each call consumes one started intent from the
     * activity's shadow.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className
    /**
     * Reads starts recorded on the application itself rather than on an activity.
     */
    private fun startedByApp() = shadowOf(app).nextStartedActivity

    @Test
    fun passwordSignInRefusesEmptyFieldsStaysOnAFailureAndStoresTheAccountOnSuccess() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.click(R.id.btn_login)
        login.type(R.id.et_account, "lily")
        login.click(R.id.btn_login)
        // An empty account, then an empty password, each toasts and sends nothing: two toasts and
        // zero requests.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(0, server.server.requestCount)

        login.type(R.id.et_password, "secret")
        login.click(R.id.btn_login)
        // Signed out: no token header.
        assertEquals(mapOf("path" to "/api/user/login", "account" to "lily", "password" to "secret"), server.takeForm())
        // Code 0 with a message counts as a failure. It produces a third toast, the activity stays
        // open and no token is stored.
        server.answer("null", code = 0, message = "密码错误")
        idleUntil { ShadowToast.shownToastCount() == 3 }
        assertFalse(login.isFinishing)
        assertNull(started(login))
        assertEquals("", MMKV.defaultMMKV().decodeString("token", ""))

        login.click(R.id.btn_login)
        server.takeForm()
        // is_new 0 stores token t1 and the user, then opens MainActivity and finishes.
        server.answer("""{"token":"t1","is_new":0,"userinfo":{"id":"9","gender":1,"nickname":"Lily"}}""")
        idleUntil { login.isFinishing }
        assertEquals("t1", MMKV.defaultMMKV().decodeString("token", ""))
        assertEquals("Lily", MyApplication.getInstance().signedInUser.nickname)
        assertEquals(MainActivity::class.java.name, started(login))
        // Signed in: each request carries the token, time and time zone as one RSA block.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The token field decodes from Base64 to 256 bytes, the block size of a 2048-bit RSA key.
        assertEquals(256, EncodeUtils.base64Decode(server.takeForm()["token"]).size)
    }

    @Test
    fun theLauncherChoosesByTheTokenANewAccountChoosesItsGenderAndLogoutLandsOnSignIn() {
        // The launch intent names LoginActivity, so the choice by token is made there.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.type(R.id.et_account, "new")
        login.type(R.id.et_password, "pw")
        login.click(R.id.btn_login)
        server.takeForm()
        // is_new 1 sends a new account to SelectGenderActivity instead of MainActivity.
        server.answer("""{"token":"t2","is_new":1,"userinfo":{"id":"10","gender":1}}""")
        idleUntil { login.isFinishing }
        assertEquals(SelectGenderActivity::class.java.name, started(login))

        // With t2 now stored, a fresh LoginActivity finishes straight away and opens MainActivity.
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertTrue(again.isFinishing)
        assertEquals(MainActivity::class.java.name, started(again))

        // logout starts LoginActivity from the application and clears the stored token.
        MyApplication.getInstance().logout()
        assertEquals(LoginActivity::class.java.name, startedByApp().component!!.className)
        assertEquals("", MMKV.defaultMMKV().decodeString("token", ""))
    }

    @Test
    fun selectGenderRestylesBothOptionsSendsTheLastTappedAndTheStoredInviteCodeOnce() {
        val first = Robolectric.buildActivity(SelectGenderActivity::class.java).setup().get()
        idle()
        val pink = ContextCompat.getColor(app, R.color.colorPrimary)
        val grey = ContextCompat.getColor(app, R.color.color_text3)
        // The tapped option gets colorPrimary text and the selected background, and the other
        // option gets color_text3 and the unselected background.
        first.click(R.id.ll_women)
        assertEquals(pink, first.findViewById<TextView>(R.id.tv_women).currentTextColor)
        assertEquals(grey, first.findViewById<TextView>(R.id.tv_man).currentTextColor)
        assertEquals(R.drawable.bg_select_gender_y, shadowOf(first.findViewById<View>(R.id.sle_ll_women).background).createdFromResId)
        assertEquals(R.drawable.bg_select_gender_n, shadowOf(first.findViewById<View>(R.id.sle_ll_man).background).createdFromResId)
        first.click(R.id.ll_man)
        // After man then women, the last tap wins and gender 0 is sent.
        first.click(R.id.ll_women)
        first.click(R.id.btn_submit)
        // No install data and no stored code: the gender is the only request.
        assertEquals(mapOf("path" to "/api/user/select_gender", "gender" to "0"), server.takeForm())
        server.answer("\"\"")
        // PerfectDataActivity is started from the application with the chosen gender as an extra.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val next = startedByApp()
        assertEquals(PerfectDataActivity::class.java.name, next.component!!.className)
        assertEquals(0, next.getIntExtra("gender", -1))

        // With install data stored, a new SelectGenderActivity sends it as introcode to
        // perfect_info without any tap.
        MMKV.defaultMMKV().encode("open_install_data", "INV42")
        Robolectric.buildActivity(SelectGenderActivity::class.java).setup()
        idle()
        assertEquals(mapOf("path" to "/api/user/perfect_info", "introcode" to "INV42"), server.takeForm())
        server.answer("\"\"")
        idle()
        // Two requests in all, the gender and the introcode, so the code was not sent a second
        // time.
        assertEquals(2, server.server.requestCount)
    }

    @Test
    fun perfectDataLoadsTheOptionsAndSendsTheProfile() {
        val intent = Intent(app, PerfectDataActivity::class.java).putExtra("gender", 0)
        val page = Robolectric.buildActivity(PerfectDataActivity::class.java, intent).setup().get()
        // Gender 0 shows the women label.
        assertEquals(app.getString(R.string.login_gender_women), page.textOf(R.id.tv_gender))
        // The options request goes out as soon as the page is created.
        assertEquals("/api/index/options", server.takeForm()["path"])
        page.click(R.id.tv_job)
        // Before the options arrive, tapping job opens no picker.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        server.answer("""{"enum_job":[{"id":"3","name":"Nurse"},{"id":"4","name":"Chef"}],"enum_character":[{"id":"5","name":"Calm"}]}""")
        idleUntil {
            // The click is retried inside the wait, because a click made before the answer is
            // applied opens nothing.
            page.click(R.id.tv_job)
            ShadowAlertDialog.getLatestAlertDialog() != null
        }
        // Item 1 is Chef, id 4. Character item 0 is Calm, id 5. These ids become job_id and
        // character_id.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        page.click(R.id.tv_character)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        assertEquals("Chef", page.textOf(R.id.tv_job))
        assertEquals("Calm", page.textOf(R.id.tv_character))

        page.type(R.id.et_nickname, "Lily")
        page.click(R.id.btn_submit)
        // No hometown was chosen, so hometown_cityid goes out empty.
        assertEquals(mapOf("path" to "/api/user/perfect_info", "nickname" to "Lily", "hometown_cityid" to "",
            "job_id" to "4", "character_id" to "5"), server.takeForm())
        server.answer("\"\"")
        idleUntil { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, started(page))
    }

    @Test
    fun quickLoginConfigLinksTheAgreementsUnderWebPage() {
        val config = QuickLoginUiConfig.getUiConfig(app)
        // Both agreement links are the web_page base plus a key query.
        assertEquals(ApiService().web_page + "?key=useragreement", config.protocolLink)
        assertEquals(ApiService().web_page + "?key=privacypolicy", config.protocol2Link)
    }
}
