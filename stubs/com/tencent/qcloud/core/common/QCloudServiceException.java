// Stand-in for qcloud-foundation's credentials (com.tencent.qcloud.core, not served here), as the
// COS stand-in uses them.
package com.tencent.qcloud.core.common;

public class QCloudServiceException extends Exception {
    private int statusCode;

    public QCloudServiceException(String message) {
        super(message);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
