// Stand-in for drake spannable's replaceSpan (com.github.liangjingkanji:spannable, not served
// here): each match of the text gets the span(s) the replacement gives, on android.text spans.
package com.drake.spannable

import android.text.SpannableStringBuilder
import android.text.Spanned

fun CharSequence.replaceSpan(
    oldValue: String,
    ignoreCase: Boolean = false,
    startIndex: Int = 0,
    replacement: (MatchResult) -> Any?
): CharSequence {
    val builder = SpannableStringBuilder(this)
    Regex(Regex.escape(oldValue), if (ignoreCase) setOf(RegexOption.IGNORE_CASE) else emptySet())
        .findAll(this, startIndex).forEach { match ->
            val spans = when (val span = replacement(match)) {
                null -> emptyList()
                is Array<*> -> span.toList()
                is List<*> -> span
                else -> listOf(span)
            }
            spans.forEach { builder.setSpan(it, match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
    return builder
}
