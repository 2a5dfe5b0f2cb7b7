/*
 * A dialog built in code: a horizontal row holding an indeterminate ProgressBar and a TextView.
 * The message is kept in a field, so setMessage works whether or not onCreate has built the views
 * yet.
 */
package com.galnera.mylibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message line; the message may be set before or after it shows.
 */
public class MyProgressDialog extends Dialog {

    private TextView tvMessage;
    /**
     * Copied into tvMessage when onCreate runs; tvMessage stays null until then.
     */
    private CharSequence message = "";

    public MyProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setGravity(Gravity.CENTER_VERTICAL);
        // These padding values are raw pixels, not dp.
        root.setPadding(40, 40, 40, 40);
        root.addView(new ProgressBar(getContext()));
        tvMessage = new TextView(getContext());
        tvMessage.setPadding(30, 0, 0, 0);
        tvMessage.setText(message);
        root.addView(tvMessage);
        setContentView(root);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (tvMessage != null) tvMessage.setText(message);
    }
}
