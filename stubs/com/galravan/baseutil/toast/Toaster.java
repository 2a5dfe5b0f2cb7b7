// Stand-in for the beauty SDK's toast switch (com.galravan.baseutil.toast.Toaster): the SDK
// shows no toasts here; doEnable keeps the context it would show them in.
package com.galravan.baseutil.toast;

import android.content.Context;

public final class Toaster {

    private static Context context;

    public static void doEnable(Context ctx) {
        context = ctx;
    }
}
