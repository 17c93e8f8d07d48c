/*
 * Builds a fixed provider table once, when the class loads, mapping a service interface to a
 * sparse array of provider instances keyed by integer, and hands that table to callers through
 * getProviders.
 */
package com.cynovia;

import android.util.SparseArray;

import java.util.HashMap;

import app.plugin.manager.registry.plugin.events.PluginService;
import app.plugin.manager.registry.plugin.ProviderTable;
import app.plugin.app.DefaultPluginService;

public final class ProviderRegistry implements ProviderTable {

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Returns the static map itself, so any caller's changes are seen by every later lookup.
        return providers;
    }

    private static final HashMap<Class, SparseArray<Object>> providers;

    static {
        providers = new HashMap<>();
        SparseArray<Object> map = new SparseArray<>();
        // PluginService's only provider sits under key 0.
        map.put(0, new DefaultPluginService());
        providers.put(PluginService.class, map);
    }
}
