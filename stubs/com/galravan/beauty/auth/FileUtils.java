// Plain stand-in for the beauty SDK's native loader (com.galravan.beauty.auth.FileUtils): i tells
// whether the native engine is loaded. It cannot load here, so i stays false and the licence
// check refuses every key.
package com.galravan.beauty.auth;

public final class FileUtils {

    public static boolean i;
}
