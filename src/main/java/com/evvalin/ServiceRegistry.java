/*
 * Supplies a statically built map from a service type to index-keyed implementations. Its one
 * entry registers a DefaultRuntimeService under RuntimeService at index 0.
 */
package com.evvalin;

import android.util.SparseArray;

import java.util.HashMap;

import core.runtime.support.common.runtime.RuntimeService;
import core.runtime.support.common.runtime.ServiceProvider;
import core.runtime.core.service.DefaultRuntimeService;

public final class ServiceRegistry implements ServiceProvider {

    private static final HashMap<Class, SparseArray<Object>> services;

    static {
        services = new HashMap<>();
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new DefaultRuntimeService());
        services.put(RuntimeService.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        // Every caller gets the same shared map instance, not a copy.
        return services;
    }
}
