/*
 * Collects a post's text, an optional topic, and either up to nine pictures or one video, then
 * publishes the post. A video is compressed into the cache directory first, and
 * SimpleVideoCompressor is used when FFmpeg cannot be. The chosen media go through
 * BaseCosActivity2's fileUpload, whose result arrives in allFileUploadSuccess, and that sends the
 * post. A post without media skips the upload and is sent at once. Topics come from
 * PublishViewModel's items as a row of tappable labels.
 */
package com.galnera.application.ui.index2.publish

import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.galnera.application.R
import com.galnera.application.utils.cos.BaseCosActivity2
import com.galnera.mylibrary.net.model.HttpBaseData
import com.galnera.mylibrary.widget.pictureselector.GlideEngine
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File

/**
 * 发布动态：文字、一个热门话题，图片（最多 9 张）或一个视频（先压缩）
 * 上传类型：1 图片，2 视频
 */
class PublishActivity : BaseCosActivity2() {

    val viewModel: PublishViewModel by viewModels()

    /**
     * Compression runs on the main dispatcher. onDestroy cancels this scope together with any
     * coroutine still running in it.
     */
    private val scope = MainScope()
    /**
     * Stays empty until a topic is tapped, and is sent as topic_id either way.
     */
    var topicId = ""
    /**
     * showMedia replaces this list as a whole. An empty list means a text-only post, and the first
     * item's mime type decides whether the upload is a video or pictures.
     */
    var media: List<LocalMedia> = emptyList()

    override fun getLayoutRes(): Int = R.layout.activity_publish

    override fun initAll() {
        findViewById<TextView>(com.kejicompany.vliao.R.id.tv_topbar_title).text = getString(R.string.publish_title)
        findViewById<TextView>(com.kejicompany.vliao.R.id.tv_right).text = getString(R.string.publish_send)
        findViewById<TextView>(com.kejicompany.vliao.R.id.tv_right).visibility = View.VISIBLE
    }

    override fun setListener() {
        findViewById<ImageView>(com.kejicompany.vliao.R.id.iv_left).setOnClickListener { finish() }
        // At most nine pictures or one video can be picked. A new pick replaces the previous one
        // instead of adding to it.
        findViewById<TextView>(R.id.tv_pick_picture).setOnClickListener { pick(SelectMimeType.ofImage(), 9) }
        findViewById<TextView>(R.id.tv_pick_video).setOnClickListener { pick(SelectMimeType.ofVideo(), 1) }
        findViewById<TextView>(com.kejicompany.vliao.R.id.tv_right).setOnClickListener { publish() }
    }

    override fun processLogic() {
        viewModel.items.observe(this) { topics ->
            val box = findViewById<LinearLayout>(R.id.ll_topics)
            // Cleared first, so a new topic list replaces the old labels instead of adding to
            // them.
            box.removeAllViews()
            topics?.forEach { topic ->
                box.addView(TextView(this).apply {
                    text = getString(R.string.publish_topic, topic.title)
                    setPadding(20, 10, 20, 10)
                    setOnClickListener {
                        topicId = topic.id ?: ""
                        // All labels are reset to the plain color before the tapped one is
                        // highlighted, so only one label looks chosen.
                        for (i in 0 until box.childCount) (box.getChildAt(i) as TextView).setTextColor(getColor(R.color.color_text3))
                        setTextColor(getColor(R.color.colorPrimary))
                    }
                })
            }
        }
    }

    private fun pick(mimeType: Int, max: Int) {
        PictureSelector.create(this)
            .openGallery(mimeType)
            .setImageEngine(GlideEngine())
            .setMaxSelectNum(max)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // A video goes through compress and reaches showMedia only if compression
                    // succeeds; pictures are shown as picked. A video result has exactly one item
                    // because its maximum is 1.
                    if (mimeType == SelectMimeType.ofVideo()) compress(result[0]) else showMedia(result)
                }

                override fun onCancel() {
                }
            })
    }

    /** FFmpeg when its binary can be installed and run, else the MediaMuxer remux */
    private fun compress(video: LocalMedia) {
        val input = Uri.fromFile(File(video.realPath))
        // A timestamped name keeps each compression's output separate, for example
        // publish_12345.mp4.
        val output = File(cacheDir, "publish_${System.currentTimeMillis()}.mp4").path
        scope.launch {
            val ffmpeg = FFmpegVideoCompressor()
            // FFmpeg is used only when it both initializes and reports support. Otherwise
            // SimpleVideoCompressor takes the same input and output. Either result is reduced to
            // the pair (success, output path or error message).
            val (ok, pathOrError) = if (ffmpeg.initializeFFmpeg(mContext) && ffmpeg.isSupported()) {
                ffmpeg.compressVideo(mContext, input, output, callback = object : FFmpegVideoCompressor.FFmpegProgressCallback {
                    override fun onStart() {}
                    // showProgress switches to the main thread itself, so the callback can run on
                    // any thread.
                    override fun onProgress(progress: Int) = showProgress(progress)
                    override fun onComplete(result: FFmpegVideoCompressor.FFmpegResult) {}
                }).let { it.success to if (it.success) it.outputPath else it.error }
            } else {
                SimpleVideoCompressor().compressVideo(mContext, input, output, callback = object : SimpleVideoCompressor.CompressProgressCallback {
                    override fun onStart() {}
                    override fun onProgress(progress: Int) = showProgress(progress)
                    override fun onComplete(result: SimpleVideoCompressor.CompressResult) {}
                }).let { it.success to if (it.success) it.outputPath else it.error }
            }
            // On success the output path becomes the video's compressPath, and the video becomes
            // the only media. On failure the error is shown as a toast and the earlier media are
            // kept.
            if (ok) showMedia(listOf(video.apply { compressPath = pathOrError })) else ToastUtils.showShort(pathOrError)
        }
    }

    private fun showProgress(progress: Int) = runOnUiThread {
        // Shows the percentage through publish_compressing; for example, 40 shows 40.
        findViewById<TextView>(R.id.tv_media).text = getString(R.string.publish_compressing, progress)
    }

    private fun showMedia(list: List<LocalMedia>) {
        media = list
        // Shows how many items were picked; three pictures show 3.
        findViewById<TextView>(R.id.tv_media).text = getString(R.string.publish_media_count, list.size)
    }

    private fun publish() {
        val content = textOf(R.id.et_content)
        // A post needs text or media. The text is trimmed, so text made only of spaces counts as
        // empty.
        if (content.isEmpty() && media.isEmpty()) {
            ToastUtils.showShort(getString(R.string.publish_empty))
            return
        }
        if (media.isEmpty()) send(PublishApi().setContent(content).setTopic_id(topicId))
        else fileUpload(if (PictureMimeType.isHasVideo(media[0].mimeType)) 2 else 1, media)
    }

    /**
     * Switches to the main thread before reading the text box. The text and the topic are read
     * again here, so edits made during the upload are the ones sent.
     */
    override fun allFileUploadSuccess(type: Int, uploadedUrls: MutableList<String>) = runOnUiThread {
        val api = PublishApi().setContent(textOf(R.id.et_content)).setTopic_id(topicId)
        // A video post sends the first uploaded URL. A picture post joins the URLs with commas: a
        // and b become "a,b".
        send(if (type == 2) api.setVideo(uploadedUrls[0]) else api.setImages(uploadedUrls.joinToString(",")))
    }

    private fun textOf(id: Int): String = findViewById<EditText>(id).text.toString().trim()

    private fun send(api: PublishApi) {
        EasyHttp.post(this).api(api).request(object : HttpCallback<HttpBaseData<String>>(this) {
            override fun onSucceed(result: HttpBaseData<String>?) {
                // Only code 1 counts as published. Any other code shows the server's message and
                // keeps the screen open for another try.
                if (result?.code != 1) return ToastUtils.showShort(result?.message)
                ToastUtils.showShort(getString(R.string.publish_done))
                finish()
            }
        })
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy, so the compression coroutine ends together with the
        // screen.
        scope.cancel()
        super.onDestroy()
    }
}
