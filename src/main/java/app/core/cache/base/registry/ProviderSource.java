package app.core.cache.base.registry;

import android.util.SparseArray;

import java.util.HashMap;

// A module's provider table: each provided type with its implementations by index (0 the default).
public interface ProviderSource {
    /**
     * Keys are the provided types themselves, as Class objects.
     */
    HashMap<Class, SparseArray<Object>> getProviderMap();
}
