package app.ui.overlay;

import android.view.View;

// What an overlay child is laid out in.
public interface CloseListener {
    /**
     * Layout hooks receive this to reach the child's view.
     */
    View getContainer();
}
