package com.service.registry;

import sdk.common.bridge.api.common.EmptyStub;
import sdk.common.bridge.api.common.thread.MainThreadRunner;
import sdk.common.common.AdConfig;

import android.util.SparseArray;

import java.util.HashMap;

public final class ServiceRegistry implements EmptyStub {
    private static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    static {
        SparseArray<Object> services = new SparseArray<>();
        services.put(0, new AdConfig());
        serviceMap.put(MainThreadRunner.class, services);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return serviceMap;
    }

}
