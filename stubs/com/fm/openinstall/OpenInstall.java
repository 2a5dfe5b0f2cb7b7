// Plain stand-in for the OpenInstall SDK (com.fm.openinstall, an install-attribution service that
// can't be had here): no install was attributed, so getInstall reports install data with neither
// a channel nor custom data, on the main thread as the SDK does.
package com.fm.openinstall;

import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;

public final class OpenInstall {

    public static void getInstall(AppInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallFinish(new AppData(), null));
    }
}
