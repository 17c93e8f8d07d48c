// Stand-in for the ad SDK (com.miui.zeus.mimo.sdk, not served), not the SDK's own class: the activity a view is
// in, and whether it is going away.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public class n3 {
    public static Activity a(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public static boolean a(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }
}
