/*
 * Uploads a list of picked media files to a Tencent COS bucket with temporary credentials, and
 * caches those credentials for the whole process. uploadToCloud is the entry point: it reuses the
 * companion's cached key while it is inside its buffered lifetime, otherwise it fetches a new key
 * over HTTP, caches it and then calls upload. upload builds a new COS service and transfer manager
 * on every call and queues each file on a three-thread pool gated by a three-permit semaphore.
 * uploadSingleFile attaches progress, result and state listeners that write into per-index lists
 * shared by all files and post callbacks to the main thread. RetryableUploadCallback wraps another
 * UploadCallback and counts retryable failures before passing errors on.
 */
package com.galnera.application.utils.cos

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.galnera.mylibrary.base.BaseActivity
import com.galnera.mylibrary.net.model.HttpBaseData
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.cos.xml.transfer.TransferState
import com.tencent.qcloud.core.auth.QCloudCredentialProvider
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class COSUtils {

    /**
     * This state lives in the companion, so every COSUtils instance shares one cached key; keyLock
     * guards both fields together so a reader never sees a key paired with another key's expiry.
     */
    companion object {
        // 缓存的临时密钥
        private var cachedKey: COSTemporaryKeyApi.Bean? = null
        // 缓存的过期时间（提前5分钟过期，预留缓冲时间）
        private var keyExpireTime: Long = 0
        // 锁对象，用于防止并发访问
        private val keyLock = Any()

        /**
         * Returns a new object on each call; instances hold no fields, so the only shared state is
         * the key cache above.
         */
        fun getInstance(): COSUtils {
            return COSUtils()
        }

        /**
         * 获取有效的临时密钥
         */
        fun getValidKey(): COSTemporaryKeyApi.Bean? {
            // After expiry this returns null but leaves cachedKey in place; only cacheKey replaces
            // it.
            synchronized(keyLock) {
                val currentTime = System.currentTimeMillis()

                // 检查缓存是否有效
                if (cachedKey != null && currentTime < keyExpireTime) {
                    LogUtils.d("COS", "使用缓存的临时密钥")
                    return cachedKey
                }

                // 缓存无效，返回null
                return null
            }
        }

        /**
         * 缓存临时密钥
         */
        fun cacheKey(key: COSTemporaryKeyApi.Bean) {
            synchronized(keyLock) {
                // keyExpireTime is expiredTime minus 300,000; for example, expiredTime 10,000,000
                // gives 9,700,000, and getValidKey compares that value against
                // System.currentTimeMillis().
                cachedKey = key
                // 提前5分钟过期，预留缓冲时间
                keyExpireTime = key.expiredTime - 5 * 60 * 1000
                LogUtils.d("COS", "缓存临时密钥，过期时间: $keyExpireTime")
            }
        }
    }

    /**
     * Progress, state and per-file result callbacks are posted to the main looper, but onSuccess
     * for an empty list runs on the caller's thread, onFail from a submit failure runs on a pool
     * thread, and onError from uploadToCloud runs on the HTTP callback's thread.
     */
    interface UploadCallback {

        /**
         * The list has one entry per input file in input order; a file that failed leaves an empty
         * string at its index.
         */
        fun onSuccess(uploadedUrls: MutableList<String>)
        fun onProgress(complete: Long, target: Long)
        /**
         * currentFile is the 1-based index of the file whose progress event fired, while progress
         * is the percentage across all files, not for that file alone.
         */
        fun onProgressDetail(currentFile: Int, totalFiles: Int, progress: Int, speed: String)
        fun onError(apiException: Throwable?)
        fun onFail(
            request: CosXmlRequest?,
            clientException: CosXmlClientException?,
            serviceException: CosXmlServiceException?
        )

        fun onStateChanged(state: TransferState)
    }

    // 带重试机制的上传回调
    class RetryableUploadCallback(
        private val originalCallback: UploadCallback,
        private val maxRetries: Int = 3,
        private val retryDelayMs: Long = 1000L
    ) : UploadCallback {

        /**
         * The count belongs to this wrapper and is reset only by onSuccess, so a wrapper reused
         * across uploads keeps earlier failures toward maxRetries.
         */
        private var retryCount = 0
        private var lastError: Throwable? = null

        override fun onSuccess(uploadedUrls: MutableList<String>) {
            retryCount = 0 // 重置重试计数
            originalCallback.onSuccess(uploadedUrls)
        }

        override fun onProgress(complete: Long, target: Long) {
            originalCallback.onProgress(complete, target)
        }

        override fun onProgressDetail(currentFile: Int, totalFiles: Int, progress: Int, speed: String) {
            originalCallback.onProgressDetail(currentFile, totalFiles, progress, speed)
        }

        override fun onError(apiException: Throwable?) {
            lastError = apiException
            if (shouldRetry(apiException)) {
                retryWithDelay()
            } else {
                originalCallback.onError(apiException)
            }
        }

        override fun onFail(
            request: CosXmlRequest?,
            clientException: CosXmlClientException?,
            serviceException: CosXmlServiceException?
        ) {
            // When both exceptions are present the client exception is the one tested for retry.
            lastError = clientException ?: serviceException
            if (shouldRetry(lastError)) {
                retryWithDelay()
            } else {
                originalCallback.onFail(request, clientException, serviceException)
            }
        }

        override fun onStateChanged(state: TransferState) {
            originalCallback.onStateChanged(state)
        }

        /**
         * With the default maxRetries of 3, the fourth retryable failure returns false here and is
         * passed straight to the wrapped callback.
         */
        private fun shouldRetry(error: Throwable?): Boolean {
            if (retryCount >= maxRetries) {
                return false
            }

            // 检查是否为可重试的错误
            return when (error) {
                is CosXmlClientException -> {
                    // Client errors are retried only for these three codes; a service error is
                    // retried for any 5xx status or 429, so a 503 retries and a 404 does not.
                    error.errorCode == -1 ||
                    error.errorCode == -2 ||
                    error.errorCode == -3
                }
                is CosXmlServiceException -> {
                    // 服务端错误
                    error.statusCode in 500..599 || // 服务器错误
                    error.statusCode == 429         // 请求过于频繁
                }
                else -> false
            }
        }

        private fun retryWithDelay() {
            retryCount++
            LogUtils.d("COS", "上传失败，准备重试 ($retryCount/$maxRetries)")

            // The delay grows with the count: with the default 1000 ms the waits are 1000, 2000
            // and 3000 ms.
            Handler(Looper.getMainLooper()).postDelayed({
                // 这里需要重新获取原始参数来重试上传
                // 由于重试需要原始参数，这里只是示例
                originalCallback.onError(Exception("重试失败，请手动重试"))
            }, retryDelayMs * retryCount) // 递增延迟
        }
    }

    /**
     * @param context               当前上下文
     * @param tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime 临时密钥
     * @param mediaList             需要上传的文件对象列表
     * @param uploadCallback        回调接口
     */
    fun upload(
        context: Context,
        tmpSecretId: String, tmpSecretKey: String, sessionToken: String, startTime: Long, expiredTime: Long,
        mediaList: List<LocalMedia>,
        uploadCallback: UploadCallback
    ) {
        // An empty list reports success at once with an empty list, before any service or thread
        // pool is created.
        if (mediaList.isEmpty()) {
            uploadCallback.onSuccess(arrayListOf())
            return
        }

        // 配置 COSXMLTask，一般一个桶，只需要配置一次就行，或者使用配置好了的
        val serviceConfig = CosXmlServiceConfig.Builder()
            .setRegion("ap-shanghai") // 必填项
            .isHttps(true)
            .builder()

        // 获取临时密钥（由服务器返回）
        val myCredentialProvider: QCloudCredentialProvider = MySessionCredentialProvider(
            tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime
        )

        // 创建 CosXmlService 对象，实现对象存储服务各项操作
        val cosXmlService = CosXmlService(context, serviceConfig, myCredentialProvider)
        // Each upload call makes its own service and TransferManager with the default transfer
        // settings; nothing is reused between calls.
        val transferConfig = TransferConfig.Builder().build()
        val transferManager = TransferManager(cosXmlService, transferConfig)

        // 存储桶名称
        val bucket = "example-bucket-1000000000"

        // 限制并发上传数量
        val semaphore = Semaphore(3)
        // The semaphore is sized 3 and a permit is held until its file's transfer ends, so at most
        // three files are sent at once.
        val executor = Executors.newFixedThreadPool(3)

        // 如果需要断点续传，则传入 uploadId 否则传入 null
        val uploadId: String? = null
        val totalFiles = mediaList.size
        //声明计数器
        val completedFiles = AtomicInteger(0)

        // Both lists are filled to full size below so that listeners finishing in any order can
        // write straight to their own index.
        val uploadedUrls = ArrayList<String>(totalFiles)
        val uploadedBytes = AtomicLong(0)
        val uploadResults = ArrayList<UploadResult>(totalFiles)

        for (i in 0 until totalFiles) {
            uploadedUrls.add("")
            uploadResults.add(UploadResult())
        }

        // 计算总文件大小
        val totalBytes = AtomicLong(0)
        // The total uses the same path choice as uploadSingleFile (compressPath, else realPath);
        // File.length() gives 0 for a missing file, so such a file adds nothing to totalBytes.
        for (media in mediaList) {
            val file = File(media.compressPath ?: media.realPath)
            totalBytes.addAndGet(file.length())
        }

        LogUtils.d("COS", "开始上传 $totalFiles 个文件，总大小: ${totalBytes.get()} bytes")

        // Each file becomes one pool task; index ties the task to its slot in uploadedUrls and
        // uploadResults.
        mediaList.forEachIndexed { index, media ->
            executor.submit {
                try {
                    // The permit is released by the result listener in uploadSingleFile, or by the
                    // catch below if setting up the task throws.
                    semaphore.acquire()
                    uploadSingleFile(
                        transferManager, bucket, uploadId, media, index,
                        uploadedUrls, uploadResults, completedFiles, uploadedBytes,
                        totalBytes, uploadCallback, totalFiles, semaphore
                    )
                } catch (e: Exception) {
                    LogUtils.e("COS", "上传文件失败: ${media.fileName}", e)
                    // This failure passes three nulls and runs on the pool thread rather than
                    // being posted to the main looper.
                    uploadCallback.onFail(null, null, null)
                    semaphore.release()
                }
            }
        }
        // The queued files still run; the pool's threads end after the last one.
        executor.shutdown()
    }

    // 内部类用于跟踪上传进度
    private data class UploadResult(
        var isSuccess: Boolean = false,
        var url: String = "",
        var completedBytes: Long = 0,
        var totalBytes: Long = 0,
        var startTime: Long = 0,
        var state: TransferState = TransferState.WAITING,
        var error: Throwable? = null
    )

    // 提取单个文件上传逻辑
    private fun uploadSingleFile(
        transferManager: TransferManager,
        bucket: String,
        uploadId: String?,
        localMedia: LocalMedia,
        index: Int,
        uploadedUrls: MutableList<String>,
        uploadResults: MutableList<UploadResult>,
        completedFiles: AtomicInteger,
        uploadedBytes: AtomicLong,
        totalBytes: AtomicLong,
        uploadCallback: UploadCallback,
        totalFiles: Int,
        semaphore: Semaphore
    ) {
        /**
         * The compressed copy is uploaded when present, so the object is the compressed file, not
         * the original.
         */
        val filePath = localMedia.compressPath ?: localMedia.realPath
        val fileName = FileUtils.getFileName(filePath)
        /**
         * The object key is a folder chosen by MIME type plus the bare file name: an image goes
         * under uploads/Picture/, a video under uploads/Video/ and anything else under
         * uploads/File/.
         */
        val determinedPath = when {
            PictureMimeType.isHasImage(localMedia.mimeType) -> "uploads/Picture/$fileName"
            PictureMimeType.isHasVideo(localMedia.mimeType) -> "uploads/Video/$fileName"
            else -> "uploads/File/$fileName"
        }

        // 创建上传任务
        val cosxmlUploadTask = transferManager.upload(bucket, determinedPath, filePath, uploadId)

        // 设置进度监听
        cosxmlUploadTask.setCosXmlProgressListener { complete, target ->
            // 更新当前文件进度
            uploadResults[index].completedBytes = complete
            uploadResults[index].totalBytes = target

            // 计算总进度
            var totalProgress = 0L
            // Overall progress is rebuilt on every event by summing the latest completedBytes of
            // every file's slot, including files that have not started and still hold 0.
            uploadResults.forEach { result ->
                totalProgress += result.completedBytes
            }

            // For example, 500 bytes done out of a 2,000-byte total gives 25; a total of 0 reports
            // 0 to avoid dividing by zero.
            val percent = if (totalBytes.get() > 0) (totalProgress * 100 / totalBytes.get()).toInt() else 0

            Handler(Looper.getMainLooper()).post {
                uploadCallback.onProgress(totalProgress, totalBytes.get())
                // The speed string is computed from this file's bytes and this file's start time
                // only.
                uploadCallback.onProgressDetail(index + 1, totalFiles, percent, getUploadSpeed(complete, uploadResults[index].startTime))
            }
        }

        // 设置结果监听
        cosxmlUploadTask.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                // The permit is released first so the next queued file can start while this result
                // is recorded.
                semaphore.release()
                val cosxmlResult = result as COSXMLUploadTask.COSXMLUploadTaskResult

                // 标记上传成功
                uploadResults[index].isSuccess = true
                uploadResults[index].url = cosxmlResult.accessUrl
                uploadedUrls[index] = cosxmlResult.accessUrl

                // completedFiles counts failures as well as successes, so it reaches totalFiles
                // once every file has produced a result.
                val current = completedFiles.incrementAndGet()
                LogUtils.d("COS", "文件 ${index + 1}/$totalFiles 上传成功: ${localMedia.fileName}")

                // Only the listener whose increment equals totalFiles posts onSuccess, so it is
                // posted at most once per upload.
                if (current == totalFiles) {
                    Handler(Looper.getMainLooper()).post {
                        uploadCallback.onSuccess(uploadedUrls) // 确保桶启用了外网访问
                    }
                }
            }

            override fun onFail(request: CosXmlRequest?, clientException: CosXmlClientException?, serviceException: CosXmlServiceException?) {
                semaphore.release()
                LogUtils.e("COS", "文件上传失败: ${localMedia.fileName}", clientException ?: serviceException)

                // 标记上传失败
                uploadResults[index].isSuccess = false
                uploadResults[index].error = clientException ?: serviceException


                // With three files where the second fails, the caller gets onFail for it and,
                // after the last result, onSuccess with the URL list holding an empty string at
                // index 1.
                val current = completedFiles.incrementAndGet()
                Handler(Looper.getMainLooper()).post {
                    uploadCallback.onFail(request, clientException, serviceException)
                }

                // 如果所有文件都已处理完成（成功或失败），返回已上传的地址
                if (current == totalFiles) {
                    Handler(Looper.getMainLooper()).post {
                        uploadCallback.onSuccess(uploadedUrls)
                    }
                }
            }
        })

        // 设置状态监听
        cosxmlUploadTask.setTransferStateListener { state ->
            uploadResults[index].state = state
            // Every state change is forwarded with no filtering, so the caller sees the states of
            // all files interleaved, with no file index.
            Handler(Looper.getMainLooper()).post {
                uploadCallback.onStateChanged(state)
            }
        }

        // 记录开始时间
        uploadResults[index].startTime = System.currentTimeMillis()
    }

    // 计算上传速度
    private fun getUploadSpeed(completedBytes: Long, startTime: Long): String {
        val currentTime = System.currentTimeMillis()
        val elapsedTime = currentTime - startTime
        // A zero or negative elapsed time would make the division below fail or go negative, so it
        // reports 0 KB/s instead.
        if (elapsedTime <= 0) return "0 KB/s"

        // Integer arithmetic throughout: 51,200 bytes in 500 ms gives 102,400 B/s, shown as 100
        // KB/s, and 2,048,000 bytes in 1,000 ms gives 1 MB/s after truncation.
        val speed = completedBytes * 1000 / elapsedTime // bytes per second
        return when {
            speed < 1024 -> "$speed B/s"
            speed < 1024 * 1024 -> "${speed / 1024} KB/s"
            else -> "${speed / (1024 * 1024)} MB/s"
        }
    }

    //获取临时密钥
    fun uploadToCloud(baseActivity: BaseActivity, context: Context, mediaList: List<LocalMedia>, uploadCallback: UploadCallback) {
        // 检查缓存的密钥是否有效
        val validKey = getValidKey()
        // A cached key skips the network request entirely and goes straight to upload with the
        // cached start and expiry times.
        if (validKey != null) {
            LogUtils.d("COS", "使用缓存的临时密钥进行上传")
            // 使用缓存的密钥进行上传
            val tmpSecretId: String = validKey.credentials.tmpSecretId
            val tmpSecretKey: String = validKey.credentials.tmpSecretKey
            val sessionToken: String = validKey.credentials.sessionToken
            upload(context, tmpSecretId, tmpSecretKey, sessionToken, validKey.startTime, validKey.expiredTime, mediaList, uploadCallback)
            return
        }

        // 缓存无效，获取新的密钥
        LogUtils.d("COS", "获取新的临时密钥")
        // The key request is bound to baseActivity, and upload runs inside its success callback,
        // so no file work starts until a key has arrived.
        EasyHttp.post(baseActivity)
            .api(COSTemporaryKeyApi())
            .request(object : HttpCallback<HttpBaseData<COSTemporaryKeyApi.Bean>>(baseActivity) {
                override fun onSucceed(result: HttpBaseData<COSTemporaryKeyApi.Bean>?) {
                    // A null response and a response with null data each end in onError with their
                    // own message, and neither changes the cache.
                    if (result == null) {
                        uploadCallback.onError(Exception("获取临时密钥失败"))
                        return
                    }

                    val data = result.data
                    // The new key is cached before the upload starts, so later calls within its
                    // buffered lifetime reuse it.
                    if (data != null) {
                        // 缓存新的密钥
                        cacheKey(data)

                        val tmpSecretId: String = data.credentials.tmpSecretId
                        val tmpSecretKey: String = data.credentials.tmpSecretKey
                        val sessionToken: String = data.credentials.sessionToken
                        upload(context, tmpSecretId, tmpSecretKey, sessionToken, data.startTime, data.expiredTime, mediaList, uploadCallback)
                    } else {
                        uploadCallback.onError(Exception("临时密钥数据为空"))
                    }
                }

                override fun onFail(e: Exception?) {
                    LogUtils.e("COS", "获取临时密钥失败", e)
                    uploadCallback.onError(e)
                }
            })
    }
}
