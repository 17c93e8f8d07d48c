package app.config.remote;

import android.util.Log;
import android.view.View;

// Logs the width a view is laid out at.
public class ViewWidthTracker {
    public static void trackViewWidth(final View view) {
        // Each call adds one more listener and none is ever removed, so tracking a view twice logs
        // each layout twice.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                    int oldRight, int oldBottom) {
                // The laid-out width in pixels: left 0 and right 1080 log 1080.
                Log.d("ViewWidthTracker", v + " width " + (right - left));
            }
        });
    }
}
