// Plain stand-in for the beauty SDK's revert-status cipher (com.cm.beauty.c.a): c keeps the one
// instance, b is the AES/CBC cipher and a its IV.
package com.cm.beauty.c;

import java.security.GeneralSecurityException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

public final class a {

    public static a c;

    public final AlgorithmParameterSpec a = new IvParameterSpec(new byte[16]);
    public final Cipher b;

    public a() {
        try {
            b = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
