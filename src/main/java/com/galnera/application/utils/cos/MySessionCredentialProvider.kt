/*
 * Gives COS one fixed set of session credentials built from the constructor's values. The times
 * are converted from milliseconds to seconds by integer division, which drops the remainder: 90500
 * ms becomes 90 s. refresh has nothing to reload, so every call returns the same values.
 */
package com.galnera.application.utils.cos

import com.tencent.qcloud.core.auth.QCloudCredentialProvider
import com.tencent.qcloud.core.auth.QCloudCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials

/**
 * 服务器下发的临时密钥；startTime、expiredTime 为毫秒，COS 按秒计
 */
class MySessionCredentialProvider(
    private val tmpSecretId: String,
    private val tmpSecretKey: String,
    private val sessionToken: String,
    private val startTime: Long,
    private val expiredTime: Long
) : QCloudCredentialProvider {

    override fun getCredentials(): QCloudCredentials =
        SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, startTime / 1000, expiredTime / 1000)

    override fun refresh() {
    }
}
