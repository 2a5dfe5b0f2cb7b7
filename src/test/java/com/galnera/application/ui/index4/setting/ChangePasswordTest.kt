/*
 * Robolectric tests cover the password screen and its new-password dialog, with a local server
 * rule answering requests. open builds the activity with the mobile and title extras. Each test
 * clicks, takes the form the app sent, answers it, and waits on the main looper for the visible
 * result. The tests cover the SMS code flow, the reset request, the dialog's field checks that
 * must send nothing, and the eye icons that switch each password field between hidden and shown.
 */
package com.galnera.application.ui.index4.setting

import android.content.Intent
import android.os.Looper
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galnera.application.R
import com.galnera.application.ui.index4.setting.accountsecurity.changepassword.ChangePasswordActivity
import com.galnera.application.ui.index4.setting.accountsecurity.changepassword.DialogSetNewPassword
import com.galnera.testutil.ServerRule
import com.galnera.testutil.idleUntil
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {
    @get:Rule
    val server = ServerRule()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs the main-looper work queued by the click, so any request or toast it causes has been
     * issued before the test reads it.
     */
    private fun click(view: View) {
        view.performClick()
        idle()
    }

    private fun open(mobile: String): ChangePasswordActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity::class.java)
            .putExtra("mobile", mobile).putExtra("title", "修改密码")
        // setup() runs the activity through resume, so fields are already filled from the extras
        // when the test reads them.
        return Robolectric.buildActivity(ChangePasswordActivity::class.java, intent).setup().get()
    }

    @Test
    fun theCodeIsSentAndFilledInThenTheResetIsSent() {
        val page = open("13800000000")
        assertEquals("修改密码", page.findViewById<TextView>(R.id.tv_topbar_title).text.toString())
        val mobile = page.findViewById<EditText>(R.id.et_mobile)
        assertEquals("13800000000", mobile.text.toString())
        // A given number is shown and locked, while an empty one leaves the field editable.
        assertFalse(mobile.isEnabled)
        assertTrue(open("").findViewById<EditText>(R.id.et_mobile).isEnabled)

        val code = page.findViewById<EditText>(R.id.et_code)
        click(page.findViewById(R.id.tv_send_code))
        assertEquals(mapOf("path" to "/api/sms/send", "mobile" to "13800000000", "event" to "resetpwd"), server.takeForm())
        // The code in the answer is written into the code field.
        server.answer("""{"code":"1234"}""")
        idleUntil { code.text.toString() == "1234" }

        // No code: the server's message is shown (code 2) and the field keeps its text.
        click(page.findViewById(R.id.tv_send_code))
        server.takeForm()
        // The first send showed no toast, so the count reaching 1 marks this answer's message.
        server.answer("""{"code":""}""", message = "too often")
        idleUntil { ShadowToast.shownToastCount() == 1 }
        assertEquals("too often", toastText())
        assertEquals("1234", code.text.toString())

        page.findViewById<EditText>(R.id.et_password).setText("abcd1234")
        click(page.findViewById(R.id.btn_submit))
        assertEquals(
            mapOf("path" to "/api/user/resetpwd", "mobile" to "13800000000", "captcha" to "1234", "type" to "mobile", "newpassword" to "abcd1234"),
            server.takeForm()
        )
        // The activity stays open until the reset is answered, and a null body then finishes it.
        assertFalse(page.isFinishing)
        server.answer("null")
        idleUntil { page.isFinishing }
    }

    @Test
    fun theNewPasswordDialogChecksItsFieldsThenSendsAndCloses() {
        val page = open("13800000000")
        page.findViewById<View>(R.id.tv_set_new_password).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as DialogSetNewPassword
        val mobile = dialog.findViewById<EditText>(R.id.et_mobile)
        assertEquals("13800000000", mobile.text.toString())
        assertFalse(mobile.isEnabled)

        val first = dialog.findViewById<EditText>(R.id.et_password_new)
        val second = dialog.findViewById<EditText>(R.id.et_password_new2)
        // Each row gives the new password, the confirmation and the expected toast: empty,
        // confirmation missing, mismatch, then seven characters, one short of eight.
        val refusals = listOf(
            Triple("", "", "请输入新的密码"),
            Triple("abcd1234", "", "请再次确认新密码"),
            Triple("abcd1234", "abcd1235", "两次输入的密码不一致"),
            Triple("abc1234", "abc1234", "密码长度不能小于8位"),
        )
        for ((a, b, message) in refusals) {
            first.setText(a)
            second.setText(b)
            dialog.findViewById<View>(R.id.btn_right).performClick()
            idle()
            assertEquals(message, toastText())
        }
        // None of the refused attempts reached the server.
        assertEquals(0, server.server.requestCount)

        second.setText("abcd1234")
        first.setText("abcd1234")
        click(dialog.findViewById(R.id.btn_right))
        val form = server.takeForm()
        assertEquals("/api/user/changepwd", form["path"])
        assertEquals("abcd1234", form["newpassword"])
        // The dialog stays open until the change is answered, and an empty string body then closes
        // it.
        assertTrue(dialog.isShowing)
        server.answer("\"\"")
        idleUntil { !dialog.isShowing }
    }

    @Test
    fun theEyeIconsShowAndHideEachPassword() {
        val page = open("13800000000")
        page.findViewById<View>(R.id.tv_set_new_password).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // Each eye icon toggles only its own field: one click shows the text, and a second click
        // hides it again.
        for ((eye, field) in listOf(R.id.iv_eye_new to R.id.et_password_new, R.id.iv_eye_new2 to R.id.et_password_new2)) {
            val text = dialog.findViewById<EditText>(field)
            assertTrue(text.transformationMethod is PasswordTransformationMethod)
            dialog.findViewById<View>(eye).performClick()
            assertTrue(text.transformationMethod is HideReturnsTransformationMethod)
            dialog.findViewById<View>(eye).performClick()
            assertTrue(text.transformationMethod is PasswordTransformationMethod)
        }
    }
}
