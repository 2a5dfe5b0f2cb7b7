// Stand-in for the beauty SDK's the body beauty module type (com.galravan.beauty.module.beauty.IBeautyBodyModule).
package com.galravan.beauty.module.beauty;

public interface IBeautyBodyModule {
}
