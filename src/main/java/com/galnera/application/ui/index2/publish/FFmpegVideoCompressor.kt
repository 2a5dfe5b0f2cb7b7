/*
 * Compresses a video by running an FFmpeg executable, stored at a fixed internal-storage path, as
 * a child process with H.264/AAC arguments, and returns the sizes and elapsed time.
 * initializeFFmpeg copies that executable out of the app's assets and marks it executable; until
 * that has happened, isSupported is false and every compression fails at once. compressVideo
 * checks the input, builds the argument list and hands it to executeFFmpegCommand, which reads the
 * process output line by line and passes each line to parseProgress. The inputDuration field is
 * shared by those two methods: it is reset at the start of each run and set when parseProgress
 * reads the input's Duration line.
 */
package com.galnera.application.ui.index2.publish

import android.content.Context
import android.net.Uri
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * FFmpeg视频压缩器
 * 
 * 通过集成FFmpeg二进制来实现高质量视频压缩
 * 注意：需要确保FFmpeg库已正确打包到APK中
 */
class FFmpegVideoCompressor {

    companion object {
        private const val TAG = "FFmpegVideoCompressor"
    }

    // The input's length in seconds, from FFmpeg's "Duration:" line of the current run
    private var inputDuration = 0f

    /**
     * bitrate is in bits per second and goes to -b:v as a plain number, so the default is passed
     * as "1000000"; frameRate goes to -r and preset to -preset.
     */
    data class FFmpegConfig(
        val bitrate: Int = 1_000_000, // 1Mbps
        val frameRate: Int = 24,
        val maxFileSizeMB: Int = 20,
        val quality: String = "medium",
        val preset: String = "medium"
    )

    /**
     * Also used as the internal result of executeFFmpegCommand, where only success and error are
     * set and the size and time fields keep their zero defaults.
     */
    data class FFmpegResult(
        val success: Boolean,
        val outputPath: String? = null,
        val originalSize: Long = 0L,
        val compressedSize: Long = 0L,
        val error: String? = null,
        val executionTime: Long = 0L
    )

    /**
     * onStart and onProgress are called on the IO dispatcher, while onComplete runs after that
     * block returns, in the caller's context.
     */
    interface FFmpegProgressCallback {
        fun onStart()
        fun onProgress(progress: Int) // 0-100
        fun onComplete(result: FFmpegResult)
    }

    /**
     * 检查FFmpeg是否可用
     */
    fun isSupported(): Boolean {
        // Any exception while checking the file counts as unsupported rather than reaching the
        // caller.
        return try {
            // 检查FFmpeg二进制文件是否存在且可执行
            val ffmpegPath = getFFmpegPath()
            val ffmpegFile = File(ffmpegPath)
            ffmpegFile.exists() && ffmpegFile.canExecute()
        } catch (e: Exception) {
            Log.w(TAG, "FFmpeg不可用", e)
            false
        }
    }

    /**
     * 使用FFmpeg压缩视频
     */
    suspend fun compressVideo(
        context: Context,
        inputUri: Uri,
        outputPath: String,
        config: FFmpegConfig = FFmpegConfig(),
        callback: FFmpegProgressCallback? = null
    ): FFmpegResult = withContext(Dispatchers.IO) {
        
        Log.i(TAG, "开始FFmpeg压缩: $inputUri -> $outputPath")
        // onComplete is attached with also after the whole block, so it receives every result,
        // including the early failures and the caught-exception result.
        callback?.onStart()
        
        val startTime = System.currentTimeMillis()
        
        return@withContext try {
            // 1. 检查FFmpeg可用性
            if (!isSupported()) {
                Log.e(TAG, "FFmpeg不可用")
                return@withContext FFmpegResult(
                    success = false,
                    error = "FFmpeg不可用"
                )
            }

            // 2. 验证输入文件
            val inputFile = File(inputUri.path ?: "")
            if (!inputFile.exists()) {
                Log.e(TAG, "输入文件不存在: ${inputUri.path}")
                return@withContext FFmpegResult(
                    success = false,
                    error = "输入文件不存在: ${inputUri.path}"
                )
            }

            val originalSize = inputFile.length()
            // Integer division truncates, so 5,000,000 bytes is logged as 4MB.
            Log.i(TAG, "原始文件大小: ${originalSize / 1024 / 1024}MB")

            // 3. 准备输出目录
            val outputFile = File(outputPath)
            // Creates any missing parent directories so FFmpeg can create the output file; if the
            // directories cannot be made, the failure surfaces later as a nonzero exit code or a
            // missing output.
            outputFile.parentFile?.mkdirs()

            // 4. 构建FFmpeg命令
            val command = buildFFmpegCommand(inputUri.path ?: "", outputPath, config)
            Log.d(TAG, "FFmpeg命令: $command")

            // 5. 执行FFmpeg压缩
            val execResult = executeFFmpegCommand(command, callback)

            val executionTime = System.currentTimeMillis() - startTime

            // A zero exit code alone is not enough; the output file must also exist before its
            // size is read.
            if (execResult.success && outputFile.exists()) {
                val compressedSize = outputFile.length()
                Log.i(TAG, "FFmpeg压缩成功: ${compressedSize / 1024 / 1024}MB, 耗时: ${executionTime}ms")
                
                FFmpegResult(
                    success = true,
                    outputPath = outputPath,
                    originalSize = originalSize,
                    compressedSize = compressedSize,
                    executionTime = executionTime
                )
            } else {
                Log.e(TAG, "FFmpeg压缩失败: ${execResult.error}")
                FFmpegResult(
                    success = false,
                    originalSize = originalSize,
                    error = execResult.error,
                    executionTime = executionTime
                )
            }

        } catch (e: Exception) {
            Log.e(TAG, "FFmpeg压缩异常", e)
            FFmpegResult(
                success = false,
                error = e.message ?: "未知错误",
                executionTime = System.currentTimeMillis() - startTime
            )
        }
    }.also { callback?.onComplete(it) }

    /**
     * 构建FFmpeg命令
     */
    private fun buildFFmpegCommand(
        inputPath: String,
        outputPath: String,
        config: FFmpegConfig
    ): List<String> {
        // Each option and each value is a separate element because ProcessBuilder passes arguments
        // without a shell, and element 0 must be the executable path.
        return mutableListOf<String>().apply {
            // FFmpeg可执行文件路径
            add(getFFmpegPath())
            
            // 输入文件
            add("-i")
            add(inputPath)
            
            // 视频编码器和参数
            add("-c:v")
            add("libx264")
            
            // 比特率
            add("-b:v")
            add("${config.bitrate}")
            
            // 帧率
            add("-r")
            add("${config.frameRate}")
            
            // 预设
            add("-preset")
            add(config.preset)
            
            // CRF（质量控制）
            add("-crf")
            add("23")
            
            // 音频编码
            add("-c:a")
            add("aac")
            
            // 音频比特率
            add("-b:a")
            add("128k")
            
            // 覆盖输出文件
            add("-y")
            
            // 输出文件
            add(outputPath)
        }
    }

    /**
     * 执行FFmpeg命令
     */
    private suspend fun executeFFmpegCommand(
        command: List<String>,
        callback: FFmpegProgressCallback?
    ): FFmpegResult = withContext(Dispatchers.IO) {
        
        try {
            // FFmpeg writes its Duration and progress lines to stderr, so merging stderr into
            // stdout lets the single reader below see them.
            val process = ProcessBuilder(command)
                .redirectErrorStream(true)
                .start()

            val reader = process.inputStream.bufferedReader()
            var line: String?
            var progress = 0
            // Cleared so that the duration from a previous run cannot scale this run's progress.
            inputDuration = 0f
            
            while (reader.readLine().also { line = it } != null) {
                line?.let { currentLine ->
                    Log.d(TAG, "FFmpeg输出: $currentLine")
                    
                    // 解析进度信息
                    val currentProgress = parseProgress(currentLine)
                    // parseProgress returns 0 for lines it does not recognise, so only rises are
                    // reported; this keeps the reported progress from dropping back.
                    if (currentProgress > progress) {
                        progress = currentProgress
                        callback?.onProgress(progress)
                    }
                }
            }

            // Called only after the output reaches end of stream, so the pipe has been fully
            // drained before the wait.
            val exitCode = process.waitFor()
            
            if (exitCode == 0) {
                Log.i(TAG, "FFmpeg执行成功")
                FFmpegResult(success = true)
            } else {
                Log.e(TAG, "FFmpeg执行失败，退出码: $exitCode")
                FFmpegResult(
                    success = false,
                    error = "FFmpeg执行失败，退出码: $exitCode"
                )
            }

        } catch (e: Exception) {
            Log.e(TAG, "执行FFmpeg命令异常", e)
            FFmpegResult(
                success = false,
                error = e.message ?: "执行异常"
            )
        }
    }

    /**
     * 解析FFmpeg输出中的进度信息
     */
    private fun parseProgress(output: String): Int {
        // 解析类似 "frame= 1000 fps= 30 q=23.0 size= 12345kB time=00:01:30.00 bitrate=1000.0kbits/s speed=1.0x"
        // 提取时间信息并转换为进度百分比
        try {
            // Group 1 tells a progress line from the Duration line, groups 2 to 4 hold hours,
            // minutes and seconds, and the seconds must contain a decimal point to match.
            val timeRegex = "(time=|Duration: )(\\d+):(\\d+):(\\d+\\.\\d+)".toRegex()
            val matchResult = timeRegex.find(output)
            
            if (matchResult != null) {
                val hours = matchResult.groupValues[2].toInt()
                val minutes = matchResult.groupValues[3].toInt()
                val seconds = matchResult.groupValues[4].toFloat()
                
                // For example, time=00:01:30.00 gives 90.0; with a Duration of 00:03:00.00 (180 s)
                // that is 90*100/180 = 50, and with no known duration it is 90*10 = 900, which is
                // capped to 100.
                val totalSeconds = hours * 3600 + minutes * 60 + seconds
                
                // FFmpeg prints the input's "Duration:" before any progress line
                if (matchResult.groupValues[1] != "time=") {
                    // The Duration line carries no progress, so it only records the total and
                    // reports 0.
                    inputDuration = totalSeconds
                    return 0
                }
                // 按已处理时长占输入总时长的比例计算进度；总时长未知时每秒计 10%
                val estimatedProgress = (if (inputDuration > 0) totalSeconds * 100 / inputDuration else totalSeconds * 10).toInt().coerceAtMost(100)
                return estimatedProgress
            }
        } catch (e: Exception) {
            Log.w(TAG, "解析进度失败", e)
        }
        
        return 0
    }

    /**
     * 初始化FFmpeg（复制必要的文件到内部存储）
     */
    suspend fun initializeFFmpeg(context: Context): Boolean = withContext(Dispatchers.IO) {
        try {
            // If an executable is already there, it is not copied again.
            val ffmpegFile = File(getFFmpegPath())
            
            if (ffmpegFile.exists() && ffmpegFile.canExecute()) {
                Log.i(TAG, "FFmpeg已存在且可执行")
                return@withContext true
            }
            
            // 从assets复制FFmpeg二进制
            val assetsManager = context.assets
            // If there is no asset with this name, open throws and the method returns false.
            val inputStream = assetsManager.open("ffmpeg")
            ffmpegFile.parentFile?.mkdirs()
            
            // The use blocks close both streams even if the copy fails, and any existing file at
            // the path is overwritten.
            FileOutputStream(ffmpegFile).use { output ->
                inputStream.use { it.copyTo(output) }
            }
            
            // 设置可执行权限
            ffmpegFile.setExecutable(true)
            
            Log.i(TAG, "FFmpeg初始化成功")
            true
        } catch (e: Exception) {
            Log.e(TAG, "FFmpeg初始化失败", e)
            false
        }
    }

    /**
     * 获取FFmpeg可执行文件路径
     */
    private fun getFFmpegPath(): String {
        // 应用内部存储中的FFmpeg
        return "/data/data/com.kejicompany.vliao/files/ffmpeg"
    }

    /**
     * 获取FFmpeg版本信息
     */
    suspend fun getFFmpegVersion(): String = withContext(Dispatchers.IO) {
        try {
            if (!isSupported()) {
                return@withContext "FFmpeg不可用"
            }
            
            // Only stdout is read here, until end of stream; waitFor is called afterwards, and its
            // exit code is not checked.
            val process = ProcessBuilder(listOf(getFFmpegPath(), "-version")).start()
            val output = process.inputStream.bufferedReader().readText()
            process.waitFor()
            
            // Takes the run of digits and dots after "ffmpeg version"; if the text has no such
            // match, the method returns the unknown-version string.
            val versionMatch = "ffmpeg version ([\\d\\.]+)".toRegex().find(output)
            versionMatch?.groupValues?.get(1) ?: "未知版本"
        } catch (e: Exception) {
            // Failures are reported as a returned text value, not thrown to the caller.
            Log.e(TAG, "获取FFmpeg版本失败", e)
            "获取版本失败"
        }
    }
}
