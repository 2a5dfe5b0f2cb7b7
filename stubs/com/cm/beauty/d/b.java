// Plain stand-in for the beauty SDK's CV model config (com.cm.beauty.d.b): holds the model path
// CosmosBeautySDK.init is given.
package com.cm.beauty.d;

public class b {

    public final String path;

    public b(String path) {
        this.path = path;
    }
}
