/*
 * Sets up the SDK, checks a licence string and hands out module instances. init stores the model
 * path, prepares the app context and toaster, then returns the result of checkLicense.
 * checkLicense first looks for a stored encrypted value that can veto the licence with -1013.
 * Otherwise it passes the licence to the object from g.d.a() and maps that call's code to a fixed
 * result code, and each result code is paired with a message in the returned AuthResult.
 */
package com.galravan.beauty

import android.content.Context
import android.text.TextUtils
import com.cm.beauty.c.c
import com.cm.beauty.d.b
import com.cm.beauty.j.g
import com.cm.beauty.j.i
import com.cm.beauty.w.a
import com.galravan.baseutil.Base64
import com.galravan.baseutil.StringUtils
import com.galravan.baseutil.app.AppContext
import com.galravan.baseutil.log.CMLog
import com.galravan.baseutil.thread.ThreadUtils
import com.galravan.baseutil.toast.Toaster
import com.galravan.beauty.auth.FileUtils
import com.galravan.beauty.model.AuthResult
import com.galravan.beauty.module.IMMRenderModuleManager
import com.galravan.beauty.module.beauty.IBeautyBodyModule
import com.galravan.beauty.module.beauty.IBeautyModule
import com.galravan.beauty.module.lookup.ILookupModule
import com.galravan.beauty.module.makeup.IMakeupBeautyModule
import com.galravan.beauty.module.sticker.IStickerModule
import com.galravan.xeengine.XEnginePreferences
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

object CosmosBeautySDK {

    /**
     * lateinit, so reading it before init has run throws UninitializedPropertyAccessException.
     */
    lateinit var cvModelPath: b


    fun init(context: Context, license: String, modelPath: String): AuthResult {
        val ctx = context.applicationContext
        CosmosBeautySDK.cvModelPath = b(modelPath)
        AppContext.init(ctx)
        Toaster.doEnable(ctx)
        // XEnginePreferences gets the context as passed, not ctx, and only when this condition
        // holds.
        if (i.h.d().c()) {
            XEnginePreferences.setApplicationContext(context)
        }
        // A bad licence does not throw here; the caller must inspect the returned AuthResult.
        return checkLicense(license)
    }

    fun openLogcat(path: String? = null) {
        TextUtils.isEmpty(path)
        CMLog.setOpenStackInfo(true)
        CMLog.setLevel(0)
    }

    fun closeLogcat() {
        CMLog.setLevel(7)
    }

    fun createBeautyModule(): IBeautyModule {
        return com.cm.beauty.m.b()
    }

    fun createBeautyBodyModule(): IBeautyBodyModule {
        return com.cm.beauty.m.a()
    }

    fun createStickerModule(): IStickerModule {
        return com.cm.beauty.s.b()
    }

    fun createMakeupBeautyModule(): IMakeupBeautyModule {
        return com.cm.beauty.r.b()
    }

    fun createLoopupModule(): ILookupModule {
        return com.cm.beauty.q.a()
    }

    fun createRenderModuleManager(): IMMRenderModuleManager {
        return com.cm.beauty.o.a()
    }

    /**
     * These are lookup keys read in checkLicense; the private setters keep outside code from
     * changing them.
     */
    var SHARED_REVERT = "SHARED_REVERT"
        private set
    var SHARED_REVERT_DURATION = "SHARED_REVERT_DURATION"
        private set

    private fun checkLicense(licence: String): AuthResult {
        if (licence.length == 0) {
            return AuthResult(false, -1011, "licence is empty")
        }
        // The cast throws ClassCastException if the lookup returns anything other than a Long. A
        // stored value of 0 means the elapsed time is always at least 86,400,000 ms (one day), so
        // the task below is scheduled.
        val d = a.a(AppContext.getContext()).a(SHARED_REVERT_DURATION, 0L) as Long
        if (System.currentTimeMillis() - d >= 24 * 60 * 60 * 1000L) {
            // Nothing in this method updates the stored timestamp.
            ThreadUtils.execute(2, c.a)
        }
        val encrypted = a.a(AppContext.getContext()).a(SHARED_REVERT, "") as String
        var isEf = true
        // With no stored value, isEf stays true and the licence check below runs.
        if (encrypted.isNotEmpty()) {
            if (com.cm.beauty.c.a.c == null) {
                com.cm.beauty.c.a.c = com.cm.beauty.c.a()
            }
            val o = com.cm.beauty.c.a.c!!
            val context = AppContext.getContext()
            var uPkgName: String = StringUtils.md5(context.packageName)
            if (encrypted.length == 0) {
                throw Exception("Empty string")
            }
            // AES key is the SHA-256 digest of the md5 of the package name
            var decryptStr: String? = null
            // The digest is 32 bytes, giving an AES-256 key. Any failure leaves decryptStr null,
            // and a null key makes SecretKeySpec throw, which the outer catch swallows.
            try {
                var key: ByteArray? = null
                try {
                    val digest = MessageDigest.getInstance("SHA-256")
                    digest.update(uPkgName.toByteArray())
                    key = digest.digest()
                } catch (e: Exception) {
                }
                val spec = SecretKeySpec(key, "AES")
                o.b.init(Cipher.DECRYPT_MODE, spec, o.a)
                decryptStr = String(o.b.doFinal(Base64.decode(encrypted.toByteArray())))
            } catch (e: Exception) {
            }
            try {
                // Any parse failure, including a null decryptStr, is caught and leaves isEf true.
                val any = JSONObject(decryptStr).get("revert")
                // Only an Int counts: {"revert":1} gives -1013, while {"revert":"1"} changes
                // nothing.
                if (any is Int) {
                    isEf = (any != 1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        var licenceResult = -1011
        if (!isEf) {
            licenceResult = -1013
        } else {
            val instance = g.d.a()
            val context = AppContext.getContext()
            if (!FileUtils.i) {
                licenceResult = -1012
            } else {
                val handle = instance.g
                // A non-zero handle from an earlier successful call is passed to instance.l before
                // the new check.
                if (handle != 0L) {
                    instance.l(handle)
                }
                val code = instance.a(context, licence)
                instance.h = code
                // Example: code equal to instance.e gives -1007; instance.a, instance.b or
                // instance.f leave -1011; an unmatched non-zero code gives -2000.
                if (code == 0) {
                    instance.g = instance.aa()
                    licenceResult = 0
                } else if (code != instance.a && code != instance.b) {
                    if (code == instance.c || code == instance.d) {
                        licenceResult = -1010
                    } else if (code == instance.e) {
                        licenceResult = -1007
                    } else if (code != instance.f) {
                        licenceResult = -2000
                    }
                }
            }
        }
        // The messages mean invalid licence, authorization expired, package name mismatch and so
        // load failure; -2000 falls to the else branch, "unknown error".
        val message = when (licenceResult) {
            -1011 -> "licence不合法"
            -1007 -> "授权过期"
            -1010 -> "包名不匹配"
            -1012 -> "so加载失败"
            -1013 -> "licence revert"
            0 -> "Success"
            else -> "未知错误"
        }
        return AuthResult(licenceResult == 0, licenceResult, message)
    }

}
