// Plain stand-in for the beauty SDK's the lookup (filter) module (com.cm.beauty.q.a); the native renderer
// cannot load here, so it renders nothing.
package com.cm.beauty.q;

import com.galravan.beauty.module.lookup.ILookupModule;

public class a implements ILookupModule {
}
