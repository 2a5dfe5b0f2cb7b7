// Stand-in for the beauty SDK's the render module manager type (com.galravan.beauty.module.IMMRenderModuleManager).
package com.galravan.beauty.module;

public interface IMMRenderModuleManager {
}
