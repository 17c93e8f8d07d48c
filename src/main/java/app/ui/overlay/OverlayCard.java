package app.ui.overlay;

import android.content.Context;

import java.util.List;

import ad.splash.impl.AdItem;
import app.config.remote.ad.PreloadSlot;

// A loaded ad's content as the image preload reads it: its image addresses and its slot.
public class OverlayCard extends ChildItem {
    public String error;
    public String message;

    public OverlayCard(Context context, AdItem item) {
        super(context, item);
    }

    public List<String> getAds() {
        // The item's own list, not a copy; after release it is null.
        return imageUrls();
    }

    public PreloadSlot getSlot() {
        // Null when the item is not also a PreloadSlot.
        return item instanceof PreloadSlot ? (PreloadSlot) item : null;
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
