// Plain stand-in for the beauty SDK's XEngine settings (com.galravan.xeengine.XEnginePreferences):
// keeps the context the engine would read its settings from.
package com.galravan.xeengine;

import android.content.Context;

public final class XEnginePreferences {

    private static Context context;

    public static void setApplicationContext(Context ctx) {
        context = ctx;
    }
}
