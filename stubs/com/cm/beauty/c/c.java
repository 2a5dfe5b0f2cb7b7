// Plain stand-in for the beauty SDK's revert-status refresh (com.cm.beauty.c.c): the SDK's
// server cannot be reached here, so the task stores nothing.
package com.cm.beauty.c;

public final class c {

    public static final Runnable a = () -> { };
}
