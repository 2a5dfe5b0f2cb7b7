// Plain stand-in for the beauty SDK's the makeup module (com.cm.beauty.r.b); the native renderer
// cannot load here, so it renders nothing.
package com.cm.beauty.r;

import com.galravan.beauty.module.makeup.IMakeupBeautyModule;

public class b implements IMakeupBeautyModule {
}
