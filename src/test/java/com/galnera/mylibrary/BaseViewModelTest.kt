/*
 * Checks BaseViewModel.justRequest against the mock server. EchoApi's private fields are posted as
 * the form, and getApi gives the path under back_url. The listener records each result id: 1 on
 * success and -1 on failure. Nothing is recorded for a null api or for a view model cleared before
 * its answer. Toast counts and WaitDialog's message show what the user would see.
 */
package com.galnera.mylibrary

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.galnera.mylibrary.base.BaseViewModel
import com.galnera.testutil.ServerRule
import com.galnera.testutil.idleUntil
import com.hjq.http.config.IRequestApi
import com.kongzue.dialogx.dialogs.WaitDialog
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {
    @get:Rule
    val server = ServerRule()

    /**
     * name and age are posted. The null field is left out of the form.
     */
    class EchoApi : IRequestApi {
        private val name = "mia"
        private val age = 3
        private val unset: String? = null
        override fun getApi() = "api/echo"
    }

    private val results = mutableListOf<Int>()
    private fun viewModel() = BaseViewModel().apply { setRequestSucceedListener { id, _ -> results += id } }

    @Test
    fun justRequestPostsTheFieldsAndReportsTheAnswer() {
        // A success with message "done" shows exactly one toast.
        server.answer("\"\"", message = "done")
        viewModel().justRequest(EchoApi(), true)
        idleUntil { results.isNotEmpty() }
        // The api "api/echo" is posted to "/api/echo" under the server root.
        assertEquals(mapOf("path" to "/api/echo", "name" to "mia", "age" to "3"), server.takeForm())
        assertEquals(listOf(1), results)
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun failedRequestReportsMinusOneAndNoToast() {
        server.failNext()
        viewModel().justRequest(EchoApi(), true)
        idleUntil { results.isNotEmpty() }
        assertEquals(listOf(-1), results)
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun nullApiSendsNothing() {
        viewModel().justRequest(null, true)
        // Idle, sleep and idle again, so any request that was going to be sent would have reached
        // the server.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, server.server.requestCount)
        assertEquals(emptyList<Int>(), results)
    }

    @Test
    fun clearedViewModelGetsNoCallback() {
        val store = ViewModelStore()
        // Built through a ViewModelProvider so that store.clear() clears it as a lifecycle would.
        val vm = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory()).get(BaseViewModel::class.java)
        vm.setRequestSucceedListener { id, _ -> results += id }
        vm.justRequest(EchoApi(), false)
        shadowOf(Looper.getMainLooper()).idle()
        // Cleared while the request is still waiting for its answer.
        store.clear()
        server.answer("\"\"")
        server.takeForm()
        // Gives a late answer time to arrive and be posted.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Int>(), results)
    }

    @Test
    fun waitDialogShowsOnlyWhenAllowed() {
        // A resumed activity for the wait dialog to attach to.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val vm = viewModel()
        vm.justRequest(EchoApi(), false)
        shadowOf(Looper.getMainLooper()).idle()
        // With dialogAllowedShow false, no wait dialog message is shown.
        assertEquals(null, WaitDialog.getMessage())
        server.answer("\"\"")
        idleUntil { results.size == 1 }

        vm.dialogAllowedShow = true
        vm.justRequest(EchoApi(), false)
        shadowOf(Looper.getMainLooper()).idle()
        // Once allowed, the request shows the wait dialog with the app's loading text.
        assertEquals("加载中…", WaitDialog.getMessage().toString())
        server.answer("\"\"")
        idleUntil { results.size == 2 }
    }
}
