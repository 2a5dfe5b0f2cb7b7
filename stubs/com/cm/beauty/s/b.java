// Plain stand-in for the beauty SDK's the sticker module (com.cm.beauty.s.b); the native renderer
// cannot load here, so it renders nothing.
package com.cm.beauty.s;

import com.galravan.beauty.module.sticker.IStickerModule;

public class b implements IStickerModule {
}
