// Plain stand-in for the beauty SDK's the body beauty module (com.cm.beauty.m.a); the native renderer
// cannot load here, so it renders nothing.
package com.cm.beauty.m;

import com.galravan.beauty.module.beauty.IBeautyBodyModule;

public class a implements IBeautyBodyModule {
}
