package app.core.cache.base.registry.keys;

// The core module's provided type, as registered in its provider table.
public interface ServiceKey {
}
