// Stand-in for the beauty SDK's the sticker module type (com.galravan.beauty.module.sticker.IStickerModule).
package com.galravan.beauty.module.sticker;

public interface IStickerModule {
}
