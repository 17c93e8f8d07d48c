package ad.core.model;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

import ad.core.app.App;

// The layouts ads are placed in on the game screen, one per layout name: "top", "center", or the bottom.
public class AdCacheManager {
    public static AdCacheManager cache;
    public final HashMap<String, FrameLayout> layouts = new HashMap<>();

    /**
     * Creation is synchronized, but getLayout is not. Since it touches views, call it on the main
     * thread.
     */
    public static synchronized AdCacheManager getCache() {
        if (cache == null) {
            cache = new AdCacheManager();
        }
        return cache;
    }

    public FrameLayout getLayout(String name) {
        Activity activity = App.get().getActivity();
        FrameLayout layout = layouts.get(name);
        // A layout made for an earlier activity is replaced. The old entry is overwritten in the
        // map, not taken off its old screen.
        if (layout == null || layout.getContext() != activity) {
            layout = new FrameLayout(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Any name other than "top" or "center", including null or "", gets bottom gravity.
            params.gravity = "top".equals(name) ? Gravity.TOP : "center".equals(name) ? Gravity.CENTER : Gravity.BOTTOM;
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layout, params);
            layouts.put(name, layout);
        }
        return layout;
    }
}
