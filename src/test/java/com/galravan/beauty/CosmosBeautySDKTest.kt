/*
 * Checks CosmosBeautySDK's licence handling, its module factories and its log switch in a
 * Robolectric app. It also follows the path from MainViewModel fetching a beauty key from a
 * ServerRule-backed mock server to init being called with that key. init records the model path it
 * is given even when it refuses the licence, so each check reads cvModelPath after the call. The
 * last test has no direct handle on init. It shows the call happened through the stored key, the
 * default model path under filesDir and the refusal code written to the Robolectric log.
 */
package com.galravan.beauty

import com.galnera.application.MyApplication
import com.galnera.application.ui.main.MainViewModel
import com.galnera.testutil.ServerRule
import com.galnera.testutil.idleUntil
import com.galravan.baseutil.log.CMLog
import com.galravan.beauty.module.IMMRenderModuleManager
import com.galravan.beauty.module.beauty.IBeautyBodyModule
import com.galravan.beauty.module.beauty.IBeautyModule
import com.galravan.beauty.module.lookup.ILookupModule
import com.galravan.beauty.module.makeup.IMakeupBeautyModule
import com.galravan.beauty.module.sticker.IStickerModule
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CosmosBeautySDKTest {
    /**
     * Supplies the mock server that the last test answers with server.answer and reads with
     * takeForm.
     */
    @get:Rule
    val server = ServerRule()

    private val app get() = MyApplication.getInstance()

    @Test
    fun emptyLicenceIsRefusedAtOnceAndAnyKeyByTheUnloadedEngine() {
        // An empty licence is refused with -1011, yet the model path given to init is still taken.
        val empty = CosmosBeautySDK.init(app, "", "/m/empty")
        assertEquals(Triple(false, -1011, "licence is empty"), Triple(empty.isSucceed, empty.errorCode, empty.msg))
        assertEquals("/m/empty", CosmosBeautySDK.cvModelPath.path)

        // A non-empty key gets past the emptiness check and is refused with -1012 and the
        // load-failure message. This second init replaces the earlier path, so cvModelPath
        // reflects the latest call.
        val keyed = CosmosBeautySDK.init(app, "any-key", "/m/keyed")
        assertEquals(Triple(false, -1012, "so加载失败"), Triple(keyed.isSucceed, keyed.errorCode, keyed.msg))
        assertEquals("/m/keyed", CosmosBeautySDK.cvModelPath.path)
    }

    @Test
    fun modulesAreCreatedAndLogcatSetsTheLevel() {
        assertTrue(CosmosBeautySDK.createBeautyModule() is IBeautyModule)
        assertTrue(CosmosBeautySDK.createBeautyBodyModule() is IBeautyBodyModule)
        assertTrue(CosmosBeautySDK.createStickerModule() is IStickerModule)
        assertTrue(CosmosBeautySDK.createMakeupBeautyModule() is IMakeupBeautyModule)
        assertTrue(CosmosBeautySDK.createLoopupModule() is ILookupModule)
        assertTrue(CosmosBeautySDK.createRenderModuleManager() is IMMRenderModuleManager)
        // openLogcat sets CMLog to level 0 and closeLogcat sets it to 7.
        CosmosBeautySDK.openLogcat()
        assertEquals(0, CMLog.getLevel())
        CosmosBeautySDK.closeLogcat()
        assertEquals(7, CMLog.getLevel())
    }

    @Test
    fun fetchedKeyIsStoredAndHandedToInit() {
        // The next request gets this body. requestBeautyKey is expected to post to the beauty-key
        // path and store "k-1" under "beauty_key" in the default MMKV.
        server.answer("""{"key":"k-1"}""")
        MainViewModel().requestBeautyKey()
        // The stored key is the first visible result of the asynchronous request, so the test
        // waits for it before checking anything else.
        idleUntil { MMKV.defaultMMKV().decodeString("beauty_key", "") == "k-1" }
        assertEquals("/api/index/beautykey", server.takeForm()["path"])
        // A model path of filesDir plus "/beauty_model" shows that init ran once the key arrived.
        assertEquals(app.filesDir.path + "/beauty_model", CosmosBeautySDK.cvModelPath.path)
        // The refusal can only be seen in the log, so every message ShadowLog captured is joined
        // and searched for the -1012 code and message. The joined log doubles as the assertion's
        // failure text.
        val log = ShadowLog.getLogs().joinToString("\n") { it.msg }
        assertTrue(log, "-1012" in log && "so加载失败" in log)
    }
}
