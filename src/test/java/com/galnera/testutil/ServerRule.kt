/*
 * Test helpers shared by the app and library tests. ServerRule starts a MockWebServer before each
 * test and stores its root url as back_url, so the app's requests reach it. answer wraps data in
 * the app's code, message and data envelope, and failNext queues an HTTP 500. Both are served in
 * order to the next requests. The other functions run the main looper until a condition holds,
 * store a signed-in user in MMKV, and begin or observe calls through TUICore.
 */
package com.galnera.testutil

import android.os.Looper
import com.tencent.mmkv.MMKV
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** The app's server for a test: MockWebServer on loopback, reached through the back_url setting. */
class ServerRule : ExternalResource() {
    val server = MockWebServer()

    override fun before() {
        server.start()
        // url("/") gives the root with its trailing slash.
        MMKV.defaultMMKV().encode("back_url", server.url("/").toString())
    }

    override fun after() = server.shutdown()

    fun answer(data: String, code: Int = 1, message: String = "ok") =
        server.enqueue(MockResponse().setBody("""{"code":$code,"message":"$message","data":$data}"""))

    fun failNext() = server.enqueue(MockResponse().setResponseCode(500))

    /** The form fields of the next request the app sent, with its path under "path" and its "token" header if sent. */
    fun takeForm(): Map<String, String> {
        // Waits up to five seconds; if no request arrived, the !! fails the test.
        val request = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS)!!
        val form = request.body.readUtf8().split("&").filter { it.isNotEmpty() }
            .associate { it.substringBefore("=") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        // "path" is added last, so it overrides any form field of that name.
        return form + ("path" to request.path!!) + listOfNotNull(request.getHeader("token")?.let { "token" to it })
    }
}

/** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
fun idleUntil(timeoutMillis: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time")
        // Gives OkHttp's threads time to post their answers before the next idle.
        Thread.sleep(10)
    }
}

/** Signs a user in the way the app keeps one: JSON under "userinfo". */
fun signInAs(gender: Int, id: String = "7") =
    MMKV.defaultMMKV().encode("userinfo", """{"id":"$id","gender":$gender}""")

/** Records the ends of calls that the call kit reports. */
fun recordCallEnds(): MutableList<Map<String, Any>> {
    val ends = mutableListOf<Map<String, Any>>()
    // Appends the param map of every call-end event the call kit raises.
    com.tencent.qcloud.tuicore.TUICore.registerEvent(
        com.tencent.qcloud.tuikit.tuicallkit.TUICallingService.EVENT_CALL,
        com.tencent.qcloud.tuikit.tuicallkit.TUICallingService.SUB_KEY_END
    ) { _, _, param -> ends += param }
    return ends
}

/** Begins a call with the peer through the call kit, as the app's screens do. */
fun beginCall(peer: String, type: String) {
    // userIDs holds the single peer, and type is the call type, such as "audio" or "video".
    com.tencent.qcloud.tuicore.TUICore.callService(
        "TUICallingService", "call", hashMapOf<String, Any>("userIDs" to arrayOf(peer), "type" to type)
    )
}
