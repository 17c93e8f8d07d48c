package com.cynovia;

import android.util.SparseArray;

import java.util.HashMap;

import app.plugin.manager.registry.plugin.events.AdEvent;
import app.plugin.manager.registry.plugin.EmptyStub;
import app.plugin.app.ActivityHolder;

public final class ProviderRegistry implements EmptyStub {

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Returns the shared static map itself; callers' changes affect every instance.
        return providers;
    }

    private static final HashMap<Class, SparseArray<Object>> providers;

    static {
        providers = new HashMap<>();
        SparseArray<Object> map = new SparseArray<>();
        // AdEvent's only provider sits under key 0.
        map.put(0, new ActivityHolder());
        providers.put(AdEvent.class, map);
    }
}
