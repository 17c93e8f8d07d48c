package app.ads.sdk.view;

import android.widget.FrameLayout;

public class AdLayoutHelper {
    // the ids of the banner view's three regions
    public static class Binder extends ViewHelpers.Binding {
        public int wgd;
        public int clp;

        public Binder(FrameLayout root) {
            super(root);
        }

        public void setWgd(int id) {
            wgd = id;
        }

        /**
         * The K22 region's id is the base Binding's id, not a field of this class.
         */
        public void setK22(int id) {
            setId(id);
        }

        public void setClp(int id) {
            clp = id;
        }
    }
}
