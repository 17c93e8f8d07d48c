package sdk.common.bridge.api.common;

import android.util.SparseArray;

import java.util.HashMap;

// A module's service table: each service type with its implementations by index (0 the default).
public interface ServiceProvider {
    /**
     * Each SparseArray maps an index to an implementation of its key type.
     */
    HashMap<Class, SparseArray<Object>> getServices();
}
