// Stand-in for the beauty SDK's the face beauty module type (com.galravan.beauty.module.beauty.IBeautyModule).
package com.galravan.beauty.module.beauty;

public interface IBeautyModule {
}
