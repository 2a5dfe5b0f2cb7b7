/*
 * Checks the post page and the two video compressors. The post flow runs step by step against a
 * rule that records each request and waits for the test's answer. Topics load, blank text is
 * refused locally, a server refusal is shown while the page stays open, and pictures are uploaded
 * only after a key request succeeds. The compressor tests use Robolectric's media extractor for
 * the simple compressor and the host's ffmpeg for the other, and both record progress through one
 * callback.
 */
package com.galnera.application.ui.index2.publish

import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.galnera.application.R
import com.galnera.application.utils.cos.allowPicker
import com.galnera.application.utils.cos.forgetKey
import com.galnera.application.utils.cos.keyJson
import com.galnera.application.utils.cos.pickedImage
import com.galnera.application.utils.cos.pickerListener
import com.galnera.application.ui.index4.setting.toastText
import com.galnera.testutil.ServerRule
import com.galnera.testutil.idleUntil
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PublishTest {
    @get:Rule
    val server = ServerRule()

    private val context get() = RuntimeEnvironment.getApplication()

    private fun form(): Map<String, String> {
        // Idles the main looper first, so clicks and posts queued on it have sent their request
        // before the form is taken.
        shadowOf(Looper.getMainLooper()).idle()
        return server.takeForm()
    }

    private fun file(name: String, size: Int) = File(context.cacheDir, name).apply { writeBytes(ByteArray(size) { it.toByte() }) }

    /** Records what a compressor reports. */
    private class Progress : SimpleVideoCompressor.CompressProgressCallback, FFmpegVideoCompressor.FFmpegProgressCallback {
        val values = mutableListOf<Int>()
        val done = mutableListOf<Any>()
        override fun onStart() {}
        override fun onProgress(progress: Int) { values += progress }
        override fun onComplete(result: SimpleVideoCompressor.CompressResult) { done += result }
        override fun onComplete(result: FFmpegVideoCompressor.FFmpegResult) { done += result }
    }

    @Test
    fun topicsLoadAnEmptyPostIsRefusedAndPicturesAreUploadedThenSentInOrder() {
        forgetKey()
        allowPicker()
        val page = Robolectric.buildActivity(PublishActivity::class.java).setup().get()
        assertEquals("/api/dynamic/hot_topic", form()["path"])
        server.answer("""[{"id":"3","title":"旅行"},{"id":"5","title":"美食"}]""")
        val topics = page.findViewById<LinearLayout>(R.id.ll_topics)
        idleUntil { topics.childCount == 2 }
        assertEquals("#美食", (topics.getChildAt(1) as TextView).text.toString())

        val send = page.findViewById<View>(com.kejicompany.vliao.R.id.tv_right)
        assertTrue(send.isShown)
        page.findViewById<EditText>(R.id.et_content).setText("  ")
        send.performClick()
        assertEquals(1, ShadowToast.shownToastCount())
        // Whitespace-only text is refused with a toast and no request, so the count still covers
        // only the topic load.
        assertEquals(1, server.server.requestCount)

        topics.getChildAt(1).performClick()
        page.findViewById<EditText>(R.id.et_content).setText("今天")
        send.performClick()
        assertEquals("今天", form()["content"])
        // An answer with code 0 has its message shown as a toast, and the page stays open.
        server.answer("\"\"", 0, "内容包含敏感词")
        idleUntil { ShadowToast.shownToastCount() == 2 }
        assertEquals("内容包含敏感词", toastText())
        assertFalse(page.isFinishing)
        page.findViewById<View>(R.id.tv_pick_picture).performClick()
        // The pictures are picked in the order b, then a, and the publish form keeps that order.
        pickerListener().onResult(arrayListOf(pickedImage("b.png"), pickedImage("a.png")))
        send.performClick()
        // With pictures attached, sending starts with a key request rather than the post.
        assertEquals("/api/common/cos_temp_key", form()["path"])
        server.answer("null")
        idleUntil { ShadowToast.shownToastCount() == 3 }
        // A null key fails the upload with a toast and sends nothing more. A second send asks for
        // the key again.
        assertEquals("上传失败: 临时密钥数据为空", toastText())
        send.performClick()
        assertEquals("/api/common/cos_temp_key", form()["path"])
        server.answer(keyJson())
        // Five requests reach this server: the topics, the refused post, the null key, the good
        // key, and the post with image paths. The uploads themselves never come here.
        idleUntil { server.server.requestCount == 5 }
        val sent = form()
        assertEquals("/api/dynamic/publish", sent["path"])
        assertEquals(listOf("今天", "5"), listOf(sent["content"], sent["topic_id"]))
        // Only the last segment of each image path is compared, in picked order.
        assertEquals(listOf("b.png", "a.png"), sent["images"]!!.split(",").map { it.substringAfterLast('/') })
        server.answer("\"\"")
        idleUntil { page.isFinishing }
    }

    @Test
    fun simpleCompressorKeepsASmallFileFailsOnAMissingOneAndRemuxesALargerOneWithProgress() = runBlocking {
        val compressor = SimpleVideoCompressor()
        val small = file("small.mp4", 1000)
        val out = File(context.cacheDir, "out/simple.mp4")
        // A 1000-byte file comes back as it is: the result path is the input, and the output file
        // is never created.
        val kept = compressor.compressVideo(context, Uri.fromFile(small), out.path)
        assertTrue(kept.success)
        assertEquals(small.path, kept.outputPath)
        assertFalse(out.exists())

        val missing = compressor.compressVideo(context, Uri.fromFile(File(context.cacheDir, "none.mp4")), out.path)
        assertFalse(missing.success)
        // A missing input fails, with the path in the error.
        assertEquals("输入文件不存在: ${context.cacheDir}/none.mp4", missing.error)

        val large = file("large.mp4", 1_500_000)
        // The shadow extractor looks tracks up by data source, so they are added for the same file
        // Uri the compressor opens.
        val source = DataSource.toDataSource(context, Uri.fromFile(large), null)
        val video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240).apply { setLong(MediaFormat.KEY_DURATION, 2_000_000) }
        ShadowMediaExtractor.addTrack(source, video, large.readBytes())
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), ByteArray(300))
        val progress = Progress()
        // With a 1 MB cap, the 1.5 MB file is remuxed. Its output length is the two tracks' sample
        // bytes added together: 1,500,000 plus 300.
        val remuxed = compressor.compressVideo(context, Uri.fromFile(large), out.path, SimpleVideoCompressor.CompressConfig(maxFileSizeMB = 1), progress)
        assertTrue(remuxed.error, remuxed.success)
        assertEquals(out.path, remuxed.outputPath)
        assertEquals(1_500_300L, out.length())
        assertEquals(1_500_000L, remuxed.originalSize)
        // There are two progress reports, each within 0 to 100, and one completion carrying the
        // returned result.
        assertEquals(2, progress.values.size)
        assertEquals(listOf(remuxed), progress.done)
        assertTrue(progress.values.all { it in 0..100 })
    }

    @Test
    fun ffmpegInstallsFromTheAssetCompressesARealVideoAndReadsItsVersion() = runBlocking {
        // The compressor keeps the binary at the app's files path on a device; this host has it too.
        val binary = File("/data/data/com.kejicompany.vliao/files/ffmpeg")
        // Starting without the binary shows isSupported is false until initializeFFmpeg copies the
        // binary from the asset.
        binary.delete()
        val ffmpeg = FFmpegVideoCompressor()
        assertFalse(ffmpeg.isSupported())
        try {
            assertTrue(ffmpeg.initializeFFmpeg(context))
            assertTrue(ffmpeg.isSupported())
            assertEquals(context.assets.open("ffmpeg").readBytes().toList(), binary.readBytes().toList())

            val input = File(context.cacheDir, "in.mp4")
            // The host's ffmpeg makes a two-second, 320 by 240 MPEG-4 clip at top quality, so
            // compression must shrink it.
            val made = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=25",
                "-c:v", "mpeg4", "-q:v", "1", input.path).redirectErrorStream(true).start()
            assertEquals(0, made.waitFor())
            val progress = Progress()
            val out = File(context.cacheDir, "ff/out.mp4")
            val result = ffmpeg.compressVideo(context, Uri.fromFile(input), out.path, callback = progress)
            assertTrue(result.error, result.success)
            assertEquals(input.length(), result.originalSize)
            // The output is non-empty and smaller than the input, and its reported size matches
            // the file written.
            assertTrue(result.compressedSize in 1 until input.length())
            assertEquals(out.length(), result.compressedSize)
            assertTrue(progress.values.isNotEmpty() && progress.values.last() >= 10)
            // Sorting and removing duplicates gives back the original list only when progress
            // strictly increases.
            assertEquals(progress.values.sorted().distinct(), progress.values)
            assertEquals(listOf(result), progress.done)

            val missing = ffmpeg.compressVideo(context, Uri.fromFile(File("/nowhere/in.mp4")), out.path)
            assertEquals(false to "输入文件不存在: /nowhere/in.mp4", missing.success to missing.error)

            val system = ProcessBuilder("ffmpeg", "-version").start().inputStream.bufferedReader().readLine()
            // The expected version is the run of digits and dots after the version prefix on the
            // first line the host's ffmpeg prints.
            assertEquals(system.substringAfter("ffmpeg version ").takeWhile { it.isDigit() || it == '.' }, ffmpeg.getFFmpegVersion())
        } finally {
            // The binary is removed even after a failure, so later runs start without it.
            binary.delete()
        }
    }
}
