// Plain stand-in for the beauty SDK's the face beauty module (com.cm.beauty.m.b); the native renderer
// cannot load here, so it renders nothing.
package com.cm.beauty.m;

import com.galravan.beauty.module.beauty.IBeautyModule;

public class b implements IBeautyModule {
}
