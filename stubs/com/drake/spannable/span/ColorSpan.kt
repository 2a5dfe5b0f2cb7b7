// Stand-in for drake spannable's ColorSpan (not served here): text in the given colour ("#RRGGBB").
package com.drake.spannable.span

import android.graphics.Color
import android.text.style.ForegroundColorSpan

class ColorSpan(color: String) : ForegroundColorSpan(Color.parseColor(color))
