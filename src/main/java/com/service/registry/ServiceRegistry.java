/*
 * Serves as a ServiceProvider whose table maps a service interface to a SparseArray of
 * implementations keyed by int. The static initializer fills the table once, when the class loads,
 * with a DefaultCommonService at key 0 under CommonService. getServices returns that same shared
 * map, so every instance and caller sees, and can change, one table.
 */
package com.service.registry;

import sdk.common.bridge.api.common.ServiceProvider;
import sdk.common.bridge.api.common.CommonService;
import sdk.common.common.DefaultCommonService;

import android.util.SparseArray;

import java.util.HashMap;

public final class ServiceRegistry implements ServiceProvider {
    /**
     * Static and shared by every ServiceRegistry instance, since the class has no per-instance
     * state.
     */
    private static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    static {
        SparseArray<Object> services = new SparseArray<>();
        services.put(0, new DefaultCommonService());
        serviceMap.put(CommonService.class, services);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return serviceMap;
    }

}
