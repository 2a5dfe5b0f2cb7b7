// Stand-in for AppUpdate's Constant (com.azhon.appupdate, io.github.azhon:appupdate): where the
// library keeps downloaded apks, formatted with the package name.
package com.azhon.appupdate.config

object Constant {
    @JvmField
    var APK_PATH = "/storage/emulated/0/Android/data/%s/cache"
}
