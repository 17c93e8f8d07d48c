package app.ads.sdk.view;

import android.view.ViewGroup;

import renbezo.sdk.ads.render.TemplateHost;

public class ViewHelpers {
    // the id of the media part of a view
    public static class Binding implements TemplateHost.Binding {
        public final ViewGroup root;
        public int id;

        /**
         * The root is fixed; the media id is set afterwards through setId.
         */
        public Binding(ViewGroup root) {
            this.root = root;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
