// Stand-in for the IM SDK's offline push info (not served here; there is no push here).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
