/*
 * Saves a bitmap as a new picture in the shared Pictures folder through MediaStore and returns the
 * new entry's Uri, or null when no entry or stream could be made.
 */
package com.galnera.mylibrary.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/**
 * Saves pictures to the phone's album (Pictures) through MediaStore.
 */
object ImageExt {

    /**
     * Writes the bitmap as [fileName] in the album; [format] is a Bitmap.CompressFormat ordinal.
     * Returns the new picture's Uri, or null when the album refuses it.
     */
    fun saveToAlbum(bitmap: Bitmap, context: Context, fileName: String, format: Int): Uri? {
        // An index outside the enum's range throws. 0 picks JPEG and 1 picks PNG.
        val compressFormat = Bitmap.CompressFormat.values()[format]
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        values.put(
            MediaStore.Images.Media.MIME_TYPE,
            if (compressFormat == Bitmap.CompressFormat.PNG) "image/png" else "image/jpeg"
        )
        // From Android 10 the store places the file under Pictures from RELATIVE_PATH. Older
        // releases need the folder made and the full file path given in DATA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        } else {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            dir.mkdirs()
            values.put(MediaStore.Images.Media.DATA, File(dir, fileName).absolutePath)
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        val out = resolver.openOutputStream(uri)
        // With no stream to write to, the empty entry is deleted so no blank picture stays in the
        // album.
        if (out == null) {
            resolver.delete(uri, null, null)
            return null
        }
        // use closes the stream even if compress throws. PNG is lossless and ignores the quality
        // of 100.
        out.use { bitmap.compress(compressFormat, 100, it) }
        return uri
    }
}
