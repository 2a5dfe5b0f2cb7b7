// Stand-in for Silhouette's SleTextButton (com.github.FreddyChen:Silhouette, not served here): a
// plain TextView, the way the app's screens use it (click, text, visibility).
package com.freddy.silhouette.widget.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class SleTextButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
