/*
 * Registers one AnalyticsAdapter as the AnalyticsService implementation, at index 0, in a static
 * type-to-instances map built once at class load; getServices hands out that same shared map
 * rather than a copy.
 */
package com.brisalia;

import android.util.SparseArray;

import java.util.HashMap;

import analytics.sdk.bridge.AnalyticsAdapter;
import analytics.sdk.core.ServiceProvider;
import analytics.sdk.core.common.service.AnalyticsService;

public final class ServiceRegistry implements ServiceProvider {

    private static final HashMap<Class, SparseArray<Object>> servicesByType = new HashMap<>();

    static {
    	SparseArray<Object> analyticsArray = new SparseArray<>();
        servicesByType.put(AnalyticsService.class, analyticsArray);
        analyticsArray.put(0, new AnalyticsAdapter());
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return servicesByType;
    }
}
