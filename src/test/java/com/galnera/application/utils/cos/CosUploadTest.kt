/*
 * Tests COSUtils uploads, with RealPersonActivity as the host. uploadToCloud first fetches a
 * temporary key from the app server unless the cached one is still good for more than five
 * minutes. It then handles each picked file and gives the urls to the callback in input order.
 * Here the urls are file: paths under uploads/Picture whose files match the originals in length.
 * The helpers build picked PNGs, make key JSON relative to the clock, and reset the key cache and
 * the picker's repeat guard. RetryableUploadCallback is tested alone for which failures it retries
 * and how many times.
 */
package com.galnera.application.utils.cos

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.galnera.application.R
import com.galnera.application.ui.index4.authenticationcenter.realperson.RealPersonActivity
import com.galnera.testutil.ServerRule
import com.galnera.testutil.idleUntil
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.transfer.TransferState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Picked files, the temporary key from the server and what the screens do with the uploaded urls. */
fun pickedImage(name: String): LocalMedia {
    // A file in the cache dir, named by the caller so the test can match urls to it.
    val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
    // A real 4 by 4 PNG, so the file has content to compare by length.
    file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    return LocalMedia.create().apply { realPath = file.path; mimeType = "image/png" }
}

fun keyJson(expiresInMillis: Long = 3_600_000): String {
    val now = System.currentTimeMillis()
    // Both times are epoch millis from the current clock: the key started a second ago and ends
    // expiresInMillis from now.
    return """{"credentials":{"tmpSecretId":"sid","tmpSecretKey":"skey","sessionToken":"tok"},"startTime":${now - 1000},"expiredTime":${now + expiresInMillis}}"""
}

/** Forgets any cached key, so the next upload fetches one. */
fun forgetKey() = COSUtils.cacheKey(COSTemporaryKeyApi.Bean())

/** The result listener the screen handed to PictureSelector (the picker UI itself is not driven). */
fun pickerListener() = SelectorProviders.getInstance().selectorConfig.onResultCallListener!!

/** PictureSelector ignores a second open within 600 ms of the clock; tests open it often. */
fun allowPicker() = DoubleUtils::class.java.getDeclaredField("lastClickTime").run {
    isAccessible = true
    // The field is static, hence the null target. -100000 lies far before any clock reading, so
    // the next open is never a repeat.
    setLong(null, -100_000L)
}

@RunWith(RobolectricTestRunner::class)
class CosUploadTest {
    @get:Rule
    val server = ServerRule()

    /** The next request the app sent (requests leave from the main looper). */
    private fun form(): Map<String, String> {
        shadowOf(Looper.getMainLooper()).idle()
        return server.takeForm()
    }

    /**
     * Keeps the last urls, every error and a count of failures. Progress and state are ignored.
     */
    private class Recorder : COSUtils.UploadCallback {
        var urls: List<String>? = null
        val errors = mutableListOf<Throwable?>()
        var fails = 0
        override fun onSuccess(uploadedUrls: MutableList<String>) { urls = uploadedUrls }
        override fun onProgress(complete: Long, target: Long) {}
        override fun onProgressDetail(currentFile: Int, totalFiles: Int, progress: Int, speed: String) {}
        override fun onError(apiException: Throwable?) { errors += apiException }
        override fun onFail(request: CosXmlRequest?, clientException: CosXmlClientException?, serviceException: CosXmlServiceException?) { fails++ }
        override fun onStateChanged(state: TransferState) {}
    }

    private lateinit var host: RealPersonActivity

    @Before
    fun setUp() {
        // The order matters: no cached key, so the first upload fetches one; the guard is reset;
        // then the host screen is built.
        forgetKey()
        allowPicker()
        host = Robolectric.buildActivity(RealPersonActivity::class.java).setup().get()
    }

    private fun upload(media: List<LocalMedia>) = Recorder().also { COSUtils.getInstance().uploadToCloud(host, host, media, it) }

    @Test
    fun uploadFetchesAKeyCopiesEveryFileAndGivesTheUrlsInOrderThenReusesTheKey() {
        // Counts executor threads named "pool-", to check that upload threads end.
        val pools = { Thread.getAllStackTraces().keys.count { it.name.startsWith("pool-") } }
        val before = pools()
        val files = listOf(pickedImage("one.png"), pickedImage("two.png"), pickedImage("three.png"))
        val first = upload(files)
        // The key request is sent before any file is handled.
        assertEquals("/api/common/cos_temp_key", form()["path"])
        server.answer(keyJson())
        idleUntil { first.urls != null }
        assertEquals(listOf("one.png", "two.png", "three.png"), first.urls!!.map { it.substringAfterLast('/') })
        first.urls!!.forEachIndexed { i, url ->
            assertTrue(url.endsWith("uploads/Picture/" + File(files[i].realPath).name))
            // Each url resolves to a local file of the same length as its source.
            assertEquals(File(files[i].realPath).length(), File(Uri.parse(url).path!!).length())
        }

        // The cached key is used again, and an empty list succeeds at once.
        val second = upload(listOf(pickedImage("four.png")))
        idleUntil { second.urls != null }
        // An empty list reports its empty urls before any idling.
        assertTrue(upload(emptyList()).urls!!.isEmpty())
        // One request in all: the key fetched once and then reused.
        assertEquals(1, server.server.requestCount)
        idleUntil { pools() == before }
    }

    @Test
    fun aKeyWithinFiveMinutesOfItsEndIsFetchedAgainAndAMissingKeyIsAnError() {
        // A key ending in 4 minutes is inside the five-minute margin, so it counts as stale.
        COSUtils.cacheKey(com.google.gson.Gson().fromJson(keyJson(4 * 60_000), COSTemporaryKeyApi.Bean::class.java))
        val recorder = upload(listOf(pickedImage("a.png")))
        assertEquals("/api/common/cos_temp_key", form()["path"])
        // Null data ends the upload in onError with the app's message and no urls.
        server.answer("null")
        idleUntil { recorder.errors.isNotEmpty() }
        assertEquals("临时密钥数据为空", recorder.errors.single()!!.message)
        assertEquals(null, recorder.urls)
    }

    @Test
    fun retryableCallbackRetriesOnlyClientCodesMinusOneToThreeAndServer5xxOr429UpToMaxRetries() {
        fun client(code: Int) = CosXmlClientException(code, "c$code")
        fun service(status: Int) = CosXmlServiceException("s$status").apply { statusCode = status }
        val retried = Recorder()
        // Allows two retries, each 1 ms apart.
        val callback = COSUtils.RetryableUploadCallback(retried, maxRetries = 2, retryDelayMs = 1)
        callback.onFail(null, client(-3), null)
        // Client code -3 and status 503 are both retried, using up the two allowed.
        callback.onFail(null, null, service(503))
        assertEquals(0, retried.fails)
        // A third failure, 429, exceeds the limit and reaches the wrapped onFail.
        callback.onFail(null, null, service(429))
        assertEquals(1, retried.fails)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // Running the delayed work adds two errors to the wrapped callback.
        assertEquals(2, retried.errors.size)

        val passed = Recorder()
        val other = COSUtils.RetryableUploadCallback(passed)
        // With default settings, -4 and 404 pass straight through as fails, and onError passes
        // through too.
        other.onFail(null, client(-4), null)
        other.onFail(null, null, service(404))
        other.onError(null)
        assertEquals(2, passed.fails)
        assertEquals(1, passed.errors.size)
    }

    @Test
    fun realPersonCheckSendsTheUploadedPhotosUrl() {
        host.findViewById<View>(R.id.tv_take_photo).performClick()
        // Hands the picked image to the screen's result listener as if it had been chosen.
        pickerListener().onResult(arrayListOf(pickedImage("me.png")))
        // Consumes the key request.
        form()
        server.answer(keyJson())
        // Two requests: the key, then the submit.
        idleUntil { server.server.requestCount == 2 }
        val sent = form()
        assertEquals("/api/user/real_auth_submit", sent["path"])
        // The submitted image is the file: url of the uploaded photo.
        assertTrue(sent["image"]!!.startsWith("file:") && sent["image"]!!.endsWith("uploads/Picture/me.png"))
        server.answer("\"\"")
        // The answer with empty data finishes the screen with one toast.
        idleUntil { host.isFinishing }
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
