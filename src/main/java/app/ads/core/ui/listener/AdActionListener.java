package app.ads.core.ui.listener;

// Told of the actions on an ad item.
public interface AdActionListener {
}
