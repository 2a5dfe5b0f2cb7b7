// Stand-in for the beauty SDK's the lookup (filter) module type (com.galravan.beauty.module.lookup.ILookupModule).
package com.galravan.beauty.module.lookup;

public interface ILookupModule {
}
