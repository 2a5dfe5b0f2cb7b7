package com.galravan.appbase.utils

import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class SaveByteToFile {

    private var file: File? = null

    private var fileOutputStream: FileOutputStream? = null

    private var frameCount = 0

    fun saveByte(context: Context, frameData: ByteArray) {
        // The file and stream are opened only on the first call and are reused by later calls.
        if (null == file) {
            file = File(context.filesDir, "bytes")
            if (!file!!.exists()) {
                try {
                    file?.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            try {
                // Opening without append truncates any earlier contents, so each instance starts
                // the file empty.
                fileOutputStream = FileOutputStream(this.file)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
        // Frames 0 through 10 are written, so at most 11 frames reach the file, and the stream is
        // closed after the last of them. Later calls only advance the counter.
        if (frameCount <= 10) {
            try {
                fileOutputStream?.write(frameData)
                if (frameCount == 10) fileOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        frameCount++;
    }
}
