package ad.splash.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

// The view an ad is bound to: the game's screen, which ad views are added to.
public class ViewBinder {
    public final View root;

    public ViewBinder(View root) {
        this.root = root;
    }

    public Activity getActivity() {
        return root != null ? (Activity) root.getContext() : null;
    }

    public void bindView(View view, String tag) {
        view.setTag(tag);
        ((ViewGroup) root).addView(view);
    }
}
