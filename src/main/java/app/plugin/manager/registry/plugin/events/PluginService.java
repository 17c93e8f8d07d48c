package app.plugin.manager.registry.plugin.events;

// The plugin module's provided type, as registered in its provider table.
public interface PluginService {
}
