package app.plugin.app;

import app.plugin.manager.registry.plugin.events.PluginService;

// The plugin module's default provider (com.cynovia.ProviderRegistry).
public class DefaultPluginService implements PluginService {
}
