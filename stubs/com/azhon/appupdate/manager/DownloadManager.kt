// Stand-in for AppUpdate's DownloadManager (com.azhon.appupdate, io.github.azhon:appupdate):
// the builder keeps the new version's details and download() fetches the apk with OkHttp into the
// app's external cache folder (the library's default), without the library's dialog and
// notification.
package com.azhon.appupdate.manager

import android.app.Activity
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

class DownloadManager private constructor(builder: Builder) {
    val apkUrl = builder.apkUrl
    val apkName = builder.apkName
    val smallIcon = builder.smallIcon
    val apkVersionCode = builder.apkVersionCode
    val apkVersionName = builder.apkVersionName
    val apkDescription = builder.apkDescription
    val forcedUpgrade = builder.forcedUpgrade
    val downloadPath: String = (builder.activity.externalCacheDir ?: builder.activity.cacheDir).path

    /** The downloaded apk once download() has finished, else null. */
    @Volatile
    var apkFile: File? = null
        private set

    /**
     * This stub fetches at once and ignores apkVersionCode and forcedUpgrade. The library instead
     * checks its parameters and, when a version code is set, offers the update only if it is newer
     * than the installed one.
     */
    fun download() {
        Thread {
            try {
                val request = Request.Builder().url(apkUrl).build()
                OkHttpClient().newCall(request).execute().use { response ->
                    if (!response.isSuccessful) return@Thread
                    val file = File(downloadPath, apkName)
                    file.parentFile?.mkdirs()
                    file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
                    apkFile = file
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }.start()
    }

    class Builder(internal val activity: Activity) {
        internal var apkUrl = ""
        internal var apkName = ""
        internal var smallIcon = -1
        internal var apkVersionCode = Int.MIN_VALUE
        internal var apkVersionName = ""
        internal var apkDescription = ""
        internal var forcedUpgrade = false

        fun apkUrl(apkUrl: String) = apply { this.apkUrl = apkUrl }
        fun apkName(apkName: String) = apply { this.apkName = apkName }
        fun smallIcon(smallIcon: Int) = apply { this.smallIcon = smallIcon }
        fun apkVersionCode(apkVersionCode: Int) = apply { this.apkVersionCode = apkVersionCode }
        fun apkVersionName(apkVersionName: String) = apply { this.apkVersionName = apkVersionName }
        fun apkDescription(apkDescription: String) = apply { this.apkDescription = apkDescription }
        fun forcedUpgrade(forcedUpgrade: Boolean) = apply { this.forcedUpgrade = forcedUpgrade }

        fun build(): DownloadManager = DownloadManager(this).also { instance = it }
    }

    companion object {
        private var instance: DownloadManager? = null

        /** The manager the last build() made, as the library keeps it. */
        @JvmStatic
        fun getInstance(): DownloadManager? = instance
    }
}
