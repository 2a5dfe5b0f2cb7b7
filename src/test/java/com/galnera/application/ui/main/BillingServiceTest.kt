/*
 * Drives the billing service under Robolectric against the mock server. A call begun through the
 * call kit makes the app start BillingService, and startCall then creates and starts that service
 * by hand with the same intent. The tests move the main looper's clock forward to check three
 * things: the per-second tick events, the per-minute charge requests, and the hang-up when no time
 * is left. Call state is shared through MyApplication (callTime, callRequestId) and MMKV
 * (int_call_left_time), so a test queues each server answer before the request that will consume
 * it.
 */
package com.galnera.application.ui.main

import android.content.Intent
import android.os.Looper
import com.galnera.application.MyApplication
import com.galnera.testutil.ServerRule
import com.galnera.testutil.beginCall
import com.galnera.testutil.idleUntil
import com.galnera.testutil.recordCallEnds
import com.galnera.testutil.signInAs
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BillingServiceTest {
    @get:Rule
    val server = ServerRule()

    private val app get() = MyApplication.getInstance()
    /**
     * Registered when the test object is built, so call ends from any point in a test are
     * captured.
     */
    private val ends = recordCallEnds()

    /** Begins a call through the call kit and runs the BillingService that the app starts for it. */
    private fun startCall(type: String): BillingService {
        beginCall("9", type)
        // nextStartedService pops the first service intent the app asked to start after beginCall.
        val intent = shadowOf(app).nextStartedService
        assertEquals(BillingService::class.java.name, intent.component!!.className)
        // startCommand(0, 1) runs onCreate and then onStartCommand with flags 0 and start id 1.
        // The returned instance is the service under test.
        return Robolectric.buildService(BillingService::class.java, intent).create().startCommand(0, 1).get()
    }

    /**
     * idleFor moves the main looper's clock and runs everything that falls due, so a minute of
     * ticks passes without real waiting.
     */
    private fun seconds(n: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n))

    @Test
    fun ticksEachSecondAndChargesEachMinute() {
        signInAs(1)
        // Queued before the call begins, because the first charge is sent as the call starts.
        server.answer("""{"times":120}""")
        val ticks = mutableListOf<Any>()
        LiveEventBus.get<Any>("call_time_update").observeForever { ticks += it }
        val service = startCall("video")
        assertNotNull(shadowOf(service).lastForegroundNotification)
        seconds(2)
        // Three ticks after two seconds means one tick fires at once and one more each second.
        // callTime follows the same count.
        assertEquals(listOf<Any>(1, 2, 3), ticks)
        assertEquals(3, app.callTime)
        assertEquals("/api/chat/videocharging", server.takeForm()["path"])
        // The answer comes back on an OkHttp thread, so the test waits for the stored time left.
        idleUntil { MMKV.defaultMMKV().decodeInt("int_call_left_time", 0) == 120 }

        server.answer("""{"times":60}""")
        // After 2 + 57 = 59 seconds the tick count reaches 60, and by then the second charge has
        // been sent.
        seconds(57)
        val charge = server.takeForm()
        assertEquals("/api/chat/videocharging", charge["path"])
        assertEquals("9", charge["to_user_id"])
        assertEquals(app.callRequestId, charge["request_id"])
        // Exactly two requests, so nothing was charged between the minutes.
        assertEquals(2, server.server.requestCount)
    }

    @Test
    fun aManWithNoTimeLeftIsHungUpAtTheMinute() {
        signInAs(1)
        // A man with zero time left.
        server.answer("""{"times":0}""")
        val service = startCall("audio")
        assertEquals("/api/chat/audiocharging", server.takeForm()["path"])
        seconds(58)
        assertEquals(emptyList<Any>(), ends)
        // The 59th second, which is tick 60, ends the call.
        seconds(1)
        idleUntil { ends.isNotEmpty() }
        assertTrue(shadowOf(service).isStoppedBySelf)
        // The app stops the service and reports the call's end with its type.
        assertEquals(BillingService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // The callend request waits at the mock server's queue until this answer is enqueued.
        server.answer("\"\"")
        val end = server.takeForm()
        assertEquals("/api/chat/callend", end["path"])
        // Audio is reported as type "1", and seconds equals the ticks counted.
        assertEquals("1", end["type"])
        assertEquals("60", end["seconds"])
    }

    @Test
    fun aStartWithoutExtrasStopsItself() {
        // A bare Intent() carries none of the extras a call would supply.
        val service = Robolectric.buildService(BillingService::class.java, Intent()).create().startCommand(0, 1).get()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun checkHeartHangsUpWhenThePeersHeartbeatStands() {
        val service = startCall("audio")
        // Signs the IM SDK in as the peer "9", so the self-info writes below change that profile.
        // Its birthday field carries the heartbeat value.
        V2TIMManager.getInstance().login("9", "", null)
        fun beat(value: Long) = V2TIMManager.getInstance().setSelfInfo(V2TIMUserFullInfo().apply { birthday = value }, null)
        beat(100)
        service.checkHeart()
        beat(101)
        // The value moved from 100 to 101 between checks, so the call stays up.
        service.checkHeart()
        assertEquals(emptyList<Any>(), ends)
        // A third check with 101 unchanged ends the call, so one check without a change is enough.
        service.checkHeart()
        assertEquals(1, ends.size)
    }
}
