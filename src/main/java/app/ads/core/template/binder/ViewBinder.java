package app.ads.core.template.binder;

import android.view.View;

import renbezo.sdk.ads.render.TemplateHost;

// The ids of a template view's parts.
public class ViewBinder implements TemplateHost.Binding {
    public final View root;
    public int mediaViewId;
    public int titleViewId;
    public int descViewId;
    public int buttonViewId;

    /**
     * The root is fixed; the part ids are set one by one after construction.
     */
    public ViewBinder(View root) {
        this.root = root;
    }

    public void setMediaViewId(int id) {
        mediaViewId = id;
    }

    public void setTitleViewId(int id) {
        titleViewId = id;
    }

    public void setDescViewId(int id) {
        descViewId = id;
    }

    public void setButtonViewId(int id) {
        buttonViewId = id;
    }
}
