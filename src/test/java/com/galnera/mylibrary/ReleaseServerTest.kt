/*
 * Checks ReleaseServer.host: it is ApiService's SERVER_URL while back_url is unset, and otherwise
 * back_url ending in exactly one slash.
 */
package com.galnera.mylibrary

import com.galnera.mylibrary.net.server.ApiService
import com.galnera.mylibrary.net.server.ReleaseServer
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReleaseServerTest {
    @Test
    fun hostIsTheBuiltInUrlUntilBackUrlIsSetThenEndsInOneSlash() {
        assertEquals(ApiService().SERVER_URL, ReleaseServer().host)
        MMKV.defaultMMKV().encode("back_url", "http://127.0.0.1:8080")
        assertEquals("http://127.0.0.1:8080/", ReleaseServer().host)
        MMKV.defaultMMKV().encode("back_url", "http://127.0.0.1:8080/")
        assertEquals("http://127.0.0.1:8080/", ReleaseServer().host)
    }
}
