// Stand-in for qcloud-foundation's credentials (com.tencent.qcloud.core, not served here), as the
// COS stand-in uses them.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
    public QCloudClientException(String message) {
        super(message);
    }
}
