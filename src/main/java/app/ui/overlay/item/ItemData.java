package app.ui.overlay.item;

// What a native bar view is bound with.
public interface ItemData {
}
