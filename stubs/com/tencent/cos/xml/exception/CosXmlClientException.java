// Stand-in for the Tencent COS Android SDK (com.tencent.cos.xml, not served here): uploads copy
// the file into a local bucket folder under the app's files dir and report progress, state and an
// access URL (the copy's file URL).
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

public class CosXmlClientException extends QCloudClientException {
    public final int errorCode;

    public CosXmlClientException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
