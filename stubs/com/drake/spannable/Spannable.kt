// Stand-in for drake spannable's setSpan/addSpan (com.github.liangjingkanji:spannable, not served
// here): the text with span(s) over all of it, or with more text (and its spans) appended.
package com.drake.spannable

import android.text.SpannableStringBuilder
import android.text.Spanned

fun CharSequence.setSpan(what: Any?): CharSequence = SpannableStringBuilder(this).apply {
    spans(what).filterNotNull().forEach { setSpan(it, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
}

fun CharSequence.addSpan(text: CharSequence, what: Any? = null): CharSequence =
    SpannableStringBuilder(this).append(text.setSpan(what))

private fun spans(what: Any?): List<Any?> = when (what) {
    null -> emptyList()
    is Array<*> -> what.toList()
    is List<*> -> what
    else -> listOf(what)
}
