// Stand-in for the IM SDK's custom element (not served here): the app's own bytes (JSON).
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    byte[] data;

    public byte[] getData() {
        return data;
    }
}
