/*
 * Launches MainActivity under Robolectric. The mock server's dispatcher answers by request path
 * instead of from a queue. The tests check tab switching, the unread badge, the version check with
 * its download, and the screens opened from the mine page. The dispatcher reads and writes the
 * volatile fields on the mock server's threads, so a test changes unread to alter later answers
 * and reads versionAsks to count version requests. Every other path gets code 1 with null data.
 */
package com.galnera.application.ui.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.azhon.appupdate.manager.DownloadManager
import com.galnera.application.MyApplication
import com.galnera.application.R
import com.galnera.application.ui.index0.Index0Fragment
import com.galnera.application.ui.index4.authenticationcenter.realperson.RealPersonActivity
import com.galnera.application.ui.index4.exchange.ExchangeLogActivity
import com.galnera.application.ui.index4.exchange.ExchangeMoneyActivity
import com.galnera.application.ui.index4.personalcenter.edit.EditInfoActivity
import com.galnera.application.ui.index4.setting.SettingActivity
import com.galnera.application.ui.index4.wallet.WalletActivity
import com.galnera.testutil.ServerRule
import com.galnera.testutil.idleUntil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val server = ServerRule()

    /**
     * Written by the test thread and read by the dispatcher thread.
     */
    @Volatile
    private var unread = 3
    /**
     * Counted inside the dispatcher, one per version request.
     */
    @Volatile
    private var versionAsks = 0

    private fun launch() = launchController().get()

    private fun launchController(): org.robolectric.android.controller.ActivityController<MainActivity> {
        // This replaces the queue that ServerRule.answer fills, so every answer here comes from
        // the path alone. It is set before setup so the requests made on launch already reach it.
        server.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(when (request.path) {
                "/api/message/notifynum" -> """{"code":1,"data":{"num":$unread,"content":"hi"}}"""
                "/api/index/version" -> """{"code":1,"data":{"version_code":${++versionAsks + 1},"apk_url":"${server.server.url("/v.apk")}"}}"""
                else -> """{"code":1,"data":null}"""
            })
        }
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun launchesAndTheTabsSwitchPages() {
        val activity = launch()
        assertTrue(activity.application is MyApplication)
        idle()
        assertTrue(activity.findViewById<View>(R.id.tab_home).isSelected)
        // On launch the home tab is selected and its fragment is resumed.
        assertTrue(activity.supportFragmentManager.fragments.any { it is Index0Fragment && it.isResumed })
        activity.findViewById<View>(R.id.tab_mine).performClick()
        idle()
        assertTrue(activity.findViewById<View>(R.id.mine_wallet).isShown)
        assertTrue(activity.findViewById<View>(R.id.tab_mine).isSelected)
    }

    @Test
    fun theUnreadCountShowsAndZeroHidesItANewerVersionDownloadsAndIsAskedOnceAMinute() {
        val controller = launchController()
        val activity = controller.get()
        val badge = activity.findViewById<TextView>(R.id.tv_message_unread)
        idle()
        // The badge appears once the answer with num 3 arrives.
        idleUntil { badge.visibility == View.VISIBLE }
        assertEquals("3", badge.text.toString())
        unread = 0
        // Pausing and resuming asks for the count again, and the new answer of 0 hides the badge.
        controller.pause().resume()
        idle()
        idleUntil { badge.visibility == View.GONE }
        // Still one version request after the resume about two seconds later, so the version is
        // not asked again within the minute.
        assertEquals(1, versionAsks)
        // The download manager is given the apk url from the version answer.
        idleUntil { DownloadManager.getInstance()?.apkUrl == server.server.url("/v.apk").toString() }
    }

    @Test
    fun eachMineEntryOpensItsScreen() {
        val activity = launch()
        activity.findViewById<View>(R.id.tab_mine).performClick()
        idle()
        mapOf(
            R.id.mine_wallet to WalletActivity::class.java,
            R.id.mine_exchange to ExchangeMoneyActivity::class.java,
            R.id.mine_exchange_log to ExchangeLogActivity::class.java,
            R.id.mine_edit_info to EditInfoActivity::class.java,
            R.id.mine_real_person to RealPersonActivity::class.java,
            R.id.mine_setting to SettingActivity::class.java,
        ).forEach { (id, screen) ->
            activity.findViewById<View>(id).performClick()
            // nextStartedActivity pops one intent per click, so each entry must start exactly its
            // own screen.
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
