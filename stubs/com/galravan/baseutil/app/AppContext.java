// Stand-in for the beauty SDK's context holder (com.galravan.baseutil.app.AppContext).
package com.galravan.baseutil.app;

import android.content.Context;

public final class AppContext {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }
}
