/*
 * Forwards verbose messages to Android's Log; null content throws.
 */
package com.galravan.appbase.utils

import android.util.Log

object LogUtil {
    fun v(tag: String?, content: String?) {
        // The non-null assertion throws a NullPointerException when content is null, before Log is
        // called.
        Log.v(tag, content!!)
    }
}
