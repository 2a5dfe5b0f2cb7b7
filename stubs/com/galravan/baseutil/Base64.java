// Stand-in for the beauty SDK's Base64 helper (com.galravan.baseutil.Base64): standard Base64.
package com.galravan.baseutil;

public final class Base64 {

    public static byte[] decode(byte[] input) {
        return android.util.Base64.decode(input, android.util.Base64.DEFAULT);
    }
}
