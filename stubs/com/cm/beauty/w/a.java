// Plain stand-in for the beauty SDK's preferences (com.cm.beauty.w.a): a(context) opens them,
// a(key, def) reads a stored value or gives def.
package com.cm.beauty.w;

import android.content.Context;
import android.content.SharedPreferences;

public final class a {

    private final SharedPreferences prefs;

    private a(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static a a(Context context) {
        return new a(context.getSharedPreferences("cm_beauty", Context.MODE_PRIVATE));
    }

    public Object a(String key, Object def) {
        Object value = prefs.getAll().get(key);
        return value != null ? value : def;
    }
}
