// Stand-in for the beauty SDK's the makeup module type (com.galravan.beauty.module.makeup.IMakeupBeautyModule).
package com.galravan.beauty.module.makeup;

public interface IMakeupBeautyModule {
}
