/*
 * Builds a dialog with the given theme and layout, then sizes its window from dp values converted
 * to pixels and centres it on screen.
 */
package app.prefs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.prefs.PopupPrefs;

public class CenteredDialog extends Dialog {

    public CenteredDialog(Context context, float width, float height, int layoutId, int themeId) {
        super(context, themeId);
        setContentView(layoutId);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a width of 150 dp at density 2 gives 150 × 2 + 0.5, truncated to 300 px.
        params.width = PopupPrefs.dpToPx(context, width);
        // Negative heights are layout constants and are used as they are
        if(height < 0) params.height = (int) height;
        else params.height = PopupPrefs.dpToPx(context, height);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

}
