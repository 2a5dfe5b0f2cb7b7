// Plain stand-in for the beauty SDK's engine config (com.cm.beauty.j.i): h.d().c() tells whether
// the XEngine renderer is on; it is not bundled here, so it is off.
package com.cm.beauty.j;

public final class i {

    public static final i h = new i();

    public i d() {
        return this;
    }

    public boolean c() {
        return false;
    }
}
