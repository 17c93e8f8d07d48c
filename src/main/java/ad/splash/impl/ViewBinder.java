package ad.splash.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import app.ads.model.AdBinding;
import app.ui.overlay.item.ItemData;
import renbezo.sdk.ads.render.TemplateHost;

// The view an ad is bound to: the game's screen, which ad views are added to; for an ad view's own
// layout, the ids of its parts.
public class ViewBinder implements TemplateHost.Binding, ItemData, AdBinding {
    public final View root;
    public final HashMap<String, Integer> ids = new HashMap<>();

    public ViewBinder(View root) {
        this.root = root;
    }

    public Activity getActivity() {
        // A root whose context is not an Activity throws ClassCastException here; a null root
        // gives null.
        return root != null ? (Activity) root.getContext() : null;
    }

    /**
     * The root must be a ViewGroup. The tag is set before the view is added, so it is already
     * there when the view is attached.
     */
    public void bindView(View view, String tag) {
        view.setTag(tag);
        ((ViewGroup) root).addView(view);
    }

    /**
     * Each bind call stores its id under a fixed key, and a later call for the same part replaces
     * the earlier id.
     */
    public void bindDesc(int id) {
        ids.put("desc", id);
    }

    public void bindContainer(int id) {
        ids.put("container", id);
    }

    public void bindLogo(int id) {
        ids.put("logo", id);
    }

    public void bindTitle(int id) {
        ids.put("title", id);
    }

    public void bindLabel(int id) {
        ids.put("label", id);
    }

    public void bindAdContainer(int id) {
        ids.put("adContainer", id);
    }

    public void bindLogoLayout(int id) {
        ids.put("logoLayout", id);
    }

    public void bindIcon(int id) {
        ids.put("icon", id);
    }

    public void bindTitleView(int id) {
        ids.put("titleView", id);
    }

    public void bindIconView(int id) {
        ids.put("iconView", id);
    }

    public void bindAppName(int id) {
        ids.put("appName", id);
    }
}
