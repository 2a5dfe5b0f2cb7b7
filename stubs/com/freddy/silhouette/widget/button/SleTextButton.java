// Stand-in for Silhouette's SleTextButton (com.github.FreddyChen:Silhouette, not served here):
// the app uses it as a plain text button (click, text, visibility), so it is a TextView.
package com.freddy.silhouette.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SleTextButton extends AppCompatTextView {

    public SleTextButton(Context context) {
        super(context);
    }

    public SleTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
