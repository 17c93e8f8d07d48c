package app.plugin.manager.registry.plugin;

import android.util.SparseArray;

import java.util.HashMap;

// A module's provider table: each provided type with its implementations by index (0 the default).
public interface ProviderTable {
    /**
     * The keys are the provided types. Each SparseArray maps an implementation index to its
     * object, with index 0 the default.
     */
    HashMap<Class, SparseArray<Object>> getProviders();
}
