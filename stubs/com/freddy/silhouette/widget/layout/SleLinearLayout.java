// Stand-in for Silhouette's SleLinearLayout (com.freddy.silhouette, not served here): a plain
// LinearLayout, without the library's drawn shapes.
package com.freddy.silhouette.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SleLinearLayout extends LinearLayout {

    public SleLinearLayout(Context context) {
        super(context);
    }

    public SleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
