package com.evvalin;

import android.util.SparseArray;

import java.util.HashMap;

import core.runtime.support.common.runtime.widget.AdCardView;
import core.runtime.support.common.runtime.EmptyStub;
import core.runtime.core.service.AdRuntime;

public final class ServiceRegistry implements EmptyStub {

    private static final HashMap<Class, SparseArray<Object>> services;

    static {
        services = new HashMap<>();
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new AdRuntime());
        services.put(AdCardView.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
