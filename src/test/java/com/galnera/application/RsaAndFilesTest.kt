/*
 * Checks three utilities: how RSA output size grows with input length, the cap on frames saved to
 * the bytes file, and the verbose log call.
 */
package com.galnera.application

import android.util.Log
import com.blankj.utilcode.util.EncodeUtils
import com.galnera.application.utils.RsaEncryptUtil
import com.galravan.appbase.utils.LogUtil
import com.galravan.appbase.utils.SaveByteToFile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RsaAndFilesTest {
    @Test
    fun rsaEncryptsEach245ByteChunkIntoOne256ByteBlock() {
        val rsa = RsaEncryptUtil()
        assertEquals("", rsa.encryptByPublicKey(""))
        // Output is 256 bytes for each 245-byte piece of UTF-8 input: 245 bytes fit in one block,
        // 246 need two, and empty input gives an empty string.
        assertEquals(256, EncodeUtils.base64Decode(rsa.encryptByPublicKey("a".repeat(245))).size)
        assertEquals(512, EncodeUtils.base64Decode(rsa.encryptByPublicKey("a".repeat(246))).size)
        // Chinese characters are 3 bytes each in UTF-8: 100 of them make 300 bytes, two chunks.
        assertEquals(512, EncodeUtils.base64Decode(rsa.encryptByPublicKey("好".repeat(100))).size)
    }

    @Test
    fun saveByteKeepsOnlyTheFirstElevenFrames() {
        val context = RuntimeEnvironment.getApplication()
        val saver = SaveByteToFile()
        // Thirteen two-byte frames are saved, with first bytes counting 0 to 12. The 22-byte file
        // holds eleven of them, and byte 20 opens the last kept frame, number 10, so frames 11 and
        // 12 were dropped.
        repeat(13) { saver.saveByte(context, byteArrayOf(it.toByte(), 7)) }
        val bytes = File(context.filesDir, "bytes").readBytes()
        assertEquals(22, bytes.size)
        assertEquals(10.toByte(), bytes[20])
    }

    @Test
    fun logUtilWritesAVerboseLine() {
        LogUtil.v("billing", "tick")
        val log = ShadowLog.getLogsForTag("billing").single()
        assertEquals(Log.VERBOSE, log.type)
        assertEquals("tick", log.msg)
    }
}
