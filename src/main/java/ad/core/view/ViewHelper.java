package ad.core.view;

import android.view.View;
import android.view.ViewGroup;

public class ViewHelper {
    public static void removeFromParent(View view) {
        // Views with no parent, or with a parent that is not a ViewGroup, are left as they are.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
