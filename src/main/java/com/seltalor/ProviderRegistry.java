/*
 * Builds one static lookup table at class load, mapping ServiceKey.class to a sparse array holding
 * an ActivityHolder at index 0, and exposes it through ProviderSource.
 */
package com.seltalor;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.cache.base.registry.ProviderSource;
import app.core.cache.base.registry.keys.ServiceKey;
import app.core.holder.ActivityHolder;

public final class ProviderRegistry implements ProviderSource {
    private static final HashMap<Class, SparseArray<Object>> providerMap;
    static {
        providerMap = new HashMap<>();
        SparseArray<Object> map = new SparseArray<>();
        map.put(0, new ActivityHolder());
        providerMap.put(ServiceKey.class, map);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviderMap() {
        // Hands out the shared static map itself rather than a copy.
        return providerMap;
    }
}
