package app.core.base.lib.tracking.callback;

// Told the outcome of a tracking registration; every hook is optional.
public interface ResultCallback {
}
