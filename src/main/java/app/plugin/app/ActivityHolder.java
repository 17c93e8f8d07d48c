package app.plugin.app;

import app.plugin.manager.registry.plugin.events.AdEvent;

// The plugin module's default provider (com.cynovia.ProviderRegistry).
public class ActivityHolder implements AdEvent {
}
