/*
 * Detects repeat taps: a click counts as fast only when the same view id was clicked last and less
 * than intervalMillis ago.
 */
package com.galnera.mylibrary.utils;

import android.os.SystemClock;
import android.view.View;

public class FastClickUtils {
    /**
     * Static, so one last click is shared across all views and screens.
     */
    private static long lastClickTime = -1;
    private static long lastClickViewId = -1;

    public static boolean isFastClick(View v, int intervalMillis) {

        long timeStamp = SystemClock.elapsedRealtime(); // 获得系统启动后的毫秒数，包括深度睡眠的时间 。
        boolean flag = false;
        if (lastClickViewId == v.getId()) {
            flag = (timeStamp - lastClickTime) < intervalMillis;
        }

        // Updated on every call, so with an interval of 500, clicks at 1000 and 1300 give true,
        // while a click on another view resets the check.
        lastClickViewId = v.getId();
        lastClickTime = timeStamp;

        return flag;
    }
}
