// Stand-in for qcloud-foundation's credentials (com.tencent.qcloud.core, not served here), as the
// COS stand-in uses them.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public interface QCloudCredentialProvider {
    QCloudCredentials getCredentials() throws QCloudClientException;

    void refresh() throws QCloudClientException;
}
