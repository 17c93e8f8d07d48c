package renbezo.sdk.base.support.ui;

import android.view.View;
import android.view.ViewGroup;

// Takes a view off the screen.
public class ViewTools {
    /**
     * Does nothing when the view has no parent or its parent is not a ViewGroup.
     */
    public static void release(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
