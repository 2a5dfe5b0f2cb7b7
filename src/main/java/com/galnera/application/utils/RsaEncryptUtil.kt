/*
 * Encrypts text with RSA under a public key embedded in the class and returns the result as
 * Base64. encryptByPublicKey encodes the text as UTF-8, builds the key through getPublicKey,
 * encrypts the bytes in slices of at most ENCRYPT_MAX_SIZE, and joins the cipher blocks in order
 * before encoding.
 */
package com.galnera.application.utils

import com.blankj.utilcode.util.EncodeUtils
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

class RsaEncryptUtil {
    val transformation = "RSA/None/PKCS1Padding"
    /**
     * Number of data bytes handed to one doFinal call; PKCS#1 v1.5 padding uses 11 bytes of every
     * block.
     */
    val ENCRYPT_MAX_SIZE = 245
    /**
     * 根据公钥字符串获取公钥对象
     */
    fun getPublicKey(publicKeyString: String): PublicKey{
        val keyFactory = KeyFactory.getInstance("RSA")
        // generatePublic throws if the Base64-decoded bytes are not an X.509 encoded public key.
        val keySpec = X509EncodedKeySpec(EncodeUtils.base64Decode(publicKeyString))
        return keyFactory.generatePublic(keySpec)
    }

    /**
     * 使用公钥加密
     */
    fun encryptByPublicKey(input: String): String {
        val bytes = input.toByteArray()
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuBbfoAiMt8HmTHC/nej62ralKdgarE2UnIxTlxl3+1arKYpVp1fcOVWNN2J99EEhiYjF+2LAKpne18DA7bFoxHct92n8h9Zr9x5s1Iwu+rWCWUQ8It4i/1F+H+cIN6v0pxHbdHlI7L8rYeVL93Uj7t91WppSrqR4u3DS58holbcelwlFj2XbiP3cfByIT7/pYwTFxIX3dpwTUg4MzMTY38OKO2xRwhaiBIzq5JLoWRG85KVKrvp109Jco1DTez2SkUxV5sohSafcPKEmE1MUclQ0MVxZmhRTc/0/XZV+c2Sbd3jpca5TGsM3yU/LI0z1If0mlhgH28+juQb6LbCDXQIDAQAB"))
        val byteArrayOutputStream = ByteArrayOutputStream()
        var offSet = 0
        var cache: ByteArray?
        var i = 0
        // Each slice becomes its own cipher block, appended in order, so 500 input bytes give
        // slices of 245, 245 and 10. An empty input skips the loop entirely.
        while (bytes.size - offSet > 0) { //循环对数据进行加密
            cache = if (bytes.size - offSet >= ENCRYPT_MAX_SIZE) {
                cipher.doFinal(bytes, offSet, ENCRYPT_MAX_SIZE)
            } else {
                cipher.doFinal(bytes, offSet, bytes.size - offSet)
            }
            if (cache != null) {
                byteArrayOutputStream.write(cache)
            }
            // The offset is computed from the slice counter, which works because only the last
            // slice can be shorter than ENCRYPT_MAX_SIZE.
            i++
            offSet = i * ENCRYPT_MAX_SIZE
        }
        byteArrayOutputStream.close()
        return EncodeUtils.base64Encode2String(byteArrayOutputStream.toByteArray())
    }

    data class Details(
        var token: String,
        var timestamp: Long,
        var timezone: String
    )
}
