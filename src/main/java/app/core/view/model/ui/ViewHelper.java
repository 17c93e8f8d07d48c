package app.core.view.model.ui;

import android.view.View;
import android.view.ViewGroup;

public class ViewHelper {
    /**
     * A null view, or one whose parent is not a ViewGroup, is left alone.
     */
    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
