package app.core.holder;

import app.core.cache.base.registry.keys.ServiceKey;

// The core module's default provider (com.seltalor.ProviderRegistry).
public class ActivityHolder implements ServiceKey {
}
