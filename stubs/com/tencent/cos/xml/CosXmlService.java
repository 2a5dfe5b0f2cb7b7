// Stand-in for the Tencent COS Android SDK (com.tencent.cos.xml, not served here): uploads copy
// the file into a local bucket folder under the app's files dir and report progress, state and an
// access URL (the copy's file URL).
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

public class CosXmlService extends CosXmlSimpleService {
    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        super(context, config, credentialProvider);
    }
}
