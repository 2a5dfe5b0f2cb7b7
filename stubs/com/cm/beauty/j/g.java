// Plain stand-in for the beauty SDK's native licence checker (com.cm.beauty.j.g, reached through
// g.d.a()). The native engine cannot load here, so the check refuses every licence and no handle
// is ever made. a..f are the checker's refusal codes, g the handle (0 = none), h the last result.
package com.cm.beauty.j;

import android.content.Context;

public final class g {

    public final int a = 1;
    public final int b = 2;
    public final int c = 3;
    public final int d = 4;
    public final int e = 5;
    public final int f = 6;
    public long g;
    public int h;

    public static final class d {
        private static final g INSTANCE = new g();

        public static g a() {
            return INSTANCE;
        }
    }

    public int a(Context context, String licence) {
        return a;
    }

    public void l(long handle) {
        if (handle == g) g = 0;
    }

    public long aa() {
        return 0;
    }
}
