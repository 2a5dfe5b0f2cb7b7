// Plain stand-in for the beauty SDK's the render module manager (com.cm.beauty.o.a); the native renderer
// cannot load here, so it renders nothing.
package com.cm.beauty.o;

import com.galravan.beauty.module.IMMRenderModuleManager;

public class a implements IMMRenderModuleManager {
}
