/*
 * Exercises MainViewModel's requests against the mock server. These cover per-minute chat
 * charging, the call-end report, the chat price lookup with its balance events, and the version,
 * notification and greeting counts. Each finished request's id reaches the listener set at
 * construction, so results shows which requests completed and in what order. MMKV, MyApplication
 * fields and LiveEventBus keys carry the rest of each outcome. Tests use takeForm to see what was
 * sent and requestCount to prove that nothing else was.
 */
package com.galnera.application.ui.main

import android.content.Context
import android.os.Looper
import com.galnera.application.MyApplication
import com.galnera.testutil.ServerRule
import com.galnera.testutil.beginCall
import com.galnera.testutil.idleUntil
import com.galnera.testutil.recordCallEnds
import com.galnera.testutil.signInAs
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    @get:Rule
    val server = ServerRule()

    private val app get() = MyApplication.getInstance()
    private val results = mutableListOf<Int>()
    /**
     * The listener gets id 1 for text, 2 for audio and 3 for video charging.
     */
    private val vm = MainViewModel().apply { setRequestSucceedListener { id, _ -> results += id } }

    /**
     * Used where nothing should happen. The sleep gives OkHttp time to send anything, then idle
     * runs whatever was posted back.
     */
    private fun settle() {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun chargingIsSentOnlyForMenAndStoresTheTimeLeft() {
        signInAs(0)
        vm.requestTextCharging("9")
        settle()
        // Gender 0 sends no text charge at all.
        assertEquals(0, server.server.requestCount)

        signInAs(1)
        server.answer("""{"times":120}""")
        vm.requestTextCharging("9")
        idleUntil { results.isNotEmpty() }
        // The text charge carries only the peer, with no request id.
        assertEquals(mapOf("path" to "/api/chat/textcharging", "to_user_id" to "9"), server.takeForm())
        // times 120 is stored as the time left.
        assertEquals(120, MMKV.defaultMMKV().decodeInt("int_call_left_time", 0))

        app.callRequestId = "r1"
        server.answer("""{"times":60}""")
        vm.requestAudioCharging("9")
        idleUntil { results.size == 2 }
        // The audio charge adds the application's callRequestId.
        assertEquals(mapOf("path" to "/api/chat/audiocharging", "to_user_id" to "9", "request_id" to "r1"), server.takeForm())
        // Audio sets the request type to "1" and video sets it to "2".
        assertEquals("1", app.callRequestType)

        server.answer("""{"times":0}""")
        vm.requestVideoCharging("9")
        idleUntil { results.size == 3 }
        assertEquals("/api/chat/videocharging", server.takeForm()["path"])
        assertEquals("2", app.callRequestType)
        assertEquals(listOf(1, 2, 3), results)
        // The default of -1 proves times 0 was actually written.
        assertEquals(0, MMKV.defaultMMKV().decodeInt("int_call_left_time", -1))
    }

    @Test
    fun aFailedChargeHangsUp() {
        signInAs(1)
        val ends = recordCallEnds()
        // The app charges a call as it begins.
        server.failNext()
        beginCall("9", "audio")
        idleUntil { ends.isNotEmpty() }
        assertEquals("/api/chat/audiocharging", server.takeForm()["path"])
        // The call that ends is the one with peer "9".
        assertEquals("9", ends.single()["userID"])
    }

    @Test
    fun callEndIsReportedOnceAndKeptOnFailure() {
        app.callRequestId = "r1"
        app.callRequestType = "2"
        app.callTime = 65
        server.failNext()
        // Sends request_id, seconds from callTime and type. On failure it sets callEndError and
        // keeps the id, so a later callEnd resends it.
        vm.callEnd()
        idleUntil { vm.callEndError }
        assertEquals(mapOf("path" to "/api/chat/callend", "request_id" to "r1", "seconds" to "65", "type" to "2"), server.takeForm())
        assertEquals("r1", app.callRequestId)

        server.answer("\"\"")
        vm.callEnd()
        // Success clears the id and the type to "".
        idleUntil { app.callRequestId == "" }
        server.takeForm()
        assertFalse(vm.callEndError)
        assertEquals("", app.callRequestType)
        vm.callEnd()
        settle()
        // With the id empty, the third callEnd sends nothing, so the count stays at two.
        assertEquals(2, server.server.requestCount)
    }

    private fun events(key: String) = mutableListOf<Any>().also { list ->
        LiveEventBus.get<Any>(key).observeForever { list += it }
    }

    /**
     * Prices arrive as strings in some fields and as numbers in others.
     */
    private val price = """{"plat_scale":"20","money_to_gold":"10","voice_price":9.8,"video_price":20,
        "is_vip":1,"voice_price_vip":5.5,"video_price_vip":15,"is_kefu":0,"gold":10}"""

    @Test
    fun chatPriceTakesVipPricesAndChecksTheBalance() {
        signInAs(1)
        val voiceShown = events("call_price_show_voice")
        val noMoney = events("call_no_money")
        val haveMoney = events("call_have_money")
        server.answer(price)
        vm.requestChatPrice("Video", "9", 2)
        // Balance gold 10 is below the VIP video price 15, so call_no_money fires.
        idleUntil { noMoney.isNotEmpty() }
        assertEquals(mapOf("path" to "/api/chat/userprice", "user_id" to "9"), server.takeForm())
        // With is_vip 1, voice_price_vip 5.5 is published as "5" and stored as 5, and video
        // becomes 15.
        assertEquals(listOf<Any>("5"), voiceShown)
        assertEquals(5, MMKV.defaultMMKV().decodeInt("voice_price_show", 0))
        assertEquals(15, MMKV.defaultMMKV().decodeInt("video_price_show", 0))
        // MMKV keeps its data in the mmkv.default shared preferences, with doubles stored as long
        // bits, so the raw prices are read back with Double.fromBits.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mmkv.default", Context.MODE_PRIVATE)
        assertEquals(5.5, Double.fromBits(prefs.getLong("voice_price", 0)), 0.0)
        assertEquals(15.0, Double.fromBits(prefs.getLong("video_price", 0)), 0.0)

        // Customer service is free, so the balance covers it.
        server.answer(price.replace("\"is_kefu\":0", "\"is_kefu\":1"))
        vm.requestChatPrice("Audio", "9", 2)
        idleUntil { haveMoney.isNotEmpty() }
        // is_kefu 1 sets the shown video price to 0, which balance 10 covers.
        assertEquals(0, MMKV.defaultMMKV().decodeInt("video_price_show", -1))

        // A woman only gets a log line; type 1 checks no balance.
        signInAs(0)
        server.answer(price)
        vm.requestChatPrice("Video", "9", 2)
        server.answer(price)
        vm.requestChatPrice("Video", "9", 1)
        // Both woman requests still publish the voice price, bringing the total to four, but add
        // no balance event.
        idleUntil { voiceShown.size == 4 }
        assertEquals(1, noMoney.size)
        assertEquals(1, haveMoney.size)
        vm.requestChatPrice("Video", "beauty", 2)
        settle()
        // The id "beauty" sends no request, so the count stays at four.
        assertEquals(4, server.server.requestCount)
    }

    @Test
    fun versionNumAndGreetCountsArePublished() {
        server.answer("""{"version_code":12,"apk_url":"http://x/a.apk","is_force":1}""")
        vm.requestVersionData()
        // The second call sends nothing; the final count of 3 is one each for version, num and
        // greet.
        vm.requestVersionData()
        idleUntil { vm.getVersionData().value != null }
        assertEquals(12, vm.getVersionData().value!!.version_code)
        assertEquals("/api/index/version", server.takeForm()["path"])

        server.answer("""{"num":3,"content":"hi"}""")
        vm.requestNum()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        idleUntil { vm.sysMessageNum.value != null }
        assertEquals(3, vm.sysMessageNum.value!!.num)

        signInAs(1)
        server.answer("""{"free_greet_num":2,"boy_free_greet_num":5,"vip_free_greet_num":1,"boy_vip_free_greet_num":8}""")
        vm.requestDaShanNum()
        idleUntil { vm.daShanNum.value != null }
        // For a man the boy_ fields are read: 5 free and 8 VIP.
        assertEquals(5, vm.daShanNum.value!!.free_greet_num)
        assertEquals(8, vm.daShanNum.value!!.vip_free_greet_num)
        signInAs(0)
        // The same value object gives 2 after switching to gender 0, so the getter picks the field
        // by the current user.
        assertEquals(2, vm.daShanNum.value!!.free_greet_num)
        assertEquals(3, server.server.requestCount)
        assertTrue(server.takeForm()["path"] != null)
    }
}
