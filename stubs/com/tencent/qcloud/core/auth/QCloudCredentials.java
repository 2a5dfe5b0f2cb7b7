// Stand-in for qcloud-foundation's credentials (com.tencent.qcloud.core, not served here), as the
// COS stand-in uses them.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentials {
    String getSecretId();
}
