/*
 * Shows a short message, as a pop notification when the soft keyboard is visible and as a toast
 * otherwise.
 */
package com.galnera.mylibrary.utils;

import android.app.Activity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialogx.dialogs.PopNotification;

public class Ts {
    /**
     * The activity is needed to check its keyboard state before picking how to show the message.
     */
    public static void show(Activity context, CharSequence msg) {
        if (KeyboardUtils.isSoftInputVisible(context)) {
            showNotification(msg);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    public static void showNotification(CharSequence msg) {
        PopNotification.show(msg);
    }
}
