/*
 * Produces an MP4 at the output path by copying the input's video and audio samples into a new
 * container with MediaExtractor and MediaMuxer, without decoding them. compressVideo runs on
 * Dispatchers.IO and returns early, with no work done, when the input file is under the configured
 * size. Otherwise it reads the track formats, adds tracks to the muxer, starts it, copies the
 * whole video track, rewinds to copy the audio track, and then stops the muxer. Every outcome,
 * including early returns and caught exceptions, becomes a CompressResult that is also passed to
 * the callback's onComplete. compressVideoSimple only wraps a file path into a file Uri and a
 * config.
 */
package com.galnera.application.ui.index2.publish

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.util.Log
import java.io.File
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 简化版视频压缩器
 * 使用MediaExtractor + MediaMuxer的简单方案
 */
class SimpleVideoCompressor {
    
    companion object {
        private const val TAG = "SimpleVideoCompressor"
        private const val TIMEOUT_US = 10000L
    }
    
    /**
     * 压缩配置
     */
    data class CompressConfig(
        val maxFileSizeMB: Int = 20, // 最大文件大小(MB)
        val targetBitrate: Int = 1_000_000, // 目标码率(bps)
        val targetFrameRate: Int = 24 // 目标帧率
    )
    
    /**
     * 压缩结果
     */
    data class CompressResult(
        val success: Boolean,
        val outputPath: String? = null,
        val originalSize: Long = 0,
        val compressedSize: Long = 0,
        val error: String? = null
    )
    
    /**
     * 进度回调
     */
    interface CompressProgressCallback {
        /**
         * Called on the IO dispatcher before any file check, so it fires even when the call then
         * ends in an early failure.
         */
        fun onStart()
        /**
         * Sent only while video samples are copied, derived from each sample's time against the
         * video track duration and capped at 100.
         */
        fun onProgress(progress: Int) // 0-100
        /**
         * Invoked by .also after withContext returns, so it runs on the caller's dispatcher and
         * receives the same result that compressVideo returns.
         */
        fun onComplete(result: CompressResult)
    }
    
    /**
     * 压缩视频
     */
    suspend fun compressVideo(
        context: Context,
        inputUri: Uri,
        outputPath: String,
        config: CompressConfig = CompressConfig(),
        callback: CompressProgressCallback? = null
    ): CompressResult = withContext(Dispatchers.IO) {
        // Declared outside the try so the finally block can release whichever of the two was
        // created before a return or an exception.
        var extractor: MediaExtractor? = null
        var muxer: MediaMuxer? = null
        
        Log.i(TAG, "开始简单视频压缩: $inputUri -> $outputPath")
        
        callback?.onStart()
        
        try {
            // 获取原始文件大小
            val inputFile = File(inputUri.path ?: "")
            // The existence and size check treats the URI's path as a local file, so a URI whose
            // path is not a file on disk fails here, before any extractor is created.
            if (!inputFile.exists()) {
                val error = "输入文件不存在: ${inputUri.path}"
                Log.e(TAG, error)
                return@withContext CompressResult(
                    success = false,
                    error = error
                )
            }
            
            val originalSize = inputFile.length()
            Log.i(TAG, "原始文件大小: ${originalSize / 1024 / 1024}MB")
            
            // 检查是否需要压缩
            if (originalSize < config.maxFileSizeMB * 1024 * 1024) {
                // With the default of 20 MB the limit is 20 × 1024 × 1024 = 20,971,520 bytes. A 15
                // MB input returns at once with the input path as output and equal sizes, and no
                // output file is written.
                Log.i(TAG, "文件已经足够小，无需压缩")
                return@withContext CompressResult(
                    success = true,
                    outputPath = inputUri.path,
                    originalSize = originalSize,
                    compressedSize = originalSize
                )
            }
            
            // 创建MediaExtractor
            extractor = MediaExtractor()
            
            extractor.setDataSource(context, inputUri, null)
            
            Log.i(TAG, "MediaExtractor初始化成功，轨道数: ${extractor.trackCount}")
            
            // 创建输出目录
            val outputFile = File(outputPath)
            // The mkdirs result is ignored; if the directory still cannot be used, creating the
            // MediaMuxer throws and the catch returns a failure.
            outputFile.parentFile?.mkdirs()
            
            // 创建MediaMuxer
            muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            
            Log.i(TAG, "MediaMuxer初始化成功")
            
            // 选择轨道
            var videoTrackIndex = -1
            var audioTrackIndex = -1
            var videoFormat: MediaFormat? = null
            var audioFormat: MediaFormat? = null
            
            // Every track is scanned. When several tracks share a kind, the later index overwrites
            // the earlier one, so only the last video track and the last audio track are copied.
            // Tracks of other kinds are ignored.
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME)
                
                Log.d(TAG, "轨道 $i: $mime")
                
                when {
                    mime?.startsWith("video/") == true -> {
                        videoTrackIndex = i
                        videoFormat = format
                        Log.i(TAG, "找到视频轨道: $i")
                    }
                    mime?.startsWith("audio/") == true -> {
                        audioTrackIndex = i
                        audioFormat = format
                        Log.i(TAG, "找到音频轨道: $i")
                    }
                }
            }
            
            // Returning here leaves the muxer created but never started; the finally block still
            // releases it.
            if (videoTrackIndex == -1) {
                val error = "未找到视频轨道"
                Log.e(TAG, error)
                return@withContext CompressResult(
                    success = false,
                    error = error
                )
            }
            
            // 获取视频信息
            val width = videoFormat?.getInteger(MediaFormat.KEY_WIDTH) ?: 0
            // After the check above, videoFormat is non-null, so the zero fallbacks are not
            // reached. A missing width, height or duration key makes MediaFormat throw, which ends
            // in the failure result. The duration is in microseconds.
            val height = videoFormat?.getInteger(MediaFormat.KEY_HEIGHT) ?: 0
            val duration = videoFormat?.getLong(MediaFormat.KEY_DURATION) ?: 0L
            
            Log.d(TAG, "视频信息: ${width}x${height}, 时长: ${duration / 1_000_000}秒")
            
            // 创建输出格式
            // The samples are copied unchanged, so the track keeps the source's codec, its codec
            // config and its rotation.
            val outputFormat = MediaFormat.createVideoFormat(
                videoFormat?.getString(MediaFormat.KEY_MIME) ?: MediaFormat.MIMETYPE_VIDEO_AVC,
                width,
                height
            ).apply {
                setInteger(MediaFormat.KEY_BIT_RATE, config.targetBitrate)
                setInteger(MediaFormat.KEY_FRAME_RATE, config.targetFrameRate)
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
                // The codec-specific data buffers are carried over when present, since the copied
                // samples depend on the source's decoder config. A key that the source lacks is
                // skipped.
                for (key in listOf("csd-0", "csd-1", "csd-2")) {
                    videoFormat?.takeIf { it.containsKey(key) }?.let { setByteBuffer(key, it.getByteBuffer(key)) }
                }
            }
            
            // 添加视频轨道到Muxer
            val outputVideoTrackIndex = muxer.addTrack(outputFormat)
            // MediaMuxer accepts tracks and the orientation hint only before start(), so both are
            // set ahead of the start call below.
            if (videoFormat?.containsKey(MediaFormat.KEY_ROTATION) == true) {
                muxer.setOrientationHint(videoFormat.getInteger(MediaFormat.KEY_ROTATION))
            }
            
            // 添加音频轨道到Muxer
            var outputAudioTrackIndex: Int = -1
            // Without an audio track, outputAudioTrackIndex stays -1, and the audio loop is
            // skipped because audioTrackIndex is also -1.
            if (audioFormat != null) {
                outputAudioTrackIndex = muxer.addTrack(audioFormat)
                Log.i(TAG, "添加音频轨道到Muxer: $outputAudioTrackIndex")
            }
            
            Log.i(TAG, "添加视频轨道到Muxer: $outputVideoTrackIndex")
            
            // 启动Muxer
            muxer.start()
            
            Log.i(TAG, "MediaMuxer启动")
            
            // 读取和写入数据
            val bufferInfo = MediaCodec.BufferInfo()
            
            var videoProcessed = 0L
            
            // 处理视频轨道
            if (videoTrackIndex >= 0) {
                // Only the video track is selected, so readSampleData returns video samples in
                // file order until it returns a negative size at the end of the track.
                extractor.selectTrack(videoTrackIndex)
                Log.i(TAG, "选择视频轨道: $videoTrackIndex")
                
                while (true) {
                    // 为每次读取创建新的ByteBuffer
                    val readBuffer = ByteBuffer.allocateDirect(1024 * 1024) // 1MB buffer
                    
                    // Each sample is read into offset 0 of the buffer, and its byte count becomes
                    // bufferInfo.size, so the muxer writes exactly that range.
                    val sampleSize = extractor.readSampleData(readBuffer, 0)
                    if (sampleSize < 0) {
                        break
                    }
                    
                    val presentationTimeUs = extractor.sampleTime
                    // The extractor's sample flags are passed through as the buffer flags, which
                    // keeps sync samples marked as key frames in the output.
                    val flags = extractor.sampleFlags
                    
                    // 设置样本信息
                    bufferInfo.offset = 0
                    bufferInfo.size = sampleSize
                    bufferInfo.presentationTimeUs = presentationTimeUs
                    bufferInfo.flags = flags
                    
                    // 写入Muxer
                    muxer.writeSampleData(outputVideoTrackIndex, readBuffer, bufferInfo)
                    
                    videoProcessed += sampleSize
                    extractor.advance()
                    
                    // 更新进度
                    if (duration > 0) {
                        // For example, a sample at 5,000,000 µs in a 20,000,000 µs track gives
                        // 5,000,000 × 100 / 20,000,000 = 25. A zero duration skips reporting,
                        // which avoids dividing by zero.
                        val progress = (presentationTimeUs * 100 / duration).toInt()
                        callback?.onProgress(minOf(progress, 100))
                    }
                }
                
                Log.d(TAG, "视频轨道处理完成")
            }
            
            // 处理音频轨道
            if (audioTrackIndex >= 0) {
                // 取消视频轨道并回到开头，只读取音频样本
                extractor.unselectTrack(videoTrackIndex)
                // After the video pass the extractor sits at the end, so the video track is
                // deselected and the position rewound before audio is read. As a result, all audio
                // samples are written after all video samples.
                extractor.selectTrack(audioTrackIndex)
                extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                Log.i(TAG, "选择音频轨道: $audioTrackIndex")
                
                while (true) {
                    // 为每次读取创建新的ByteBuffer
                    val readBuffer = ByteBuffer.allocateDirect(1024 * 1024) // 1MB buffer
                    
                    val sampleSize = extractor.readSampleData(readBuffer, 0)
                    if (sampleSize < 0) {
                        break
                    }
                    
                    val presentationTimeUs = extractor.sampleTime
                    val flags = extractor.sampleFlags
                    
                    // 设置样本信息
                    bufferInfo.offset = 0
                    bufferInfo.size = sampleSize
                    bufferInfo.presentationTimeUs = presentationTimeUs
                    bufferInfo.flags = flags
                    
                    // 写入Muxer
                    muxer.writeSampleData(outputAudioTrackIndex, readBuffer, bufferInfo)
                    
                    // No progress is reported in this loop, so the last progress value comes from
                    // the final video sample.
                    extractor.advance()
                }
                
                Log.d(TAG, "音频轨道处理完成")
            }
            
            Log.i(TAG, "视频处理完成，处理了 $videoProcessed 字节")
            
            // stop() finalizes the MP4, so the size is read after it, and a stop that fails ends in
            // the failure result below.
            muxer.stop()
            
            // 获取压缩后文件大小
            val compressedSize = outputFile.length()
            Log.i(TAG, "压缩完成: ${compressedSize / 1024 / 1024}MB")
            
            // A success result carries the output path and both sizes, with error left null.
            val result = CompressResult(
                success = true,
                outputPath = outputPath,
                originalSize = originalSize,
                compressedSize = compressedSize
            )
            
            return@withContext result
            
        } catch (e: Exception) {
            Log.e(TAG, "压缩失败", e)
            
            // Any exception from opening the source, adding tracks, writing samples or stopping
            // the muxer becomes this result, with a null output path and zero sizes.
            val result = CompressResult(
                success = false,
                error = e.message ?: "未知错误"
            )
            
            return@withContext result
            
        } finally {
            // The outer try keeps a throw inside this finally block from escaping, which would
            // otherwise replace the returned result with that exception.
            try {
                // release() also stops a muxer that was started and not stopped, and only releases
                // one that never started. The muxer and extractor each have their own try, so an
                // error in muxer cleanup does not skip releasing the extractor.
                muxer?.let {
                    try {
                        it.release()
                    } catch (e: Exception) {
                        Log.w(TAG, "停止Muxer失败", e)
                    }
                }
                
                extractor?.let {
                    try {
                        it.release()
                    } catch (e: Exception) {
                        Log.w(TAG, "释放Extractor失败", e)
                    }
                }
                
            } catch (e: Exception) {
                Log.e(TAG, "清理资源失败", e)
            }
        }
    }.also { callback?.onComplete(it) }
    
    /**
     * 简单压缩（使用默认配置）
     */
    suspend fun compressVideoSimple(
        context: Context,
        inputPath: String,
        outputPath: String,
        maxSizeMB: Int = 20
    ): CompressResult {
        Log.i(TAG, "开始简单压缩: $inputPath -> $outputPath")
        
        // Uri.fromFile gives a file URI whose path is inputPath, and that path is what the
        // existence and size check in compressVideo reads.
        val inputUri = Uri.fromFile(File(inputPath))
        val config = CompressConfig(maxFileSizeMB = maxSizeMB)
        
        // No callback is passed, so this call sends no start, progress or completion
        // notifications.
        return compressVideo(context, inputUri, outputPath, config)
    }
}
